package app.support;

/**
 * Told when the scheduled step for key runs.
 */
public interface ScheduleCallback {
    /**
     * Receives the key passed to scheduleNext, not the item whose submenu was closed.
     */
    void run(ItemRef key);
}
