/*
 * Checks DispatchWrapper, one class that each test binds to a different target through its
 * constructor. The targets include a handler with an entry list for delayed closing steps, a
 * fragment host, a content provider for font queries, ad signal logging, timing metrics, a billing
 * activity, a consent record and several providers. Most checks call one method and compare what
 * reached the target. The main looper is Robolectric's paused one, so delayed steps run only when
 * a test advances it with idleFor. Static flags changed by a test are restored in finally.
 */
package app.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import activityresult.ActivityResult;
import adquery.AdCallback;
import adrequest.AdRequestHolder;
import adsclient.MobileAdsService;
import adsruntime.MetricsHolder;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentProviderClient;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.util.Pair;
import androidx.lifecycle.k_2;
import com.android.billingclient.api.ProxyBillingActivity;
import com.google.android.gms.internal.ads.m9_2;
import com.google.android.gms.internal.ads.mi;
import com.google.android.gms.internal.ads.mj;
import com.google.android.gms.internal.ads.wv;
import common.EventData;
import commonapi.ForwardTarget;
import consent.ApplicationProvider;
import consent.ApplicationSupplier;
import consent.ConsentController;
import consent.ProviderConfig;
import consent.ProviderValue;
import consent.ProviderWrapper;
import consentstate.ConsentKey;
import consentstate.ConsentStatus;
import fonts.StateSnapshot;
import forms.FormState;
import fragment.FragmentHost;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import services.ServiceModule;
import signals.SignalGenerator;
import signals.WebViewResult;
import storage.AndroidStorageFactory;

@RunWith(RobolectricTestRunner.class)
public class DispatchWrapperTest {
    private final List<String> events = new ArrayList<>();
    private final ItemRef a = () -> events.add("close a");
    private final ItemRef b = () -> events.add("close b");
    private final ScheduleCallback callback = key -> events.add(key == a ? "run a" : key == b ? "run b" : "run ?");
    /**
     * Two entries, a then b, on a main-looper handler. The step for a closes the entry after it,
     * which is b.
     */
    private final DispatchWrapper menu = new DispatchWrapper(0, new ScheduleHolder(new Handler(Looper.getMainLooper()),
            Arrays.asList(new ScheduleEntry(a), new ScheduleEntry(b))));
    private final ShadowLooper looper = shadowOf(Looper.getMainLooper());

    @Test
    public void scheduleNextRunsTheStep200msLaterClosingTheNextItem() {
        menu.scheduleNext(a, callback);
        // Nothing has run at 199 ms; the step fires once 200 ms have passed.
        looper.idleFor(Duration.ofMillis(199));
        assertEquals(List.of(), events);
        looper.idleFor(Duration.ofMillis(1));
        // b's item closes before the callback hears a.
        assertEquals(List.of("close b", "run a"), events);
        menu.scheduleNext(b, callback);
        looper.idleFor(Duration.ofMillis(200));
        // b is the last entry, so its step closes nothing and only runs the callback.
        assertEquals(List.of("close b", "run a", "run b"), events);
    }

    @Test
    public void cancelCallbacksAndAKeyNotAnEntryLeaveNothingPending() {
        menu.scheduleNext(a, callback);
        // Cancelling for a drops its pending step before the 200 ms pass.
        menu.cancelCallbacks(a, null);
        looper.idleFor(Duration.ofSeconds(1));
        menu.scheduleNext(b, callback);
        // A key that matches no entry leaves nothing pending, so the step just queued for b never
        // runs either.
        menu.scheduleNext(() -> events.add("close other"), callback);
        looper.idleFor(Duration.ofSeconds(1));
        assertEquals(List.of(), events);
    }

    private int fragmentRefreshes;
    private final FragmentHost fragmentHost = new FragmentHost() {
        @Override
        public void refresh() {
            fragmentRefreshes++;
        }
    };
    private final DispatchWrapper fragmentObserver = new DispatchWrapper(0, fragmentHost);

    @Test
    public void qRefreshesOnlyAReadyHostOnAnEventThenThrows() {
        // The host is not ready yet, so this event refreshes nothing.
        fragmentObserver.q(k_2.ON_START);
        fragmentHost.ready = true;
        // Once the host is ready, a null event still refreshes nothing.
        fragmentObserver.q(null);
        assertEquals(0, fragmentRefreshes);
        assertThrows(NullPointerException.class, () -> fragmentObserver.q(k_2.ON_START));
        assertEquals(1, fragmentRefreshes);
    }

