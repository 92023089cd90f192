/*
 * Stand-in for net.sqlcipher.database.SQLiteQueryBuilder (SQLCipher for Android), handing the
 * query on to Android's own SQLiteQueryBuilder over the stand-in's SQLite database (see
 * SQLiteDatabase). Only the members the project calls are here.
 */
package net.sqlcipher.database;

import net.sqlcipher.Cursor;

public class SQLiteQueryBuilder {
    private final android.database.sqlite.SQLiteQueryBuilder builder =
            new android.database.sqlite.SQLiteQueryBuilder();

    public void setTables(String inTables) {
        builder.setTables(inTables);
    }

    public Cursor query(SQLiteDatabase db, String[] projectionIn, String selection,
                        String[] selectionArgs, String groupBy, String having, String sortOrder) {
        return new SQLiteCursor(builder.query(db.database, projectionIn, selection, selectionArgs,
                groupBy, having, sortOrder));
    }
}
