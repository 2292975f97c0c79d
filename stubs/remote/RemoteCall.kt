// Stands in for Play services' remote call.
package remote

interface RemoteCall {
    fun accept(client: Any?, source: Any?)
}
