// Stands in for the core library's style state reader.
package fonts;

public interface StateObserver {
    int getCode(Object state);

    boolean isEnabled(Object state);
}
