// Stands in for the support libraries' shared helpers (cursor columns, font-family parsing).
package common

import android.content.res.Resources
import android.database.Cursor
import android.util.Xml
import org.xmlpull.v1.XmlPullParser

// One <font> of a <font-family>: its font resource, weight and italic flag.
class FontEntry(val id: Int, val weight: Int, val italic: Boolean)

object Utils {
    fun getColumnIndexOrThrow(cursor: Cursor, name: String): Int {
        return cursor.getColumnIndexOrThrow(name)
    }

    fun parseFontFamily(parser: XmlPullParser, resources: Resources): List<FontEntry>? {
        var type = parser.next()
        while (type != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT) {
            type = parser.next()
        }
        // No start tag gives null here; FontResourcesParserCompat throws XmlPullParserException
        // instead.
        if (type != XmlPullParser.START_TAG || parser.name != "font-family") {
            return null
        }
        val entries = ArrayList<FontEntry>()
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            if (parser.eventType == XmlPullParser.START_TAG && parser.name == "font") {
                // Sorted ids, as obtainAttributes needs: font, fontWeight, fontStyle.
                val a = resources.obtainAttributes(
                    Xml.asAttributeSet(parser),
                    intArrayOf(android.R.attr.font, android.R.attr.fontWeight, android.R.attr.fontStyle)
                )
                entries.add(FontEntry(a.getResourceId(0, 0), a.getInt(1, 400), a.getInt(2, 0) == 1))
                a.recycle()
            }
        }
        return entries
    }
}
