// Stands in for the services library's target events are forwarded to.
package commonapi;

import common.EventData;

public interface ForwardTarget {
    void forward(EventData event);
}
