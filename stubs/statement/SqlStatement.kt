// Stands in for the SQLite support library's compiled statement.
package statement

typealias SqlStatement = android.database.sqlite.SQLiteStatement
