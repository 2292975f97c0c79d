// Stands in for the core library's TypefaceCompat (font cache and loading from resources).
package graphics

import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import android.util.LruCache
import common.FontEntry
import java.io.File
import text.FontCallback

object TypefaceCompat {
    val typefaceCache = LruCache<String, Typeface>(16)

    fun createResourceUid(resources: Resources, id: Int, path: String, cookie: Int, style: Int): String {
        return "$resources-$id-$path-$cookie-$style"
    }

    // Loads the entry nearest the style (weight 700 when bold, then the italic flag).
    fun createFromResourcesFamilyXml(
        context: Context, entry: List<FontEntry>, resources: Resources, id: Int, path: String, cookie: Int,
        style: Int, callback: FontCallback
    ): Typeface? {
        val weight = if (style and Typeface.BOLD != 0) 700 else 400
        val italic = style and Typeface.ITALIC != 0
        val best = entry.minByOrNull { Math.abs(it.weight - weight) + if (it.italic == italic) 0 else 1000 }
        val typeface = if (best == null) null else impl.createFromResourcesFontFile(context, resources, best.id, path, style)
        if (typeface == null) {
            callback.onFontRetrievalFailed()
            return null
        }
        typefaceCache.put(createResourceUid(resources, id, path, cookie, style), typeface)
        callback.onFontRetrieved(typeface)
        return typeface
    }

    object impl {
        // Copies the font to a temporary file in the cache dir, loads it and deletes the file.
        fun createFromResourcesFontFile(context: Context, resources: Resources, id: Int, path: String, style: Int): Typeface? {
            val file = File(context.cacheDir, "font-" + System.nanoTime())
            return try {
                resources.openRawResource(id).use { input -> file.outputStream().use { input.copyTo(it) } }
                Typeface.createFromFile(file)
            } catch (e: Exception) {
                null
            } finally {
                file.delete()
            }
        }
    }
}
