package workdb

import android.database.sqlite.SQLiteDatabase
import sqlite.OpenHelperConfiguration

// The main code's schema (version 1): the SystemIdInfo table ParamHolder's kind 8 reads and writes.
object WorkSchema : OpenHelperConfiguration.Callback(1) {
    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS SystemIdInfo(work_spec_id TEXT NOT NULL PRIMARY KEY, system_id INTEGER NOT NULL)")
    }
}
