/*
 * Static helpers behind the SQLite providers. They describe the database, create the framework
 * open-helper factory, and open a writable database from a configuration and a factory.
 */
package app.data.db;

import android.content.Context;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;
import app.storage.SqliteCallback;

/**
 * Helper methods for SQLite providers.
 */
public abstract class SqliteHelper {

    static SupportSQLiteOpenHelper.Configuration buildConfiguration(Context ctx, SqliteCallback cb) {
        // The name "smartreader" fixes the database file, so changing it points the app at a
        // different, empty database.
        return SupportSQLiteOpenHelper
                .Configuration
                .builder(ctx)
                .name("smartreader")
                .callback(cb)
                .build();
    }

    static SupportSQLiteDatabase openWritableDatabase(
            SupportSQLiteOpenHelper.Configuration config,
            SupportSQLiteOpenHelper.Factory factory
    ) {
        SupportSQLiteOpenHelper helper = factory.create(config);
        // getWritableDatabase creates the file on first use and runs the callback's create or
        // upgrade hooks before it returns.
        return helper.getWritableDatabase();
    }

    static SupportSQLiteOpenHelper.Factory createFactory() {
        return new FrameworkSQLiteOpenHelperFactory();
    }
}
