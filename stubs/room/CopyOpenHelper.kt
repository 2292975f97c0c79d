// Stands in for Room's open helper that copies a prepackaged database into place before first use.
package room

import android.content.Context
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import java.io.File
import java.io.FileInputStream

/**
 * The version argument is unused here, while Room checks an existing file's version before keeping
 * it.
 */
class CopyOpenHelper(
    private val context: Context,
    private val assetName: String?,
    private val file: File?,
    version: Int,
    private val delegate: SupportSQLiteOpenHelper
) : SupportSQLiteOpenHelper {
    private var checked = false

    override fun getDatabaseName(): String? {
        return delegate.getDatabaseName()
    }

    override fun setWriteAheadLoggingEnabled(enabled: Boolean) {
        delegate.setWriteAheadLoggingEnabled(enabled)
    }

    @Synchronized
    override fun getWritableDatabase(): SupportSQLiteDatabase {
        copyIfMissing()
        return delegate.getWritableDatabase()
    }

    @Synchronized
    override fun getReadableDatabase(): SupportSQLiteDatabase {
        copyIfMissing()
        return delegate.getReadableDatabase()
    }

    override fun close() {
        delegate.close()
    }

    private fun copyIfMissing() {
        if (!checked) {
            checked = true
            val target = context.getDatabasePath(delegate.getDatabaseName())
            if (!target.exists()) {
                // With neither an asset nor a file, nothing is copied here, whereas Room throws.
                val input = if (assetName != null) context.assets.open(assetName) else file?.let { FileInputStream(it) }
                target.parentFile?.mkdirs()
                input?.use { source -> target.outputStream().use { source.copyTo(it) } }
            }
        }
    }
}
