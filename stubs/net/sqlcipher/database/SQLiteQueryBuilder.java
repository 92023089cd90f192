/*
 * Stand-in for SQLCipher for Android (see net.sqlcipher.Cursor): builds a query on a table.
 */
package net.sqlcipher.database;

import net.sqlcipher.Cursor;
import net.sqlcipher.CursorWrapper;

public class SQLiteQueryBuilder {

    private final android.database.sqlite.SQLiteQueryBuilder builder = new android.database.sqlite.SQLiteQueryBuilder();

    public void setTables(String tables) {
        builder.setTables(tables);
    }

    public Cursor query(SQLiteDatabase db, String[] projectionIn, String selection, String[] selectionArgs,
                        String groupBy, String having, String sortOrder) {
        return new CursorWrapper(builder.query(db.database, projectionIn, selection, selectionArgs, groupBy,
                having, sortOrder));
    }
}
