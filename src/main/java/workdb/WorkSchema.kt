package workdb

import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

// The main code's schema (version 1): the SystemIdInfo table ParamHolder's kind 8 reads and writes.
object WorkSchema : SupportSQLiteOpenHelper.Callback(1) {
    override fun onCreate(db: SupportSQLiteDatabase) {
        // work_spec_id is the primary key, so there is one row per work spec.
        db.execSQL("CREATE TABLE IF NOT EXISTS SystemIdInfo(work_spec_id TEXT NOT NULL PRIMARY KEY, system_id INTEGER NOT NULL)")
    }

    /**
     * Left empty: at version 1 there is no older schema to migrate from.
     */
    override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }
}
