// Stands in for WorkManager's SystemIdInfo entity and its generated insert and delete statements.
package workdb

import androidx.sqlite.db.SupportSQLiteStatement
import room.InsertionAdapter
import room.RoomDatabase
import room.SharedStatement

class SystemIdInfo(val systemId: Int, val workSpecId: String?)

class EntityAdapter(owner: Any, database: RoomDatabase, kind: Int) : InsertionAdapter(database) {
    override fun createQuery(): String {
        return "INSERT OR REPLACE INTO SystemIdInfo (work_spec_id, system_id) VALUES (?, ?)"
    }

    override fun bind(statement: SupportSQLiteStatement, entity: Any) {
        val info = entity as SystemIdInfo
        if (info.workSpecId == null) statement.bindNull(1) else statement.bindString(1, info.workSpecId)
        statement.bindLong(2, info.systemId.toLong())
    }
}

class QueryStatement(owner: Any, database: RoomDatabase, kind: Int) : SharedStatement(database) {
    override fun createQuery(): String {
        return "DELETE FROM SystemIdInfo WHERE work_spec_id = ?"
    }
}
