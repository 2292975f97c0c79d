// Stands in for the ads SDK's response timing listener.
package adsutil;

public interface ResponseListener {
    void logTiming(long start, String eventName, int retries);
}
