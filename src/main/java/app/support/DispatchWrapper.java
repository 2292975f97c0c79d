/*
 * Each instance plays one role, chosen by the integer kind, and keeps the state for that role in
 * the single untyped value field. The constructors set kind and value. The interface methods then
 * cast value to what their role needs: a content provider client for font queries and close, a
 * schedule holder for delayed steps, a signal generator for webview initialization outcomes, or an
 * EnumMap of consent statuses that putStatus, putStatusFromCode and toString read and write. The
 * static loadBannerAd does not use an instance.
 */
package app.support;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.os.ResultReceiver;
import android.os.SystemClock;
import android.util.Log;
import android.util.Pair;
import android.view.MenuItem;

import androidx.lifecycle.a0_2;

import com.android.billingclient.api.ProxyBillingActivity;
import com.google.android.gms.internal.ads.i01;
import com.google.android.gms.internal.ads.k9_2;
import com.google.android.gms.internal.ads.m9_2;
import com.google.android.gms.internal.ads.mi;
import com.google.android.gms.internal.ads.mj;
import com.google.android.gms.internal.ads.u71;
import com.google.android.gms.internal.ads.wv;
import com.google.android.gms.internal.ads.yr;

import java.lang.reflect.InvocationTargetException;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import activityresult.ActivityResult;
import activityresult.ActivityResultListener;

import adquery.AdCallback;

import adrequest.AdFormat;
import adrequest.AdRequestHolder;

import adsclient.AdsServices;
import adsclient.MobileAdsService;

import adsinit.CacheListener;

import adslog.SignalLogger;

import adsruntime.GlobalServices;
import adsruntime.MetricsHolder;

import adsutil.BackgroundExecutors;
import adsutil.ResponseListener;

import adtasks.SignalTask;

import app.core.ValueSupplier;

import common.EventData;

import commonapi.ForwardTarget;

import commoninternal.ServiceListener;

import consent.ApplicationProvider;
import consent.ApplicationSupplier;
import consent.ConsentController;
import consent.ProviderConfig;
import consent.ProviderListener;
import consent.ProviderSource;
import consent.ProviderValue;
import consent.ProviderWrapper;

import consentstate.ConsentKey;
import consentstate.ConsentStatus;

import fonts.StateObserver;
import fonts.StateSnapshot;

import fontsprovider.ResultCallback;

import forms.FormState;

import fragment.FragmentHost;

import handlers.LooperHandlers;

import services.ServiceModule;
import services.ServiceSource;

import signals.SignalGenerator;
import signals.WebViewResult;

import storage.AndroidStorageFactory;
import storage.LegacyStorageFactory;
import storage.ScopedStorageFactory;

import streams.StreamListener;
import streams.StreamSink;

import threads.ThreadStarter;

/**
 * Multi-purpose callback object; {@code kind} selects which behaviour applies to {@code value}.
 */
public final class DispatchWrapper implements ValueSupplier, ResultCallback, StateObserver, a0_2, ActivityResultListener, CacheListener, ResponseListener, k9_2, i01, u71, ServiceListener, ProviderListener, StreamSink, ProviderSource, StreamListener, ServiceSource {
    /**
     * Fixed at construction and picks the role. Methods cast value without checking kind, so
     * calling a method meant for another role on this instance fails with ClassCastException.
     */
    public final int kind;
    /**
     * Role-specific state, such as a Handler, EnumMap, ContentProviderClient, ClassLoader or a
     * caller-supplied object. It is null for kinds 11, 13 and 14 after the int-only constructor.
     */
    public Object value;

