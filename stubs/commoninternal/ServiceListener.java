// Stands in for the services library's listener that forwards events.
package commoninternal;

import common.EventData;

public interface ServiceListener {
    void forwardEvent(EventData event);
}
