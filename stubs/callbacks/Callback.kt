// Stands in for Play services' event callback.
package callbacks

class Callback(val kind: Int, val target: Any)
