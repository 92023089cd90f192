/*
 * Reads session key material from the encrypted database. The device's own key, certificate and
 * client UUID come from Certificates, per-lock verification tokens and certificates from Devices,
 * and feature rows from LockFeatures. Certificates is read without a selection, and only its first
 * row is used. Stored blobs are Base64 text decoded with the default flags. When
 * SecureDatabase.query returns null, the getters return null, except getCertificate, which still
 * returns an object.
 */
package com.nortafen.sdk.common.database;

import android.content.Context;
import android.database.Cursor;
import android.util.Base64;

import app.device.info.LockFeatureRecord;
import app.device.info.PermissionRecord;
import app.events.EventTags;
import app.events.Logger;
import app.lock.storage.LockFeature;
import app.lock.storage.LockInfo;
import app.lock.storage.LockLookup;

import com.nortafen.sdk.residential.network.legacy.AccountProvider;
import com.nortafen.sdk.residential.network.legacy.account.Credentials;
import com.nortafen.sdk.support.protocol.crypto.SessionState;
import com.nortafen.sdk.support.protocol.model.certificate.AckCertificate;

import dagger.Lazy;

import java.util.Set;
import java.util.UUID;

public abstract class LocalCertificateStore implements SessionState {

    private final SecureDatabase database;
    /**
     * Dagger Lazy creates the LockLookup on the first get() and returns the same instance
     * afterwards.
     */
    private final Lazy<LockLookup> lockHolder;
    private AccountProvider legacyNetwork;
    protected Context context;

    public LocalCertificateStore(Context context, 
                                 AccountProvider legacyNetwork,
                                 Lazy<LockLookup> lockHolder, 
                                 SecureDatabase database) {
        this.legacyNetwork = legacyNetwork;
        this.context = context;
        this.lockHolder = lockHolder;
        this.database = database;
    }

    /**
     * Returns the id of the current account's permission on the lock. It returns null when there
     * is no account, no matching lock, or no permission for that user id. The lock is looked up
     * before the account is fetched.
     */
    @Override
    public String getName(final UUID lockId) {
        LockInfo lock = lockHolder.get().findLock(lockId);
        
        final Credentials account = this.legacyNetwork.getAccount(this.context);
        if (account == null) {
            return null;
        }
        
        final String userId = account.getId();

        if (lock != null) {
            final PermissionRecord permission;
            permission = lock.findPermission(userId);
            if (permission != null) {
                return permission.getId();
            }
        }
        return null;
    }

    /**
     * Returns null when the query fails or Certificates is empty. Otherwise it returns the first
     * row's PrivateKey text, Base64-decoded.
     */
    @Override
    public byte[] getSecretKey() {
        byte[] claims = null;

        String[] columns = {"PrivateKey"};


        Cursor cursor = database.query("Certificates", columns, null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                String pw_enc = cursor.getString(cursor.getColumnIndex("PrivateKey"));
                claims = Base64.decode(pw_enc, Base64.DEFAULT);
            }
            cursor.close();
        }

        return claims;
    }

    /**
     * Reads the first row the same way as getSecretKey, but from the SignedPublicCertificate
     * column.
     */
    @Override
    public byte[] getSharedSecret() {
        byte[] claims = null;

        String[] columns = {"SignedPublicCertificate"};

        Cursor cursor = database.query("Certificates", columns, null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                String pw_enc = cursor.getString(cursor.getColumnIndex("SignedPublicCertificate"));
                claims = Base64.decode(pw_enc, Base64.DEFAULT);
            }
            cursor.close();
        }

        return claims;
    }

    /**
     * Needs the client UUID from Certificates first; without it, no query runs. A row must match
     * the argument as lock_id and the client UUID as grantee_device_id, both in UUID.toString's
     * lowercase hyphenated form. The first match's deviceVerificationToken is then decoded.
     */
    @Override
    public byte[] getKeyFor(UUID _permission_id) {
        UUID clientId = getClientId();
        if (clientId == null) {
            return null;
        }
        String uuid = clientId.toString();
        byte[] claims = null;

        String[] columns = {
                "lock_id",
                "grantee_device_id",
                "deviceVerificationToken"};

        // Table names in SQLite are case-insensitive, so "devices" reaches the Devices table.
        Cursor cursor = database.query(
                "devices",
                columns, "lock_id"
                        + "='" + _permission_id.toString() + "'" + " AND "
                        + "grantee_device_id" + "='" + uuid + "'");

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                String pw_enc = cursor.getString(cursor.getColumnIndex("deviceVerificationToken"));
                claims = Base64.decode(pw_enc, Base64.DEFAULT);
            }

            cursor.close();
        }

        return claims;
    }

    @Override
    public UUID getClientId() {
        UUID retval = null;
        String[] columns = {"UUID"};

        Cursor cursor = database.query("Certificates", columns, null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // UUID.fromString throws IllegalArgumentException when the stored text is not in
                // UUID form.
                retval = UUID.fromString(cursor.getString(cursor.getColumnIndex("UUID")));
            }
            cursor.close();
        }
        return retval;
    }

    /**
     * Always returns an AckCertificate, whose claims are null when no Devices row matches or the
     * query returns null. Only the no-row case logs a warning.
     */
    @Override
    public AckCertificate getCertificate(UUID _permission_id) {
        
		byte[] claims = null;

        String[] columns = {
                "lock_id",
                "certificate"};

        Cursor cursor = database.query(
                "Devices",
                columns,
                "lock_id"
                        + "='"+ _permission_id.toString() + "'");


        if (cursor != null) {
            if (cursor.moveToFirst()) {
                String cert = cursor.getString(cursor.getColumnIndex("certificate"));
                claims = Base64.decode(cert, Base64.DEFAULT);
            } else {
                Logger.warn(EventTags.CERTIFICATE, "Something went wrong getting the permission certificate!");
            }

            cursor.close();
        }

        return new AckCertificate(claims);
    }

    /**
     * Passing null columns selects every column. The cursor, which is null when the query fails,
     * goes to LockFeatureRecord.loadFeatures and is closed only after that call returns.
     */
    @Override
    public Set<LockFeature> getHardwareInfos(UUID guid) {
        Cursor cursor = database.query(
                "LockFeatures", 
                null, 
                "lock_id" + "='" + guid.toString() + "'");
        
        Set<LockFeature> info = LockFeatureRecord.loadFeatures(cursor);
        if (cursor != null) {
            cursor.close();
        }
        return info;
    }
    
    

}
