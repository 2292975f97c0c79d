// Stands in for the services library's event.
package common;

public class EventData {
}
