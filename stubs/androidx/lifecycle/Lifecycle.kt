// Stands in for the lifecycle library's owners, events, registry, ViewModel, store and factory.
package androidx.lifecycle

import viewmodel.CreationExtras

// An owner with default creation extras.
interface h_2 {
    fun e(): CreationExtras
}

enum class k_2 { ON_CREATE, ON_START, ON_RESUME, ON_PAUSE, ON_STOP, ON_DESTROY }

// A ViewModel; a() is called when it is cleared.
open class o0_2 {
    open fun a() {
    }
}

// A ViewModel factory.
interface p0 {
    fun d(modelClass: Class<*>): Any

    fun j(modelClass: Class<*>, extras: CreationExtras): Any = d(modelClass)
}

// A ViewModel store, by key.
class q0_2 {
    @JvmField
    val a = HashMap<String, o0_2>()
}

// A ViewModel store owner.
interface r0_2 {
    fun f(): q0_2
}

// A lifecycle owner.
interface r_2

// A lifecycle registry: records, in order, each event it is handed.
class t_2(owner: r_2) {
    @JvmField
    val events = ArrayList<k_2>()

    /**
     * Only records the event; LifecycleRegistry also changes state and notifies observers.
     */
    fun handle(event: k_2) {
        events.add(event)
    }
}

// Hands the event to the registry on its first run only.
class n0_2(private val registry: t_2, private val event: k_2) : Runnable {
    private var ran = false

    override fun run() {
        if (!ran) {
            ran = true
            registry.handle(event)
        }
    }
}
