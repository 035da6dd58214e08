/*
 * Adds the execute and single-value query calls of SupportSQLiteStatement to the binding wrapper.
 * One SQLiteStatement serves as both delegate and statement, so values bound through the inherited
 * methods apply to these calls.
 */
package app.sqlite

import android.database.sqlite.SQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement

class SQLiteStatementWrapper constructor(
	val statement: SQLiteStatement
) : SQLiteProgramWrapper(delegate = statement), SupportSQLiteStatement {

	override fun executeInsert(): Long = statement.executeInsert()

	override fun executeUpdateDelete(): Int = statement.executeUpdateDelete()

	override fun execute() = statement.execute()

	override fun simpleQueryForLong(): Long = statement.simpleQueryForLong()

	override fun simpleQueryForString(): String? = statement.simpleQueryForString()
}
