// Stands in for the consent library's provider value.
package consent;

public class ProviderValue {
}
