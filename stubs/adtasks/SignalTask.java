// Stands in for the ads SDK's background query task.
package adtasks;

import android.content.Context;

import com.google.android.gms.internal.ads.yr;

import adquery.AdCallback;
import adrequest.AdFormat;
import adrequest.AdRequestHolder;

public final class SignalTask implements Runnable {
    public final Context context;
    public final AdRequestHolder request;
    public final AdCallback callback;

    public SignalTask(Context context, AdRequestHolder request, AdCallback callback) {
        this.context = context;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void run() {
        new yr(context, AdFormat.BANNER, request == null ? null : request.adUnitId, null, 0).v(callback);
    }
}
