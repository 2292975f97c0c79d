package app.support;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DispatchWrapperTest {
    private final List<String> events = new ArrayList<>();
    private final ItemRef a = () -> events.add("close a");
    private final ItemRef b = () -> events.add("close b");
    private final ScheduleCallback callback = key -> events.add(key == a ? "run a" : key == b ? "run b" : "run ?");
    private final DispatchWrapper menu = new DispatchWrapper(0, new ScheduleHolder(new Handler(Looper.getMainLooper()),
            Arrays.asList(new ScheduleEntry(a), new ScheduleEntry(b))));
    private final ShadowLooper looper = shadowOf(Looper.getMainLooper());

    @Test
    public void scheduleNextRunsTheStep200msLaterClosingTheNextItem() {
        menu.scheduleNext(a, callback);
        looper.idleFor(Duration.ofMillis(199));
        assertEquals(List.of(), events);
        looper.idleFor(Duration.ofMillis(1));
        assertEquals(List.of("close b", "run a"), events);
        menu.scheduleNext(b, callback);
        looper.idleFor(Duration.ofMillis(200));
        assertEquals(List.of("close b", "run a", "run b"), events);
    }

    @Test
    public void cancelCallbacksAndAKeyNotAnEntryLeaveNothingPending() {
        menu.scheduleNext(a, callback);
        menu.cancelCallbacks(a, null);
        looper.idleFor(Duration.ofSeconds(1));
        menu.scheduleNext(b, callback);
        menu.scheduleNext(() -> events.add("close other"), callback);
        looper.idleFor(Duration.ofSeconds(1));
        assertEquals(List.of(), events);
    }
}