    public static class FontsHost extends ContentProvider {
        /**
         * An empty cursor with one file_id column, returned as is so its identity can be checked.
         */
        final Cursor cursor = new MatrixCursor(new String[] {"file_id"});
        List<Object> asked;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Keeps the uri, projection, selection and first selection argument for the test to
            // compare.
            asked = Arrays.asList(uri, projection, selection, args[0]);
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void queryAsksTheProviderForTheQueryOrGivesNullWithoutOneAndCloseReleases() {
        // Registers FontsHost under the authority app.test.fonts, which the uri below names.
        FontsHost host = Robolectric.setupContentProvider(FontsHost.class, "app.test.fonts");
        Uri uri = Uri.parse("content://app.test.fonts/file");
        DispatchWrapper fonts = new DispatchWrapper(RuntimeEnvironment.getApplication(), uri);
        String[] projection = {"file_id"};
        assertSame(host.cursor, fonts.query(uri, projection, new String[] {"name=Noto"}));
        // The provider sees the caller's uri and projection, the fixed selection query = ?, and
        // the caller's single argument.
        assertEquals(Arrays.asList(uri, projection, "query = ?", "name=Noto"), host.asked);
        // value holds the ContentProviderClient, and close releases it.
        ContentProviderClient client = (ContentProviderClient) fonts.value;
        fonts.close();
        assertTrue(shadowOf(client).isReleased());
        Uri none = Uri.parse("content://app.test.none/file");
        DispatchWrapper missing = new DispatchWrapper(RuntimeEnvironment.getApplication(), none);
        // No provider serves app.test.none, so query gives null, and close still succeeds.
        assertNull(missing.query(none, projection, new String[] {"name=Noto"}));
        missing.close();
    }

    @Test
    public void getCodeAndIsEnabledReadTheStateSnapshot() {
        DispatchWrapper styles = new DispatchWrapper(0, null);
        StateSnapshot on = new StateSnapshot(7, true);
        // getCode returns the snapshot's code, 7, and isEnabled returns its flag.
        assertEquals(Arrays.asList(7, true, false), Arrays.asList(styles.getCode(on), styles.isEnabled(on),
                styles.isEnabled(new StateSnapshot(0, false))));
    }

    private final Context adContext = RuntimeEnvironment.getApplication();
    private final SignalGenerator adSignals = new SignalGenerator();
    /**
     * Failures and successes reported to adWebView end up in the signalLog of adSignals.
     */
    private final DispatchWrapper adWebView = new DispatchWrapper(0, adSignals);

    private String adLogged() {
        // Each event with its last parameter, sgi_rn (the retry count then).
        return adSignals.signalLog.signals.stream().map(signal -> signal.first + signal.second[signal.second.length - 1].second)
                .collect(Collectors.joining(" "));
    }

    @Test
    public void loadBannerAdQueriesDirectlyWithZaOffNullHolderNullId() {
        List<String> queries = new ArrayList<>();
        // Without za switched on, the query runs on the caller's thread as BANNER:id. A null
        // holder gives null as the id.
        DispatchWrapper.loadBannerAd(adContext, new AdRequestHolder("unit"), queries::add);
        DispatchWrapper.loadBannerAd(adContext, null, queries::add);
        assertEquals(List.of("BANNER:unit", "BANNER:null"), queries);
    }

    @Test
    public void loadBannerAdUsesSignalTaskInBackgroundOnlyWithMjJAndZaOn() throws Exception {
        // These flags are static and shared by every test, so their values are saved here and
        // restored in finally.
        Object za = mi.za.value;
        Object j = mj.j.value;
        Thread caller = Thread.currentThread();
        BlockingQueue<String> queries = new LinkedBlockingQueue<>();
        AdCallback callback = query -> queries.add((Thread.currentThread() == caller ? "direct " : "background ") + query);
        try {
            mi.za.value = true;
            DispatchWrapper.loadBannerAd(adContext, new AdRequestHolder("unit"), callback);
            // With za on, the query arrives from another thread, so the test waits up to 5 seconds
            // for it.
            assertEquals("background BANNER:unit", queries.poll(5, TimeUnit.SECONDS));
            mj.j.value = false;
            DispatchWrapper.loadBannerAd(adContext, new AdRequestHolder("unit"), callback);
            // With mj.j set false, the query runs directly again, so it is already queued and poll
            // needs no wait.
            assertEquals("direct BANNER:unit", queries.poll());
        } finally {
            mi.za.value = za;
            mj.j.value = j;
        }
    }

