// Stands in for the Play SDKs' logging helper.
package com.google.android.gms.internal.play_billing;

import android.util.Log;

public final class l0_2 {
    public static void q(String message) {
        Log.i("l0_2", message);
    }

    public static void t(String message, Throwable throwable) {
        Log.w("l0_2", message, throwable);
    }
}
