// Stands in for Play services measurement's event entry.
package com.google.android.gms.internal.measurement

class c_2(var name: String, var timestamp: Long, var value: Any?) : Cloneable {
    public override fun clone(): Any = super.clone()
}
