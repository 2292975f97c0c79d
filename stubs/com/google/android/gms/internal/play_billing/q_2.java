// Stands in for the billing library's logging helper and its reading of response codes from intents.
package com.google.android.gms.internal.play_billing;

import android.content.Intent;
import android.util.Log;

public final class q_2 {
    public final int z;

    public q_2(int z) {
        this.z = z;
    }

    // 6 (an error) when there is no intent or it has no response code.
    public static q_2 b(Intent intent, String tag) {
        return new q_2(intent == null ? 6 : intent.getIntExtra("RESPONSE_CODE", 6));
    }

    public static void e(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void f(String tag, String msg, Throwable throwable) {
        Log.w(tag, msg, throwable);
    }
}
