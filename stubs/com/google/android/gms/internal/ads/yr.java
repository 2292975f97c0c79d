// Stands in for the ads SDK's query (signal) requester.
package com.google.android.gms.internal.ads;

import android.content.Context;

import adquery.AdCallback;
import adrequest.AdFormat;

public final class yr {
    public final Context context;
    public final AdFormat format;
    public final String adUnitId;
    public final Object info;
    public final int kind;

    public yr(Context context, AdFormat format, String adUnitId, Object info, int kind) {
        this.context = context;
        this.format = format;
        this.adUnitId = adUnitId;
        this.info = info;
        this.kind = kind;
    }

    public void v(AdCallback callback) {
        callback.onSuccess(format + ":" + adUnitId);
    }
}
