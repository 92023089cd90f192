package app.storage;

import androidx.annotation.NonNull;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * Creates the tables of the "smartreader" database. Column order matters: the row readers in
 * app.data.reader read SELECT * results by position.
 */
public class SqliteCallback extends SupportSQLiteOpenHelper.Callback {

    private static final int VERSION = 1;

    public SqliteCallback() {
        super(VERSION);
    }

    @Override
    public void onCreate(@NonNull SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE organization (\n" +
                "  id TEXT NOT NULL PRIMARY KEY,\n" +
                "  name TEXT NOT NULL\n" +
                ")");
        db.execSQL("CREATE TABLE device_credential (\n" +
                "  id TEXT NOT NULL PRIMARY KEY,\n" +
                "  organization TEXT,\n" +
                "  credential_type TEXT NOT NULL,\n" +
                "  facility_code TEXT,\n" +
                "  card_number TEXT,\n" +
                "  credential_data TEXT,\n" +
                "  credential_data_bit_length INTEGER,\n" +
                "  label TEXT,\n" +
                "  status TEXT NOT NULL\n" +
                ")");
        db.execSQL("CREATE TABLE capability (\n" +
                "  device_credential TEXT,\n" +
                "  type TEXT NOT NULL,\n" +
                "  status TEXT NOT NULL,\n" +
                "  PRIMARY KEY (device_credential, type)\n" +
                ")");
        db.execSQL("CREATE TABLE reader (\n" +
                "  id TEXT NOT NULL PRIMARY KEY,\n" +
                "  name TEXT NOT NULL,\n" +
                "  organization TEXT NOT NULL,\n" +
                "  firmwareVersion TEXT NOT NULL,\n" +
                "  isUpgradeAvailable INTEGER NOT NULL,\n" +
                "  availableFirmwareVersion TEXT NOT NULL,\n" +
                "  productDescriptor TEXT NOT NULL\n" +
                ")");
    }

    @Override
    public void onUpgrade(@NonNull SupportSQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
