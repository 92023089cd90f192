/*
 * Part of the SQLCipher stand-in (see SQLiteDatabase): a cursor of Android's own SQLite seen
 * under the net.sqlcipher.Cursor type the project's callers name.
 */
package net.sqlcipher.database;

import android.database.CursorWrapper;

import net.sqlcipher.Cursor;

class SQLiteCursor extends CursorWrapper implements Cursor {
    SQLiteCursor(android.database.Cursor cursor) {
        super(cursor);
    }
}
