package host.sqlcipher;

import android.content.Context;

import net.sqlcipher.DatabaseErrorHandler;
import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteDatabaseHook;
import net.sqlcipher.database.SQLiteOpenHelper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Host stand-in for SQLCipher's open helper (see ShadowCipherDatabase): opens the database file in
 * the host's SQLite and creates or upgrades its schema through the app's own helper, as
 * SQLiteOpenHelper does. The password only keys the cipher, so it is not used here.
 */
@Implements(value = SQLiteOpenHelper.class, isInAndroidSdk = false)
public class ShadowCipherOpenHelper {

    @RealObject
    private SQLiteOpenHelper helper;
    private Context context;
    private String name;
    private int version;
    private SQLiteDatabase database;

    @Implementation
    protected void __constructor__(Context context, String name, SQLiteDatabase.CursorFactory factory,
                                   int version, SQLiteDatabaseHook hook, DatabaseErrorHandler errorHandler) {
        this.context = context;
        this.name = name;
        this.version = version;
    }

    @Implementation
    protected void __constructor__(Context context, String name, SQLiteDatabase.CursorFactory factory,
                                   int version, SQLiteDatabaseHook hook) {
        __constructor__(context, name, factory, version, hook, null);
    }

    @Implementation
    protected synchronized SQLiteDatabase getWritableDatabase(String password) {
        if (database != null && database.isOpen()) {
            return database;
        }
        java.io.File file = context.getDatabasePath(name);
        file.getParentFile().mkdirs();
        SQLiteDatabase db = ReflectionHelpers.callConstructor(SQLiteDatabase.class,
                ClassParameter.from(String.class, file.getPath()),
                ClassParameter.from(SQLiteDatabase.CursorFactory.class, null),
                ClassParameter.from(int.class, 0),
                ClassParameter.from(DatabaseErrorHandler.class, null));
        int current = db.getVersion();
        if (current != version) {
            db.beginTransaction();
            try {
                if (current == 0) {
                    helper.onCreate(db);
                } else {
                    helper.onUpgrade(db, current, version);
                }
                db.setVersion(version);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
        helper.onOpen(db);
        database = db;
        return db;
    }

    @Implementation
    protected synchronized SQLiteDatabase getReadableDatabase(String password) {
        return getWritableDatabase(password);
    }

    @Implementation
    protected synchronized void close() {
        if (database != null) {
            database.close();
            database = null;
        }
    }
}
