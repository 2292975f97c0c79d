// Stands in for the core library's ResourcesCompat (its shared TypedValue).
package content

import android.util.TypedValue

object ResourcesCompat {
    val tempTypedValue = TypedValue()
}
