// Stands in for the lifecycle library's ViewModel creation extras.
package viewmodel

abstract class CreationExtras {
    @JvmField
    val map: MutableMap<Any, Any?> = LinkedHashMap()
}

class EmptyCreationExtras private constructor() : CreationExtras() {
    companion object {
        @JvmField
        val INSTANCE = EmptyCreationExtras()
    }
}

class MutableCreationExtras(initial: CreationExtras) : CreationExtras() {
    init {
        map.putAll(initial.map)
    }
}
