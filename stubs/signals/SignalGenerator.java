// Stands in for the ads SDK's signal generator.
package signals;

import android.util.Log;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import adslog.SignalLogger;

public final class SignalGenerator {
    public final SignalLogger signalLog = new SignalLogger();
    public final AtomicInteger retryCount = new AtomicInteger();
    public final AtomicBoolean initialized = new AtomicBoolean();
    public int retries;

    public void retrySignal() {
        retries++;
        Log.i("SignalGenerator", "retrySignal");
    }
}
