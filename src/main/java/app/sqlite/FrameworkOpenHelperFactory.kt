package app.sqlite

import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper
import c3.h_2

/**
 * Implementation of [c3.h_2.c_2] that creates
 * instances of [FrameworkSQLiteOpenHelper].
 */
class FrameworkOpenHelperFactory : h_2.c_2 {
	/**
	 * Passes the five configuration fields positionally, so their order must match the helper's
	 * constructor.
	 */
	override fun a(configuration: h_2.b_2): h_2 {
		return FrameworkSQLiteOpenHelper(
			configuration.a, configuration.b, configuration.c, configuration.d, configuration.e
		)
	}
}
