// Stands in for Play services measurement's event entry.
package com.google.android.gms.internal.measurement

class c_2(val name: String, val timestamp: Long, val value: Any?) : Cloneable {
    public override fun clone(): Any = super.clone()
}
