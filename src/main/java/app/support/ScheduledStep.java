package app.support;

/**
 * The step DispatchWrapper.scheduleNext posts: closes the next entry's item, then tells the
 * callback that the step for key ran.
 */
public final class ScheduledStep implements Runnable {
    public final DispatchWrapper owner;
    public final ScheduleEntry next;
    public final ScheduleCallback callback;
    public final ItemRef key;
    public final int kind;

    public ScheduledStep(DispatchWrapper owner, ScheduleEntry next, ScheduleCallback callback, ItemRef key, int kind) {
        this.owner = owner;
        this.next = next;
        this.callback = callback;
        this.key = key;
        this.kind = kind;
    }

    @Override
    public void run() {
        // When next is null, no item is closed, but the callback still runs for key.
        if (next != null) {
            next.key.close();
        }
        // Runs after the close, so the callback sees the next submenu already shut.
        callback.run(key);
    }
}
