// Stands in for the appcompat library's resource loader (colour state lists, drawables).
package appcompat

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable

object AppCompatResources {
    fun getColorStateList(context: Context, id: Int): ColorStateList? {
        // Needs API 23 here, unlike AppCompatResources, which also serves older APIs.
        return context.getColorStateList(id)
    }

    fun getDrawable(context: Context, id: Int): Drawable? {
        return context.getDrawable(id)
    }
}