    @Test
    public void fourWebViewFailuresLogTheReasonAndRetryThreeTimes() {
        for (int n = 0; n < 4; n++) {
            adWebView.l(new Exception("no webview"));
        }
        // All four failures are logged, but only three lead to a retry. The fourth is logged with
        // count 3 and not retried.
        assertEquals(3, adSignals.retries);
        // Each sgf entry ends with the retry count at that moment, 0 through 3.
        assertEquals("sgf0 sgf1 sgf2 sgf3", adLogged());
        // The first parameter of the first failure is sgf_reason with the exception message.
        assertEquals(Pair.create("sgf_reason", "no webview"), adSignals.signalLog.signals.get(0).second[0]);
    }

    @Test
    public void webViewSuccessLogsSgsAndStopsRetriesOnlyWhileX8IsOn() {
        Object x8 = mi.X8.value;
        try {
            mi.X8.value = false;
            adWebView.f(new WebViewResult());
            adWebView.l(new Exception("no webview"));
            // A success while X8 is off leaves initialized false and adds no log entry.
            assertFalse(adSignals.initialized.get());
            mi.X8.value = true;
            adWebView.f(new WebViewResult());
            assertTrue(adSignals.initialized.get());
            // After a success with X8 on, a failure is still logged but not retried.
            adWebView.l(new Exception("no webview"));
            assertEquals(0, adSignals.retries);
            // Retries never rose in this test, so every entry carries count 0.
            assertEquals("sgf0 sgs0 sgf0", adLogged());
        } finally {
            mi.X8.value = x8;
        }
    }

    @Test
    public void getServicesGivesANewMapWithTheMobileAdsService() {
        DispatchWrapper services = new DispatchWrapper(0, null);
        Map first = services.getServices();
        assertTrue(first.get("com.google.android.gms.ads.MobileAds") instanceof MobileAdsService);
        // Each call builds a fresh map.
        assertNotSame(first, services.getServices());
    }

    @Test
    public void iHandsTheMessageToTheWv() {
        List<m9_2> got = new ArrayList<>();
        m9_2 message = new m9_2();
        new DispatchWrapper(0, (wv) got::add).i(message);
        // The very m9_2 object passed to i reaches the wv lambda.
        assertSame(message, got.get(0));
    }

    @Test
    public void recordElapsedAndLogTimingHandMetricsTheTimeSinceStart() {
        List<String> metrics = new ArrayList<>();
        DispatchWrapper timing = new DispatchWrapper(0, new MetricsHolder(new MetricsHolder.Metrics() {
            public void d(long elapsed, int code) {
                metrics.add(elapsed / 1000 + " " + code);
            }
            public void e(int retries, long elapsed, Object a, Object b, String event) {
                metrics.add(elapsed / 1000 + " " + retries + " " + event);
            }
        }));
        // start lies 5000 ms back, so the elapsed time handed over is a little over 5000, and d
        // and e both see 5 after dividing by 1000.
        long start = System.currentTimeMillis() - 5000;
        timing.recordElapsed(start, 7);
        timing.logTiming(start, "load", 2);
        // recordElapsed passes on its code, 7. logTiming passes on its count, 2, and its event
        // name, load.
        assertEquals(List.of("5 7", "5 2 load"), metrics);
    }

    @Test
    public void runAsyncStartsAThreadOfThatName() throws Exception {
        assertTrue(new DispatchWrapper(0, null).runAsync("adWorker"));
        // ThreadStarter logs the name of the thread it runs on.
        long deadline = System.currentTimeMillis() + 5000;
        // The thread logs asynchronously, so the test polls for the entry for up to 5 seconds.
        while (ShadowLog.getLogsForTag("ThreadStarter").isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }
        assertEquals("adWorker", ShadowLog.getLogsForTag("ThreadStarter").get(0).msg);
    }

    private final List<Object> billingSent = new ArrayList<>();

