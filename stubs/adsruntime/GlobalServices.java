// Stands in for the ads SDK's runtime-wide services.
package adsruntime;

import android.util.Log;

public final class GlobalServices {
    public static final GlobalServices instance = new GlobalServices();
    public final ErrorLog errorLog = new ErrorLog();

    public static final class ErrorLog {
        public void i(String where, Throwable throwable) {
            Log.e("ErrorLog", where, throwable);
        }
    }
}
