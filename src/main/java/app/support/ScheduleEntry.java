/*
 * Wraps the ItemRef that a ScheduledStep closes when this entry comes next.
 */
package app.support;

public final class ScheduleEntry {
    public final ItemRef key;

    public ScheduleEntry(ItemRef key) {
        this.key = key;
    }
}
