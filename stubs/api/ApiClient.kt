// Stands in for Play services' API client, its options and parcel writing helpers.
package api

import android.content.Context
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable

object ParcelUtil {
    fun writeStrongBinder(parcel: Parcel, binder: IBinder?) {
        parcel.writeStrongBinder(binder)
    }

    fun writeParcelable(parcel: Parcel, value: Parcelable?) {
        if (value == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            value.writeToParcel(parcel, 0)
        }
    }
}

class ApiClient(val context: Context, val options: ClientOptions)

class ClientOptions
