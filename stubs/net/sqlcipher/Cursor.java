/*
 * Stand-in for SQLCipher for Android (net.zetetic:android-database-sqlcipher), the encrypted
 * SQLite that keeps the SDK's "kevo" database. Its native library (libsqlcipher.so) is built for
 * Android's ABIs only and does not load in the host's JVM, so every registration stops at the
 * first database call. These classes have the members the app calls and keep the database in the
 * platform's plain SQLite (android.database.sqlite), which the host provides: nothing is
 * encrypted and the passphrase is not used.
 */
package net.sqlcipher;

/** A cursor over a query's rows. */
public interface Cursor extends android.database.Cursor {
}
