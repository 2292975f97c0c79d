// Stands in for the menu helper's listener interface that schedules and cancels submenu steps.
package streams;

import android.view.MenuItem;

import app.support.ItemRef;
import app.support.ScheduleCallback;

public interface StreamListener {
    void scheduleNext(ItemRef key, ScheduleCallback callback);

    void cancelCallbacks(ItemRef key, MenuItem menuItem);
}
