package app.support;

import android.os.Handler;

import java.util.List;

/**
 * The handler that scheduled steps are posted on, and the entries (ScheduleEntry) they walk.
 */
public final class ScheduleHolder {
    public final Handler handler;
    public final List<ScheduleEntry> entries;

    public ScheduleHolder(Handler handler, List<ScheduleEntry> entries) {
        this.handler = handler;
        // The list is kept as given, so later changes to it are seen by scheduled steps.
        this.entries = entries;
    }
}
