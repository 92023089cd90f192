/*
 * Stand-in for net.sqlcipher.Cursor (SQLCipher for Android). SQLCipher's native library exists
 * only for Android ABIs, so on the Robolectric host the database is Android's own SQLite (see
 * net.sqlcipher.database.SQLiteDatabase). The type the project's callers name; every member is
 * android.database.Cursor's.
 */
package net.sqlcipher;

public interface Cursor extends android.database.Cursor {
}
