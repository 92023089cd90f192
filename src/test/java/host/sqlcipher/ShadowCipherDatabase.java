package host.sqlcipher;

import android.content.ContentValues;
import android.content.Context;
import android.database.CursorWrapper;

import net.sqlcipher.Cursor;
import net.sqlcipher.DatabaseErrorHandler;
import net.sqlcipher.database.SQLiteDatabase;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host stand-in for SQLCipher's database (net.sqlcipher), whose native library is built for the
 * phone and does not load on the host JVM that Robolectric runs on. The members the app calls are
 * carried out by the host's SQLite (android.database.sqlite, which Robolectric provides): same SQL,
 * same tables, but the file is not encrypted, so there is no key and no cipher migration.
 * Installed for every test by src/test/resources/robolectric.properties.
 */
@Implements(value = SQLiteDatabase.class, isInAndroidSdk = false)
public class ShadowCipherDatabase {

    android.database.sqlite.SQLiteDatabase host;

    /** A cursor of the host's SQLite under SQLCipher's cursor type. */
    static final class HostCursor extends CursorWrapper implements Cursor {
        HostCursor(android.database.Cursor cursor) {
            super(cursor);
        }
    }

    @Implementation
    protected static void loadLibs(Context context) {
    }

    @Implementation
    protected void __constructor__(String path, SQLiteDatabase.CursorFactory factory, int flags,
                                   DatabaseErrorHandler errorHandler) {
        host = android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(path, null);
    }

    @Implementation
    protected void execSQL(String sql) {
        host.execSQL(sql);
    }

    @Implementation
    protected void execSQL(String sql, Object[] args) {
        host.execSQL(sql, args);
    }

    @Implementation
    protected Cursor rawQuery(String sql, String[] args) {
        return new HostCursor(host.rawQuery(sql, args));
    }

    @Implementation
    protected Cursor rawQueryWithFactory(SQLiteDatabase.CursorFactory factory, String sql, String[] args,
                                         String editTable) {
        return rawQuery(sql, args);
    }

    @Implementation
    protected long insertWithOnConflict(String table, String nullColumnHack, ContentValues values, int conflict) {
        return host.insertWithOnConflict(table, nullColumnHack, values, conflict);
    }

    @Implementation
    protected int update(String table, ContentValues values, String where, String[] args) {
        return host.update(table, values, where, args);
    }

    @Implementation
    protected int delete(String table, String where, String[] args) {
        return host.delete(table, where, args);
    }

    @Implementation
    protected void beginTransaction() {
        host.beginTransaction();
    }

    @Implementation
    protected void setTransactionSuccessful() {
        host.setTransactionSuccessful();
    }

    @Implementation
    protected void endTransaction() {
        host.endTransaction();
    }

    @Implementation
    protected boolean inTransaction() {
        return host.inTransaction();
    }

    @Implementation
    protected int getVersion() {
        return host.getVersion();
    }

    @Implementation
    protected void setVersion(int version) {
        host.setVersion(version);
    }

    @Implementation
    protected boolean isOpen() {
        return host.isOpen();
    }

    @Implementation
    protected void close() {
        host.close();
    }
}
