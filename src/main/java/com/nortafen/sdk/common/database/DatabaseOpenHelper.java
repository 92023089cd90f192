/*
 * Opens the SQLCipher database at schema version 16, builds every table in its current shape on
 * first creation, and brings older files forward through ordered upgrade steps. After the key is
 * applied on each open, the hook runs SQLCipher's format migration and aborts the open unless it
 * reports success. onCreate and onUpgrade both define the same eight tables, so a column added in
 * one place has to be added in the other. recreateTable and joinColumns serve the upgrade steps
 * that rebuild a table. deleteDatabase lets SecureDatabase discard a file that will not open.
 */
package com.nortafen.sdk.common.database;

import android.content.Context;
import android.database.Cursor;

import app.events.EventTags;
import app.events.Logger;

import com.nortafen.sdk.residential.network.legacy.NetworkIntentService;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteDatabaseHook;
import net.sqlcipher.database.SQLiteOpenHelper;

/**
 * Creates the encrypted database and migrates its schema and cipher format.
 */
class DatabaseOpenHelper extends SQLiteOpenHelper {
    /**
     * Application context, used to locate the database file and passed to NetworkIntentService
     * during upgrades.
     */
    Context context;
    private String databaseName;

    /**
     * Shared by every helper instance. SQLCipher calls preKey before the key is set and postKey
     * right after it, so the format migration runs before onCreate or onUpgrade touches the
     * schema.
     */
    private static SQLiteDatabaseHook hook = new SQLiteDatabaseHook() {
        @Override
        public void preKey(SQLiteDatabase sqLiteDatabase) { }

        @Override
        public void postKey(SQLiteDatabase sqLiteDatabase) {
            // cipher_migrate converts a file written in an older SQLCipher format to the current
            // one and returns a single row, whose first column is read here as text.
            Cursor cursor = sqLiteDatabase.rawQuery("PRAGMA cipher_migrate", null);
            cursor.moveToFirst();

            // Any value other than "0" counts as failure. The exception escapes
            // getWritableDatabase, which makes SecureDatabase.open delete the file and open once
            // more.
            if (!cursor.getString(0).equals("0")) {
                throw new IllegalStateException("3.x to 4.x sqlcipher migration failed");
            }
            cursor.close();
        }
    };

    DatabaseOpenHelper(Context context, String name) {
        // Upgrade steps are counted against this version, 16: a file stored at version v runs
        // every onUpgrade block whose bound is above v.
        super(context, name, null, 16, hook);
        this.context = context.getApplicationContext();
        this.databaseName = name;
    }

    /**
     * The LIMIT 0 query reads no rows, but the cursor still lists the table's column names, and
     * getColumnIndex gives -1 for a name that is absent.
     */
    private boolean hasDeviceTypeColumn(SQLiteDatabase sqLiteDatabase) {
        try {
            String query = "SELECT * FROM Certificates LIMIT 0";
            try (Cursor cursor = sqLiteDatabase.rawQuery(query, null)) {
                return cursor.getColumnIndex("DeviceType") != -1;
            }
        } catch (Exception error) {
            Logger.exception(EventTags.DATA_FAILURE, error, "error: ");
            // Any failure, including a missing Certificates table, counts as no column, so step 10
            // then tries to add it.
            return false;
        }
    }

    /**
     * The old table is renamed first so that createTable, which says IF NOT EXISTS, really makes a
     * new table under the original name. Rows are then copied by position from the listed columns,
     * and the renamed table is dropped. columns must all exist in the old table and follow the new
     * table's column order, and no table named temp_table may exist beforehand.
     */
    private void recreateTable(final SQLiteDatabase sqLiteDatabase,
                               final String tableName,
                               final String createTable,
                               final List<String> columns) {
        sqLiteDatabase.execSQL("ALTER TABLE " + tableName + " RENAME TO temp_table");
        sqLiteDatabase.execSQL(createTable);
        // For Devices this becomes INSERT INTO Devices SELECT permission_id, lock_id, …, name FROM
        // temp_table, filling the nine new columns in order.
        sqLiteDatabase.execSQL("INSERT INTO " + tableName + " SELECT " + joinColumns(columns) + " FROM temp_table");
        sqLiteDatabase.execSQL("DROP TABLE temp_table");
    }

