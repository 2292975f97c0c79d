package app.support;

/**
 * An item whose submenu a scheduled step closes.
 */
public interface ItemRef {
    /**
     * ScheduledStep calls this on the next entry's item before the callback runs.
     */
    void close();
}
