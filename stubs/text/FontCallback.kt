// Stands in for the core library's font loading callback.
package text

import android.graphics.Typeface

abstract class FontCallback {
    abstract fun onFontRetrieved(typeface: Typeface)

    abstract fun onFontRetrievalFailed()
}
