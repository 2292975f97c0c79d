// Stands in for Room's database, query, insertion adapter and shared statement.
package room

import android.database.Cursor
import android.os.Looper
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.SupportSQLiteProgram
import androidx.sqlite.db.SupportSQLiteQuery
import androidx.sqlite.db.SupportSQLiteStatement

class RoomDatabase(private val helper: SupportSQLiteOpenHelper) {
    fun assertNotMainThread() {
        check(!Looper.getMainLooper().isCurrentThread) { "Cannot access database on the main thread" }
    }

    /**
     * Unlike Room, query and compileStatement here skip the main-thread check.
     */
    fun query(query: RoomQuery): Cursor {
        return helper.getWritableDatabase().query(query)
    }

    fun compileStatement(sql: String): SupportSQLiteStatement {
        return helper.getWritableDatabase().compileStatement(sql)
    }

    fun beginTransaction() {
        helper.getWritableDatabase().beginTransaction()
    }

    fun setTransactionSuccessful() {
        helper.getWritableDatabase().setTransactionSuccessful()
    }

    fun endTransaction() {
        helper.getWritableDatabase().endTransaction()
    }
}

class RoomQuery private constructor(private val sql: String, argCount: Int) : SupportSQLiteQuery {
    // Index i holds argument i + 1; null binds SQL NULL.
    private val args = arrayOfNulls<String>(argCount)

    fun bindNull(index: Int) {
        args[index - 1] = null
    }

    fun bindString(index: Int, value: String) {
        args[index - 1] = value
    }

    override fun getSql(): String {
        return sql
    }

    override fun getArgCount(): Int {
        return args.size
    }

    override fun bindTo(program: SupportSQLiteProgram) {
        for (i in args.indices) {
            val value = args[i]
            if (value == null) program.bindNull(i + 1) else program.bindString(i + 1, value)
        }
    }

    fun release() {
        args.fill(null)
    }

    companion object {
        /**
         * This always builds a new query, whereas Room reuses pooled queries that release puts
         * back.
         */
        fun acquire(argCount: Int, sql: String): RoomQuery {
            return RoomQuery(sql, argCount)
        }
    }
}

abstract class InsertionAdapter(private val database: RoomDatabase) {
    abstract fun createQuery(): String

    abstract fun bind(statement: SupportSQLiteStatement, entity: Any)

    /**
     * A statement is compiled and closed for each insert, whereas Room reuses one shared
     * statement.
     */
    fun insert(entity: Any) {
        val statement = database.compileStatement(createQuery())
        try {
            bind(statement, entity)
            statement.executeInsert()
        } finally {
            statement.close()
        }
    }
}

abstract class SharedStatement(private val database: RoomDatabase) {
    private var shared: SupportSQLiteStatement? = null
    private var inUse = false

    abstract fun createQuery(): String

    // While the shared statement is out, a caller gets its own, closed on release.
    @Synchronized
    fun acquire(): SupportSQLiteStatement {
        if (inUse) {
            return database.compileStatement(createQuery())
        }
        inUse = true
        return shared ?: database.compileStatement(createQuery()).also { shared = it }
    }

    @Synchronized
    fun release(statement: SupportSQLiteStatement) {
        // Room's release does not close a statement other than the shared one.
        if (statement === shared) inUse = false else statement.close()
    }
}
