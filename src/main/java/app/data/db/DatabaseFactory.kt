/*
 * Supplies the data-access statement for a database: a Reader.DeleteAllStatement bound to the
 * given SupportSQLiteDatabase, returned as a DelegatingStatement.
 */
package app.data.db

import androidx.sqlite.db.SupportSQLiteDatabase
import app.data.reader.Reader
import app.sqlite.query.DelegatingStatement

internal abstract class DatabaseFactory {
  companion object {
    @JvmStatic
    fun createSqlAccess(sqLiteDatabase: SupportSQLiteDatabase): DelegatingStatement =
        Reader.DeleteAllStatement(sqLiteDatabase)
  }
}
