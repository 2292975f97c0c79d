// Stands in for Play services' client of a remote service: its proxy, result binder and parcelables.
package client

import android.os.Binder
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import base.BaseClient
import com.google.android.gms.internal.ads.qd
import tasks.TaskCompletionSource

class ServiceInterface(remote: IBinder) : qd(remote, DESCRIPTOR) {
    companion object {
        const val DESCRIPTOR = "client.ServiceInterface"
    }
}

class ServiceClient(val binder: IBinder) : BaseClient() {
    override fun getService(): Any = ServiceInterface(binder)
}

// The binder Play services answers on; the answer would complete source.
class ResultCallback(val source: TaskCompletionSource, val kind: Int) : Binder()

class Request(val value: String?) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(value)
    }
}

class Options(val value: String?) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(value)
    }
}
