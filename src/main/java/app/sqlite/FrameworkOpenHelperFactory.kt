package app.sqlite

import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory

/**
 * Implementation of [SupportSQLiteOpenHelper.Factory] that creates
 * the framework's open helper (its class is package-private, so its own factory builds it).
 */
class FrameworkOpenHelperFactory : SupportSQLiteOpenHelper.Factory {
	override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper {
		return FrameworkSQLiteOpenHelperFactory().create(configuration)
	}
}
