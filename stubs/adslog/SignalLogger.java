// Stands in for the ads SDK's signal event logger.
package adslog;

import android.util.Log;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public final class SignalLogger {
    // Each logged event with its parameters, in order.
    public final List<Pair<String, Pair<String, String>[]>> signals = new ArrayList<>();

    @SafeVarargs
    public static void logSignal(SignalLogger log, String event, Pair<String, String>... params) {
        log.signals.add(new Pair<>(event, params));
        Log.i("SignalLogger", event);
    }
}
