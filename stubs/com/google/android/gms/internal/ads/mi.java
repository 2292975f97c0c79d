// Stands in for the ads SDK's flag registry and its flags.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class mi {
    public static final fi za = new fi(Boolean.FALSE);
    public static final fi X8 = new fi(Boolean.TRUE);
    public static final fi Y8 = new fi(3);

    public static void a(Context context) {
        // Nothing to load here.
    }

    public Object a(fi flag) {
        return flag.l();
    }
}