    // True when the activity finished.
    private boolean billingRun(boolean receiver, int resultCode, Integer code) {
        ProxyBillingActivity activity = Robolectric.buildActivity(ProxyBillingActivity.class).create().get();
        activity.U = receiver ? new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int code, Bundle extras) {
                billingSent.addAll(Arrays.asList(code, extras == null ? null : extras.getString("k")));
            }
        } : null;
        // Without a code there is no data intent at all; otherwise the intent carries
        // RESPONSE_CODE and an extra k=v.
        Intent data = code == null ? null : new Intent().putExtra("RESPONSE_CODE", code).putExtra("k", "v");
        new DispatchWrapper(0, activity).onBillingResult(new ActivityResult(resultCode, data));
        // Every run is expected to finish the activity.
        return activity.isFinishing();
    }

    @Test
    public void onBillingResultSendsCodeAndExtrasLogsUnlessOkWith0AndAlwaysFinishes() {
        // Result -1, Activity.RESULT_OK, with code 0 sends 0 and the extras and logs nothing.
        assertTrue(billingRun(true, -1, 0));
        assertEquals(List.of(), ShadowLog.getLogsForTag("ProxyBillingActivity"));
        // Without data, 6 is sent with no extras.
        assertTrue(billingRun(true, -1, null));
        // Result 0 still sends the response code 0 from the data, with its extras.
        assertTrue(billingRun(true, 0, 0));
        // Without a receiver nothing is sent, but the activity still finishes.
        assertTrue(billingRun(false, -1, 3));
        assertEquals(Arrays.asList(0, "v", 6, null, 0, "v"), billingSent);
        // Each of the three runs after the first logs once.
        assertEquals(3, ShadowLog.getLogsForTag("ProxyBillingActivity").size());
    }

    @Test
    public void consentRecordStartsEmptyOrAsACopyAndPrintsEachKeysCode() {
        DispatchWrapper record = new DispatchWrapper(29);
        // The string is the prefix 1, then one character per key, AD_STORAGE first and
        // ANALYTICS_STORAGE second, with - for no status.
        assertEquals("1--", record.toString());
        record.putStatus(ConsentKey.ANALYTICS_STORAGE, ConsentStatus.TCF);
        assertEquals("1-t", record.toString());
        EnumMap<ConsentKey, ConsentStatus> map = new EnumMap<>(ConsentKey.class);
        map.put(ConsentKey.AD_STORAGE, ConsentStatus.MANIFEST);
        record = new DispatchWrapper(map);
        // The record copies the map, so this later put doesn't show, and only AD_STORAGE's m
        // prints.
        map.put(ConsentKey.ANALYTICS_STORAGE, ConsentStatus.API);
        assertEquals("1m-", record.toString());
    }

    @Test
    public void putStatusFromCodeMapsEachCode() {
        DispatchWrapper record = new DispatchWrapper(29);
        String codes = "";
        // Each code overwrites AD_STORAGE's status, and its character is read back.
        for (int code : new int[] {-30, -20, 0, -10, 30, 10}) {
            record.putStatusFromCode(ConsentKey.AD_STORAGE, code);
            codes += record.toString().charAt(1);
        }
        // -30 prints t, -20 a, -10 m, 30 i and 10 -. After 0, the a left by -20 still shows.
        assertEquals("taami-", codes);
    }

    @Test
    public void createWrapsConfigGivesApplicationOrBuildsFromAReadyModule() {
        ProviderConfig inner = new ProviderConfig(null);
        // The wrapper holds inner, the config that the passed one wraps, not the passed config
        // itself.
        assertSame(inner, ((ProviderWrapper) new DispatchWrapper(23, new ProviderConfig(inner)).create()).config);
        Application app = RuntimeEnvironment.getApplication();
        assertSame(app, ((ApplicationProvider) new DispatchWrapper(25, (ApplicationSupplier) () -> app).create()).application);
        FormState form = new FormState();
        ServiceModule module = new ServiceModule("s", () -> form);
        // A module whose state is still 0 is refused with IllegalStateException.
        assertThrows(IllegalStateException.class, () -> new DispatchWrapper(0, module).create());
        module.state = 1;
        Pair<?, ?> made = (Pair<?, ?>) new DispatchWrapper(0, module).create();
        // With state 1, create pairs the module's name with the form its supplier gives.
        assertEquals(Arrays.asList("s", form), Arrays.asList(made.first, made.second));
    }

    @Test
    public void disableSetReferenceAndForwardEventReachTheirTargets() {
        ConsentController controller = new ConsentController();
        new DispatchWrapper(0, controller).disable();
        AtomicReference<ProviderValue> ref = new AtomicReference<>();
        ProviderValue value = new ProviderValue();
        new DispatchWrapper(0, ref).setReference(value);
        List<EventData> got = new ArrayList<>();
        EventData event = new EventData();
        new DispatchWrapper(0, (ForwardTarget) got::add).forwardEvent(event);
        // disable clears active, setReference stores the value, and forwardEvent hands the event
        // on once.
        assertEquals(Arrays.asList(false, value, List.of(event)), Arrays.asList(controller.active, ref.get(), got));
    }

    @Test
    public void intConstructorHoldsMainLooperHandlerStorageFactoryOrNull() {
        // Passing 10 holds a main-looper Handler, 0 holds a storage factory, and 11, 13 and 14
        // hold nothing.
        assertSame(Looper.getMainLooper(), ((Handler) new DispatchWrapper(10).value).getLooper());
        assertTrue(new DispatchWrapper(0).value instanceof AndroidStorageFactory);
        assertNull(new DispatchWrapper(11).value);
        assertNull(new DispatchWrapper(13).value);
        assertNull(new DispatchWrapper(14).value);
    }
}
