// Stands in for the lifecycle library's creation-extras keys.
package shared

object ExtrasKey {
    @JvmField
    val VIEW_MODEL_KEY = Any()
}