    /**
     * Builds the default value for kind. Kind 10 gets a main-looper handler, 29 an empty consent
     * map, 11, 13 and 14 no value, and every other kind a storage factory matching the running SDK
     * level.
     */
    public DispatchWrapper(int kind) {
        this.kind = kind;
        if (kind != 10) {
            if (kind != 11) {
                if (kind != 13) {
                    if (kind != 14) {
                        if (kind != 29) {
                            // R and above gets AndroidStorageFactory, Q gets ScopedStorageFactory,
                            // and anything older gets LegacyStorageFactory.
                            int sdk = Build.VERSION.SDK_INT;
                            this.value = sdk >= Build.VERSION_CODES.R ? new AndroidStorageFactory() : sdk >= Build.VERSION_CODES.Q ? new ScopedStorageFactory() : new LegacyStorageFactory();
                            return;
                        }
                        this.value = new EnumMap<>(ConsentKey.class);
                        return;
                    }
                    this.value = null;
                    return;
                }
                return;
            }
            return;
        }
        // Asynchronous handler on the main looper
        Looper mainLooper = Looper.getMainLooper();
        Handler handler;
        // From P onward the helper supplies the handler. Older levels reach the three-argument
        // Handler constructor by reflection, passing true so messages are asynchronous.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            handler = LooperHandlers.forLooper(mainLooper);
        } else {
            try {
                handler = Handler.class
                        .getDeclaredConstructor(Looper.class, Handler.Callback.class, boolean.class)
                        .newInstance(mainLooper, null, Boolean.TRUE);
            } catch (IllegalAccessException | InstantiationException | NoSuchMethodException e) {
                // If the constructor cannot be reached, a plain synchronous main-looper handler is
                // used instead, so construction still succeeds.
                Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e);
                handler = new Handler(mainLooper);
            } catch (InvocationTargetException e) {
                // An exception thrown inside the constructor is unwrapped. Runtime exceptions and
                // errors are rethrown as they are, and checked causes are wrapped in
                // RuntimeException.
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                if (cause instanceof Error) {
                    throw (Error) cause;
                }
                throw new RuntimeException(cause);
            }
        }
        this.value = handler;
    }

    /**
     * mi.a(context) runs before either flag is read.
     */
    public static void loadBannerAd(Context context, AdRequestHolder adRequestHolder, AdCallback adCallback) {
        mi.a(context);
        // Only when both flags are true is the request handed to a SignalTask on the background
        // executor, returning at once. Otherwise it is built and started here on the calling
        // thread.
        if ((Boolean) mj.j.l()) {
            if ((Boolean) AdsServices.instance.flags.a(mi.za)) {
                BackgroundExecutors.background.execute(new SignalTask(context, adRequestHolder, adCallback));
                return;
            }
        }
        // A null holder yields a null ad unit id rather than a NullPointerException.
        yr adsRequestor = new yr(context, AdFormat.BANNER, adRequestHolder == null ? null : adRequestHolder.adUnitId, null, 0);
        adsRequestor.v(adCallback);
    }

    @Override
    public final Object create() {
        // Kinds 23 and 25 build providers from their stored config or supplier. Every other kind
        // assumes value is a ServiceModule.
        switch (this.kind) {
            case 23: {
                ProviderConfig providerConfig = (ProviderConfig) this.value;
                return new ProviderWrapper((ProviderConfig) providerConfig.inner);
            }
            case 25: {
                Application application = ((ApplicationSupplier) this.value).get();
                return new ApplicationProvider(application);
            }
            default: {
                ServiceModule serviceModule = (ServiceModule) this.value;
                // The state check comes before the form provider is read, so a module in the wrong
                // state fails here rather than producing a half-built result.
                serviceModule.requireState(1);
                FormState formState = (FormState) serviceModule.formProvider.get();
                return ServiceModule.create(serviceModule.source, formState);
            }
        }
    }

    /**
     * Elapsed time is wall-clock milliseconds, so start must come from System.currentTimeMillis.
     * For example, a start of 1000 read at 1250 records 250.
     */
    @Override
    public final void recordElapsed(long start, int code) {
        ((MetricsHolder) this.value).metrics.d(System.currentTimeMillis() - start, code);
    }

    @Override
    public final void forwardEvent(EventData event) {
        ((ForwardTarget) this.value).forward(event);
    }

    /**
     * Returns null both when no client was acquired and when the remote call fails, so callers
     * cannot tell a failure from an empty result.
     */
    @Override
    public final Cursor query(Uri uri, String[] projection, String[] selectionArgs) {
        ContentProviderClient client = (ContentProviderClient) this.value;
        if (client == null) {
            return null;
        }
        try {
            // selectionArgs fill the single placeholder in the fixed selection. No sort order or
            // cancellation signal is passed.
            return client.query(uri, projection, "query = ?", selectionArgs, null, null);
        } catch (RemoteException remoteException) {
            Log.w("FontsProvider", "Unable to query the content provider", remoteException);
        }
        return null;
    }

    @Override
    public final void close() {
        ContentProviderClient client = (ContentProviderClient) this.value;
        if (client != null) {
            client.release();
        }
    }

    @Override
    public final void scheduleNext(ItemRef key, ScheduleCallback callback) {
        // Every pending step is cleared first, so at most one scheduled step exists after this
        // call.
        ScheduleHolder scheduleHolder = (ScheduleHolder) this.value;
        scheduleHolder.handler.removeCallbacksAndMessages(null);
        int n = scheduleHolder.entries.size();
        int i = -1;
        for (int j = 0; j < n; ++j) {
            // Entries are matched by reference identity, not equals.
            if (key == scheduleHolder.entries.get(j).key) {
                i = j;
                break;
            }
        }
        // An unknown key leaves nothing scheduled, because the earlier clear has already run.
        if (i == -1) return;
        ++i;
        // With entries A, B and C, key B gives next C. Key C is the last one, so next is null.
        ScheduleEntry next = i < scheduleHolder.entries.size() ? scheduleHolder.entries.get(i) : null;
        ScheduledStep step = new ScheduledStep(this, next, callback, key, 0);
        // The step runs 200 ms later on the uptime clock, tagged with key so cancelCallbacks can
        // remove it alone.
        long runAt = SystemClock.uptimeMillis() + 200L;
        scheduleHolder.handler.postAtTime(step, key, runAt);
    }

    /**
     * Returns true as soon as the thread starts, without waiting for it or learning whether it
     * succeeds.
     */
    @Override
    public final boolean runAsync(String key) {
        new ThreadStarter(1, key).start();
        return true;
    }

    @Override
    public final void f(Object result) {
        WebViewResult webViewResult = (WebViewResult) result;
        com.google.android.gms.internal.play_billing.l0_2.q("Initialized webview successfully for SDKCore.");
        // With the flag off, success is only logged and the initialized flag stays false, so a
        // later failure callback can still retry.
        if ((Boolean) AdsServices.instance.flags.a(mi.X8)) {
            SignalGenerator signalGenerator = (SignalGenerator) this.value;
            SignalLogger.logSignal(signalGenerator.signalLog, "sgs", new Pair<>("se", "query_g"), new Pair<>("ad_format", "BANNER"), new Pair<>("rtype", Integer.toString(6)), new Pair<>("scar", "true"), new Pair<>("sgi_rn", Integer.toString(signalGenerator.retryCount.get())));
            signalGenerator.initialized.set(true);
        }
    }

    @Override
    public final Map getServices() {
        HashMap<String, Object> services = new HashMap<>();
        services.put("com.google.android.gms.ads.MobileAds", new MobileAdsService());
        return services;
    }

    /**
     * Always finishes the proxy activity, whatever the result or whether a receiver is set.
     */
    @Override
    public final void onBillingResult(Object result) {
        ProxyBillingActivity proxyBillingActivity = (ProxyBillingActivity) this.value;
        ActivityResult activityResult = (ActivityResult) result;
        Intent data = activityResult.data;
        // The response code comes from the returned intent. It is forwarded with the intent's
        // extras, or null extras when no intent came back.
        int responseCode = com.google.android.gms.internal.play_billing.q_2.b(data, "ProxyBillingActivity").z;
        ResultReceiver resultReceiver = proxyBillingActivity.U;
        if (resultReceiver != null) {
            resultReceiver.send(responseCode, data == null ? null : data.getExtras());
        }
        int resultCode = activityResult.resultCode;
        // Logs unless the activity returned RESULT_OK and the billing response code is 0.
        if (resultCode != Activity.RESULT_OK || responseCode != 0) {
            com.google.android.gms.internal.play_billing.q_2.e("ProxyBillingActivity",
                    "Alternative billing only dialog finished with resultCode " + resultCode + " and billing's responseCode: " + responseCode);
        }
        proxyBillingActivity.finish();
    }

    @Override
    public final void i(m9_2 message) {
        ((wv) this.value).c(message);
    }

    /**
     * Same clock rule as recordElapsed. Arguments are passed as retries, elapsed, two nulls, then
     * the event name.
     */
    @Override
    public final void logTiming(long start, String eventName, int retries) {
        ((MetricsHolder) this.value).metrics.e(retries, System.currentTimeMillis() - start, null, null, eventName);
    }

    @Override
    public final int getCode(Object state) {
        return ((StateSnapshot) state).code;
    }

    /**
     * Logs the failure twice, to the global error log and as an "sgf" signal whose reason is the
     * throwable's message, before deciding whether to retry.
     */
    @Override
    public final void l(Throwable throwable) {
        GlobalServices.instance.errorLog.i("SignalGeneratorImpl.initializeWebViewForSignalCollection", throwable);
        SignalGenerator signalGenerator = (SignalGenerator) this.value;
        SignalLogger.logSignal(signalGenerator.signalLog, "sgf", new Pair<>("sgf_reason", throwable.getMessage()), new Pair<>("se", "query_g"), new Pair<>("ad_format", "BANNER"), new Pair<>("rtype", Integer.toString(6)), new Pair<>("scar", "true"), new Pair<>("sgi_rn", Integer.toString(signalGenerator.retryCount.get())));
        com.google.android.gms.internal.play_billing.l0_2.t("Failed to initialize webview for loading SDKCore. ", throwable);
        AdsServices adsServices = AdsServices.instance;
        // getAndIncrement runs only when the flag is on and initialization has not succeeded. With
        // a limit of 3, failures seeing counts 0, 1 and 2 retry, and the failure seeing 3 does
        // not.
        if ((Boolean) adsServices.flags.a(mi.X8) && !signalGenerator.initialized.get() && signalGenerator.retryCount.getAndIncrement() < (Integer) adsServices.flags.a(mi.Y8)) {
            signalGenerator.retrySignal();
        }
    }

    @Override
    public final boolean isEnabled(Object state) {
        return ((StateSnapshot) state).enabled;
    }

    /**
     * Removes only steps posted with this key. Steps for other keys remain, unlike scheduleNext's
     * full clear.
     */
    @Override
    public final void cancelCallbacks(ItemRef key, MenuItem menuItem) {
        ((ScheduleHolder) this.value).handler.removeCallbacksAndMessages(key);
    }

    @Override
    public final void disable() {
        ((ConsentController) this.value).setActive(false);
    }

    @Override
    public final void setReference(ProviderValue reference) {
        ((AtomicReference) this.value).set(reference);
    }

    /**
     * Nothing happens when event is null or the host is not ready.
     */
    @Override
    public final void q(Object event) {
        if (event != null) {
            FragmentHost fragmentHost = (FragmentHost) this.value;
            if (fragmentHost.ready) {
                fragmentHost.refresh();
                throw null;
            }
        }
    }

    /**
     * -30 maps to TCF, -20 and 0 to API, -10 to MANIFEST, and 30 to INITIALIZATION. Any other
     * code, such as 5, stores UNSET.
     */
    public final void putStatusFromCode(ConsentKey consentKey, int code) {
        ConsentStatus consentStatus = ConsentStatus.UNSET;
        if (code != -30) {
            if (code != -20) {
                if (code == -10) {
                    consentStatus = ConsentStatus.MANIFEST;
                } else if (code != 0) {
                    if (code == 30) {
                        consentStatus = ConsentStatus.INITIALIZATION;
                    }
                } else {
                    consentStatus = ConsentStatus.API;
                }
            } else {
                consentStatus = ConsentStatus.API;
            }
        } else {
            consentStatus = ConsentStatus.TCF;
        }
        ((EnumMap) this.value).put(consentKey, consentStatus);
    }

    /**
     * Overwrites any status already stored for key.
     */
    public final void putStatus(ConsentKey key, ConsentStatus status) {
        ((EnumMap) this.value).put(key, status);
    }

    /**
     * Only kind 29 uses the consent encoding. Other kinds use Object's default string.
     */
    @Override
    public final String toString() {
        if (this.kind != 29) {
            return super.toString();
        }
        // The string is "1" followed by each ConsentKey's status code in enum declaration order,
        // with missing keys written as UNSET. A map covering none of the keys therefore gives "1"
        // plus one UNSET code per key.
        StringBuilder codes = new StringBuilder("1");
        for (ConsentKey consentKey : ConsentKey.values()) {
            ConsentStatus consentStatus = (ConsentStatus) ((EnumMap) this.value).get(consentKey);
            if (consentStatus == null) {
                consentStatus = ConsentStatus.UNSET;
            }
            codes.append(consentStatus.code);
        }
        return codes.toString();
    }

    public DispatchWrapper(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    public DispatchWrapper(ClassLoader classLoader) {
        this.kind = 9;
        this.value = classLoader;
    }

    /**
     * The entries are copied into a new map, so later puts on this wrapper do not touch the
     * caller's map, and the reverse holds too.
     */
    public DispatchWrapper(EnumMap enumMap) {
        this.kind = 29;
        this.value = new EnumMap(ConsentKey.class);
        ((EnumMap) this.value).putAll(enumMap);
    }

    public DispatchWrapper(Context context, Uri uri) {
        this.kind = 2;
        // The client may be null; query and close both accept that. A client acquired here holds
        // the provider until close releases it.
        this.value = context.getContentResolver().acquireUnstableContentProviderClient(uri);
    }
}
