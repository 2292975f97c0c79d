// Stands in for the ads SDK's cache timing listener.
package adsinit;

public interface CacheListener {
    void recordElapsed(long start, int code);
}
