// Stands in for the services registry's source of named services.
package services;

import java.util.Map;

public interface ServiceSource {
    Map getServices();
}
