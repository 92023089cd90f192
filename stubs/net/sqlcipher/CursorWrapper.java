/*
 * Stand-in for SQLCipher for Android (see Cursor): the platform's cursor as a SQLCipher cursor.
 */
package net.sqlcipher;

public class CursorWrapper extends android.database.CursorWrapper implements Cursor {

    public CursorWrapper(android.database.Cursor cursor) {
        super(cursor);
    }
}
