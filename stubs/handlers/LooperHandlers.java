// Stands in for the core library's handler helper.
package handlers;

import android.os.Handler;
import android.os.Looper;

public final class LooperHandlers {
    public static Handler forLooper(Looper looper) {
        return Handler.createAsync(looper);
    }
}