    /**
     * Puts ", " between names, so [UserID, Username, Verified] gives "UserID, Username, Verified".
     */
    private String joinColumns(final List<String> columns) {
        final StringBuilder builder = new StringBuilder();
        for (String column : columns) {
            builder.append(column);
            if (columns.indexOf(column) != (columns.size() - 1)) {
                builder.append(", ");
            }
        }
        return builder.toString();
    }

    /**
     * Removes only the main file for the name given to the constructor, and returns false when
     * that file is absent or cannot be deleted. The next open then creates an empty database
     * through onCreate.
     */
    public boolean deleteDatabase() {
        Logger.info(EventTags.DATA_STATE, "Deleting database.");
        File database = new File(context.getDatabasePath(databaseName).getPath());
        return database.exists() && database.delete();
    }

    /**
     * Every statement uses IF NOT EXISTS. An exception is logged rather than thrown, so if one
     * statement fails, the method still returns normally with the earlier tables already created.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        if (sqLiteDatabase == null) {
            return;
        }

        try {
            String createCertificates =
                "CREATE TABLE IF NOT EXISTS Certificates (PrivateKey TEXT, PrivateSigningKey TEXT, PublicSigningKey TEXT, SignedPublicCertificate TEXT, UUID TEXT, DeviceName TEXT, Expiry TEXT, DeviceType TEXT)";

            sqLiteDatabase.execSQL(createCertificates);

            String createLocks =
                    "CREATE TABLE IF NOT EXISTS Locks (_id TEXT NOT NULL PRIMARY KEY, name TEXT, description TEXT, LockSharedSecret TEXT, activePermissions NUMERIC, pendingPermissions NUMERIC, rejectedPermissions NUMERIC, revokedPermissions NUMERIC, HardwareCertificate TEXT, brand TEXT, firmwareVersion TEXT, upgradeVersion TEXT, Latitude TEXT, Longitude TEXT, Timezone TEXT, upgradeStatus TEXT, NinePlusOne TEXT DEFAULT 'NO', availableKeyCount TEXT DEFAULT '0', totalKeyCount TEXT DEFAULT '0', maxKeyCount TEXT DEFAULT '0', remainingKeyCount TEXT DEFAULT '0', boltState TEXT, boltStateTime TEXT, hardwareType NUMERIC DEFAULT 0, sequenceNumber NUMERIC DEFAULT 0, historySequenceNumber NUMERIC DEFAULT 0, batteryLevel INTEGER DEFAULT -1, batteryChargeStatus INTEGER DEFAULT 0, mainPowerStatus INTEGER DEFAULT 0)";
            sqLiteDatabase.execSQL(createLocks);

            String createPermissions = "CREATE TABLE IF NOT EXISTS Permissions (_id TEXT NOT NULL PRIMARY KEY, lock_id TEXT, name TEXT, message TEXT, certificate TEXT, grantee_id TEXT, grantee_firstname TEXT, grantee_lastname TEXT, grantee_username TEXT, grantor_id TEXT, grantor_firstname TEXT, grantor_lastname TEXT, grantor_username TEXT, status TEXT, type TEXT, validFrom TEXT, validTo TEXT, start TEXT, end TEXT, expiry TEXT, upgradeStatus TEXT)";
            sqLiteDatabase.execSQL(createPermissions);

            String createDevices =
                    "CREATE TABLE IF NOT EXISTS Devices (permission_id TEXT NOT NULL PRIMARY KEY, lock_id TEXT, deviceDbuToken TEXT, deviceVerificationToken TEXT, grantee_device_id TEXT, grantor_user_id TEXT, certificate TEXT, status TEXT, name TEXT)";
            sqLiteDatabase.execSQL(createDevices);


            String createProfile = "CREATE TABLE IF NOT EXISTS Profile (UserID TEXT NOT NULL PRIMARY KEY, Username TEXT, FirstName TEXT, LastName TEXT, Verified NUMERIC)";
            sqLiteDatabase.execSQL(createProfile);

            String createUsers = "CREATE TABLE IF NOT EXISTS Users (_id TEXT NOT NULL PRIMARY KEY, Username TEXT, FirstName TEXT, LastName TEXT)";
            sqLiteDatabase.execSQL(createUsers);

            String createHardwareInfo = "CREATE TABLE IF NOT EXISTS LockFeatures (lock_id TEXT NOT NULL, feature NUMERIC NOT NULL DEFAULT '0', available TEXT NOT NULL DEFAULT 'NO', requiredVersion TEXT DEFAULT '0.0.1', reason NUMERIC NOT NULL DEFAULT '0')";
            sqLiteDatabase.execSQL(createHardwareInfo);

            String createUserFeatureInfo = "CREATE TABLE IF NOT EXISTS UserFeatures (user_id TEXT NOT NULL, feature NUMERIC NOT NULL DEFAULT '0', available TEXT NOT NULL DEFAULT 'NO', requiredVersion TEXT DEFAULT '0.0.1', reason NUMERIC NOT NULL DEFAULT '0')";
            sqLiteDatabase.execSQL(createUserFeatureInfo);
        } catch (Exception e) {
            Logger.exception(EventTags.DATA_FAILURE, e, "failed to create database");
        }
    }

    /**
     * Steps are cumulative and run in ascending order, and newVersion is not read. A file at
     * version 9, for example, runs the seven blocks for 10 through 16. Nothing here catches
     * exceptions, so one failing statement fails the whole open.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        if (oldVersion < 3) {
            String createHardwareInfo = "CREATE TABLE IF NOT EXISTS LockFeatures (lock_id TEXT NOT NULL, feature NUMERIC NOT NULL DEFAULT '0', available TEXT NOT NULL DEFAULT 'NO', requiredVersion TEXT DEFAULT '0.0.1', reason NUMERIC NOT NULL DEFAULT '0')";
            sqLiteDatabase.execSQL(createHardwareInfo);
        }

        if (oldVersion < 4) {
            // Users loses all its rows and is recreated empty in the current shape.
            sqLiteDatabase.execSQL("DROP TABLE Users");
            String createUsers = "CREATE TABLE IF NOT EXISTS Users (_id TEXT NOT NULL PRIMARY KEY, Username TEXT, FirstName TEXT, LastName TEXT)";
            sqLiteDatabase.execSQL(createUsers);
        }

        if (oldVersion < 5) {
            sqLiteDatabase.execSQL("ALTER TABLE Permissions ADD start TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Permissions ADD end TEXT");

            // A file older than version 5 calls clearAll twice, here and again in step 6.
            NetworkIntentService.clearAll(this.context);
        }

        if (oldVersion < 6) {
            sqLiteDatabase.execSQL("ALTER TABLE Locks ADD boltState TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Locks ADD boltStateTime TEXT");

            NetworkIntentService.clearAll(this.context);
        }

        if (oldVersion < 7) {
            String createUserFeatureInfo = "CREATE TABLE IF NOT EXISTS UserFeatures (user_id TEXT NOT NULL, feature NUMERIC NOT NULL DEFAULT '0', available TEXT NOT NULL DEFAULT 'NO', requiredVersion TEXT DEFAULT '0.0.1', reason NUMERIC NOT NULL DEFAULT '0')";
            sqLiteDatabase.execSQL(createUserFeatureInfo);
        }

        if (oldVersion < 8) {
            sqLiteDatabase.execSQL("ALTER TABLE Certificates ADD DeviceName TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Certificates ADD Expiry TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Devices ADD name TEXT");
        }

        if (oldVersion < 9) {
            final String newColumn = "ALTER TABLE Locks ADD hardwareType NUMERIC DEFAULT 0";
            sqLiteDatabase.execSQL(newColumn);
            sqLiteDatabase.execSQL("ALTER TABLE Certificates ADD DeviceType TEXT");
        }

        // DeviceType is added only when it is absent. A file that has just run step 9 already has
        // the column, and ALTER TABLE ADD throws on a column that already exists.
        if (oldVersion < 10) {
            if (!hasDeviceTypeColumn(sqLiteDatabase)) {
                sqLiteDatabase.execSQL("ALTER TABLE Certificates ADD DeviceType TEXT");
            }
        }

        if (oldVersion < 11) {
            sqLiteDatabase.execSQL("ALTER TABLE Locks ADD upgradeVersion TEXT");
        }
        
        if (oldVersion < 12) {
            sqLiteDatabase.execSQL("ALTER TABLE Locks ADD sequenceNumber NUMERIC DEFAULT 0");
            sqLiteDatabase.execSQL("ALTER TABLE Locks ADD historySequenceNumber NUMERIC DEFAULT 0");
        }
        
        // The old Devices table must already hold all nine listed columns for the copy to work;
        // name comes from step 8.
        if (oldVersion < 13) {
            final String createDevices =
                    "CREATE TABLE IF NOT EXISTS Devices (permission_id TEXT NOT NULL PRIMARY KEY, lock_id TEXT, deviceDbuToken TEXT, deviceVerificationToken TEXT, grantee_device_id TEXT, grantor_user_id TEXT, certificate TEXT, status TEXT, name TEXT)";

            final List<String> deviceColumns = Arrays.asList(
                    "permission_id",
                    "lock_id",
                    "deviceDbuToken",
                    "deviceVerificationToken",
                    "grantee_device_id",
                    "grantor_user_id",
                    "certificate",
                    "status",
                    "name"
            );
            recreateTable(sqLiteDatabase, "Devices", createDevices, deviceColumns);
        }

        // These defaults match onCreate's Locks columns, so existing rows get battery level -1 and
        // zero for both status values.
        if (oldVersion < 14) {
            sqLiteDatabase.execSQL("ALTER TABLE Locks ADD COLUMN batteryLevel INTEGER DEFAULT -1;");
            sqLiteDatabase.execSQL("ALTER TABLE Locks ADD COLUMN batteryChargeStatus INTEGER DEFAULT 0;");
            sqLiteDatabase.execSQL("ALTER TABLE Locks ADD COLUMN mainPowerStatus INTEGER DEFAULT 0;");
        }

        // This rebuild puts Certificates in onCreate's column order. The copy needs DeviceName and
        // Expiry from step 8 and DeviceType from step 9 or 10.
        if (oldVersion < 15) {
            final String createCertificates =
                    "CREATE TABLE IF NOT EXISTS Certificates (PrivateKey TEXT, PrivateSigningKey TEXT, PublicSigningKey TEXT, SignedPublicCertificate TEXT, UUID TEXT, DeviceName TEXT, Expiry TEXT, DeviceType TEXT)";

            final List<String> certificateColumns = Arrays.asList(
                    "PrivateKey",
                    "PrivateSigningKey",
                    "PublicSigningKey",
                    "SignedPublicCertificate",
                    "UUID",
                    "DeviceName",
                    "Expiry",
                    "DeviceType"
            );
            recreateTable(sqLiteDatabase, "Certificates", createCertificates, certificateColumns);
        }

        // The Profile copy fails if any existing row has a null or repeated UserID, because the
        // new table makes that column a NOT NULL primary key.
        if (oldVersion < 16) {
            final String createProfile =
                "CREATE TABLE IF NOT EXISTS Profile (UserID TEXT NOT NULL PRIMARY KEY, Username TEXT, FirstName TEXT, LastName TEXT, Verified NUMERIC)";

            final List<String> profileColumns = Arrays.asList(
                "UserID",
                "Username",
                "FirstName",
                "LastName",
                "Verified"
            );
            recreateTable(sqLiteDatabase, "Profile", createProfile, profileColumns);
        }
    }
}
