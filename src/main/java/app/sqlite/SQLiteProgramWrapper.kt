/*
 * Adapts a framework SQLiteProgram to the androidx SupportSQLiteProgram interface so androidx
 * sqlite code can bind arguments through it. The class is open so a statement wrapper can add
 * execution on the same delegate.
 */
package app.sqlite

import android.database.sqlite.SQLiteProgram
import androidx.sqlite.db.SupportSQLiteProgram

/**
 * Maps each binding method straight onto the framework program; indexes follow
 * SQLite's one-based parameter numbering.
 */
open class SQLiteProgramWrapper(val delegate: SQLiteProgram) : SupportSQLiteProgram {
	override fun bindString(index: Int, value: String) = delegate.bindString(index, value)

	override fun bindLong(index: Int, value: Long) = delegate.bindLong(index, value)

	override fun bindBlob(index: Int, value: ByteArray) = delegate.bindBlob(index, value)

	override fun close() = delegate.close()

	override fun bindDouble(index: Int, value: Double) = delegate.bindDouble(index, value)

	override fun bindNull(index: Int) = delegate.bindNull(index)

	override fun clearBindings() = delegate.clearBindings()
}
