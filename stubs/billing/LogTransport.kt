// Stands in for the billing library's transport that uploads its logging messages.
package billing

import android.content.Context
import android.util.Log
import com.google.android.gms.internal.play_billing.f3_2

class LogTransport(val context: Context) {
    val sent = ArrayList<f3_2>()

    fun log(message: f3_2) {
        sent.add(message)
        Log.d("LogTransport", "Uploading a billing log message.")
    }
}
