// Stands in for the ads SDK's interface that runs work on a named thread.
package streams;

public interface StreamSink {
    boolean runAsync(String key);
}
