// Stands in for Room's open helper that copies a prepackaged database into place before first use.
package room

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import java.io.File
import java.io.FileInputStream
import sqlite.OpenHelper

class CopyOpenHelper(
    private val context: Context,
    private val assetName: String?,
    private val file: File?,
    version: Int,
    private val delegate: OpenHelper
) : OpenHelper {
    private var checked = false

    override fun getDatabaseName(): String? {
        return delegate.getDatabaseName()
    }

    @Synchronized
    override fun getWritableDatabase(): SQLiteDatabase {
        if (!checked) {
            checked = true
            val target = context.getDatabasePath(delegate.getDatabaseName())
            if (!target.exists()) {
                val input = if (assetName != null) context.assets.open(assetName) else file?.let { FileInputStream(it) }
                target.parentFile?.mkdirs()
                input?.use { source -> target.outputStream().use { source.copyTo(it) } }
            }
        }
        return delegate.getWritableDatabase()
    }
}
