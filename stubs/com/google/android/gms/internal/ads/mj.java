// Stands in for the ads SDK's client-side flags.
package com.google.android.gms.internal.ads;

public final class mj {
    public static final fi j = new fi(Boolean.TRUE);
}
