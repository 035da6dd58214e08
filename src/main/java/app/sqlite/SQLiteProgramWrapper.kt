package app.sqlite

import android.database.sqlite.SQLiteProgram
import c3.i_2

/**
 * Maps each single-letter binding method straight onto the framework program; indexes follow
 * SQLite's one-based parameter numbering.
 */
open class SQLiteProgramWrapper(val delegate: SQLiteProgram) : i_2 {
	override fun L(index: Int, value: String) = delegate.bindString(index, value)

	override fun R(index: Int, value: Long) = delegate.bindLong(index, value)

	override fun W(index: Int, value: ByteArray) = delegate.bindBlob(index, value)

	/**
	 * Closing the wrapper closes the wrapped program.
	 */
	override fun close() = delegate.close()

	override fun g(index: Int, value: Double) = delegate.bindDouble(index, value)

	override fun g0(index: Int) = delegate.bindNull(index)
}
