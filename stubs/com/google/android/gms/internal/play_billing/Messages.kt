// Stands in for the billing library's logging messages, their builder and its hashing of the device id.
package com.google.android.gms.internal.play_billing

import java.nio.charset.Charset
import java.util.zip.CRC32

class y2_2
class l2_2
class o2_2

class k2(val z: Any) {
    fun d() {}
    fun b(): Any = z
}

class f3_2 {
    var info: y2_2? = null
    var failure: l2_2? = null
    var success: o2_2? = null
    var diagnostics: w2_2? = null
    var extra: a3_2? = null

    companion object {
        fun u() = k2(f3_2())
        fun r(m: f3_2, info: y2_2) { m.info = info }
        fun s(m: f3_2, event: l2_2) { m.failure = event }
        fun t(m: f3_2, event: o2_2) { m.success = event }
        fun p(m: f3_2, payload: w2_2) { m.diagnostics = payload }
        fun q(m: f3_2, extra: a3_2) { m.extra = extra }
    }
}

class w2_2 {
    var code = 0
    var timestamp = 0L
    var flag = false
    var items: Collection<*>? = null

    companion object {
        fun v() = k2(w2_2())
        fun u(m: w2_2, code: Int) { m.code = code }
        fun s(m: w2_2) { m.timestamp = System.currentTimeMillis() }
        fun r(m: w2_2, flag: Boolean) { m.flag = flag }
        fun t(m: w2_2, items: Collection<*>) { m.items = items }
    }
}

class a3_2 {
    var flag = false

    companion object {
        fun p() = k2(a3_2())
        fun o(m: a3_2) { m.flag = true }
    }
}

// The charset text is hashed in.
object u {
    val a: Charset = Charsets.UTF_8
}

// A hash function: a(text) gives text's hash code, read by a().
class t_2 {
    class Code(val value: Int) {
        fun a() = value
    }

    fun a(text: String): Code {
        val crc = CRC32()
        crc.update(text.toByteArray(u.a))
        return Code(crc.value.toInt())
    }

    companion object {
        val a = t_2()
    }
}
