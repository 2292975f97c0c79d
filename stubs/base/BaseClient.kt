// Stands in for Play services' base client of a remote service.
package base

abstract class BaseClient {
    abstract fun getService(): Any
}
