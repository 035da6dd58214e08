package app.sqlite

import android.database.sqlite.SQLiteStatement
import c3.k_2

/**
 * Adds insert and update/delete execution on top of the inherited binding methods, sharing the
 * same statement as delegate.
 */
class SQLiteStatementWrapper constructor(
	val statement: SQLiteStatement
) : SQLiteProgramWrapper(delegate = statement), k_2 {

	/**
	 * Returns the row id of the inserted row, or -1 on failure, as the framework statement does.
	 */
	override fun G(): Long = statement.executeInsert()

	override fun r(): Int = statement.executeUpdateDelete()
}
