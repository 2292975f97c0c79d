// Stands in for the ads SDK's client-wide services.
package adsclient;

import com.google.android.gms.internal.ads.mi;

public final class AdsServices {
    public static final AdsServices instance = new AdsServices();
    public final mi flags = new mi();
}
