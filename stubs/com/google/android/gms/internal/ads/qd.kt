// Stands in for Play services' base proxy of a remote AIDL interface.
package com.google.android.gms.internal.ads

import android.os.IBinder
import android.os.Parcel

open class qd(val remote: IBinder, val descriptor: String) {
    fun h1(): Parcel {
        val data = Parcel.obtain()
        data.writeInterfaceToken(descriptor)
        return data
    }

    fun q3(data: Parcel, code: Int) {
        remote.transact(code, data, null, IBinder.FLAG_ONEWAY)
        data.recycle()
    }
}
