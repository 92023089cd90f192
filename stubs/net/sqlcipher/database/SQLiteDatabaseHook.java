/*
 * Stand-in for SQLCipher for Android (see net.sqlcipher.Cursor): the calls around the keying of
 * a database. The plain database of the stand-in is not keyed, so they are not called.
 */
package net.sqlcipher.database;

public interface SQLiteDatabaseHook {

    void preKey(SQLiteDatabase database);

    void postKey(SQLiteDatabase database);
}
