// Stands in for the ads SDK's timing metrics holder.
package adsruntime;

public final class MetricsHolder {
    public final Metrics metrics;

    public MetricsHolder(Metrics metrics) {
        this.metrics = metrics;
    }

    public interface Metrics {
        void d(long elapsed, int code);

        void e(int retries, long elapsed, Object a, Object b, String event);
    }
}
