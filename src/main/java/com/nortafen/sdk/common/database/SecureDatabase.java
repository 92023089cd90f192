/*
 * Holds one SQLCipher connection, opened lazily by open() with the account key, and offers insert,
 * update, delete and query on it. open() must succeed first: until then the write methods log,
 * report a null database and return -1, and query returns null. If the keyed open fails, open()
 * deletes the database file and creates a new empty one, so stored data is lost.
 */
package com.nortafen.sdk.common.database;

import android.content.ContentValues;
import android.content.Context;

import app.diagnostics.ErrorReporter;
import app.events.EventTags;
import app.events.Logger;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteQueryBuilder;

/**
 * Encapsulates access to a SQLCipher database.
 */
public class SecureDatabase {
    private SQLiteDatabase database;
    private final Context context;
    private final AccountKeyProvider keyProvider;

    SecureDatabase(Context context, AccountKeyProvider keyProvider) {
        this.context = context;
        this.keyProvider = keyProvider;
    }

    /**
     * Returns the number of rows removed; a null whereClause removes every row.
     */
    public long delete(String table, String whereClause) {
        if (database == null) {
            Logger.error(EventTags.DATA_FAILURE, "delete: The database is null!!");
            ErrorReporter.reportNullDatabase();
            return -1;
        }
        try {
            return database.delete(table, whereClause, null);
        } catch (Exception e) {
            Logger.exception(EventTags.DATA_FAILURE, e, "cannot delete: ");
        }
        return -1;
    }

    SQLiteDatabase getDatabase() {
        return database;
    }

    /**
     * Returns true at once if the database is already open. It returns false, without touching the
     * file, when no account key exists. loadLibs loads SQLCipher's native libraries and has to run
     * before the helper opens anything.
     */
    public boolean open() {
        if (database != null) {
            return true;
        }
        Logger.debug(EventTags.DATA_STATE, "Attempting to get account...");
        String accountKey = keyProvider.getAccountKey();
        if (accountKey == null) {
            Logger.warn(EventTags.DATA_STATE, "No account available");
            return false;
        }
        SQLiteDatabase.loadLibs(context);
        DatabaseOpenHelper helper = new DatabaseOpenHelper(context, "kevo");

        try {
            database = helper.getWritableDatabase(accountKey);
            return true;
        } catch (Exception e) {
            Logger.exception(EventTags.DATA_FAILURE,  e, "Cannot getWritableDatabase with secureKey");
            ErrorReporter.reportException(e);

            /* This deletes the old database*/
            try {
                // There is only one retry: a second failure leaves database null and returns
                // false.
                helper.deleteDatabase();
                database = helper.getWritableDatabase(accountKey);
                return true;
            } catch (Exception nested) {
                Logger.exception(EventTags.DATA_FAILURE, nested, "Unable to open database: ");
                return false;
            }
        }
    }

    public long insert(String table, ContentValues values) {
        if (database == null) {
            Logger.error(EventTags.DATA_FAILURE, "insert: The database is null!!");
            ErrorReporter.reportNullDatabase();
            return -1;
        }
        try {
            // With CONFLICT_FAIL, a constraint violation such as a duplicate primary key throws.
            // That exception is caught and -1 returned; otherwise the result is the new row id.
            return database.insertWithOnConflict(table, "", values, SQLiteDatabase.CONFLICT_FAIL);
        } catch (Exception e) {
            Logger.exception(EventTags.DATA_FAILURE, e, "insertion failed: ");
        }
        return -1;
    }

    /**
     * Unlike the write methods, this does not report a null database. The caller owns the returned
     * cursor and must close it.
     */
    public Cursor query(String table, String[] columns, String selection) {
        if (database != null) {
            SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
            queryBuilder.setTables(table);
            try {
                return queryBuilder.query(database, columns, selection, null, null, null, null);
            } catch (Exception e) {
                Logger.exception(EventTags.DATA_FAILURE, e, "cannot query: ");
            }
        }
        return null;
    }

    /**
     * Returns the number of rows changed, which is 0 when whereClause matches nothing.
     */
    public long update(String table, ContentValues values, String whereClause) {
        if (database == null) {
            Logger.error(EventTags.DATA_FAILURE, "update: The database is null!!");
            ErrorReporter.reportNullDatabase();
            return -1;
        }

        try {
            return database.update(table, values, whereClause, null);
        } catch (Exception e) {
            Logger.exception(EventTags.DATA_FAILURE, e, "cannot update: ");
        }
        return -1;
    }
}
