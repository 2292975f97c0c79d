// Stands in for the support libraries' pair holder.
package support

class Holder(val first: Any?, val second: Any?)
