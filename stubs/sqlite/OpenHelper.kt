// Stands in for the SQLite support library's open helper, its configuration and factory, and the framework helper.
package sqlite

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

interface OpenHelper {
    fun getWritableDatabase(): SQLiteDatabase

    fun getDatabaseName(): String?
}

class OpenHelperConfiguration(val context: Context, val name: String?, val callback: Callback) {
    abstract class Callback(val version: Int) {
        abstract fun onCreate(db: SQLiteDatabase)
    }
}

fun interface OpenHelperFactory {
    fun create(configuration: OpenHelperConfiguration): OpenHelper
}

class FrameworkOpenHelper(private val configuration: OpenHelperConfiguration) :
    SQLiteOpenHelper(configuration.context, configuration.name, null, configuration.callback.version), OpenHelper {
    override fun onCreate(db: SQLiteDatabase) {
        configuration.callback.onCreate(db)
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }
}
