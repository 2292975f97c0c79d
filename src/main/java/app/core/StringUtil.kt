/*
 * Joins a and b in that order, with no separator.
 */
package app.core

object StringUtil {
    fun concat(a: String, b: String): String {
        return a + b
    }
}
