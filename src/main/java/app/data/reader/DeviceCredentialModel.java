/*
 * Describes a device credential row and the SQLite plumbing around it. Repository holds the
 * caller's Factory plus converters for the credential type and status. Its selectAll query joins
 * each credential to its organization, and join pairs it with an OrganizationModel.Repository to
 * build a JoinReader. JoinReader turns each joined row into a credential and an organization
 * through the two factories, then lets the Joiner combine them. Inserter writes one credential
 * using the same converters in reverse, and Deleter empties the table.
 */
package app.data.reader;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.sqlite.query.Converter;
import app.sqlite.query.DelegatingStatement;
import app.sqlite.query.RawQuery;
import app.sqlite.query.RowMapper;
import app.sqlite.args.StringSet;

import com.nortafen.sdk.commercial.network.wallet.values.DeviceCredential;

public interface DeviceCredentialModel {

    interface Factory<T extends DeviceCredentialModel> {

        T create(@NonNull String id,
                 @Nullable String organization,
                 @NonNull DeviceCredential.CredentialType credentialType,
                 @Nullable String facilityCode,
                 @Nullable String cardNumber,
                 @Nullable String credentialData,
                 @Nullable Integer credentialDataBitLength,
                 @Nullable String label,
                 @NonNull DeviceCredential.Status status);

    }

    final class Repository<T extends DeviceCredentialModel> {

        public final Factory<T> factory;
        public final Converter<DeviceCredential.CredentialType, String> typeConverter;
        public final Converter<DeviceCredential.Status, String> statusConverter;

        public Repository(
                @NonNull Factory<T> factory,
                @NonNull Converter<DeviceCredential.CredentialType, String> typeConverter,
                @NonNull Converter<DeviceCredential.Status, String> statusConverter
        ) {
            this.factory = factory;
            this.typeConverter = typeConverter;
            this.statusConverter = statusConverter;
        }

        /**
         * This is an inner join, so credentials whose organization is NULL or has no matching
         * organization id are left out of the result.
         */
        @NonNull public RawQuery selectAll() {
            return new RawQuery(
                    "SELECT *\n" +
                    "FROM device_credential\n" +
                    "JOIN organization ON device_credential.organization = organization.id",
                    new StringSet("device_credential", "organization")
            );
        }

        /**
         * Ties this repository to an organization repository; the returned reader is meant for
         * rows of selectAll, whose column layout it assumes.
         */
        @NonNull public <T2 extends OrganizationModel, R extends Joined<T, T2>> JoinReader<T, T2, R> join(
                Joiner<T, T2, R> joiner,
                OrganizationModel.Repository<T2> organizationReader
        ) {
            return new JoinReader<>(joiner, this, organizationReader);
        }

    }

    /**
     * Supplied by the caller to combine one decoded credential and its organization into the
     * single value a JoinReader returns per row.
     */
    interface Joiner<T1 extends DeviceCredentialModel, T2 extends OrganizationModel, T extends Joined<T1, T2>> {

        T join(
                @NonNull T1 credential,
                @NonNull T2 organization
        );

    }

    interface Joined<T1 extends DeviceCredentialModel, T2 extends OrganizationModel> {

        @NonNull T1 getCredential();

        @NonNull T2 getOrganization();

    }

    final class JoinReader<T1 extends DeviceCredentialModel, T2 extends OrganizationModel, T extends Joined<T1, T2>>
            implements RowMapper<T> {

        private final Joiner<T1, T2, T> joiner;
        private final Repository<T1> repository;
        private final OrganizationModel.Repository<T2> organizationReader;

        public JoinReader(Joiner<T1, T2, T> joiner,
                          @NonNull Repository<T1> repository,
                          @NonNull OrganizationModel.Repository<T2> organizationReader) {
            this.joiner = joiner;
            this.repository = repository;
            this.organizationReader = organizationReader;
        }

        @Override
        @NonNull public T mapRow(@NonNull Cursor cursor) {
            // Positions 0 to 8 are the credential columns and 9 and 10 the organization's id and
            // name. That holds only while SELECT * lists device_credential's columns first, in the
            // same order as the Inserter's column list. isNull is checked so an SQL NULL reaches
            // the factory as Java null, and for column 6 the conditional boxes the int into an
            // Integer without unboxing any null.
            return joiner.join(
                    repository.factory.create(
                            cursor.getString(0),
                            cursor.isNull(1) ? null : cursor.getString(1),
                            repository.typeConverter.decode(cursor.getString(2)),
                            cursor.isNull(3) ? null : cursor.getString(3),
                            cursor.isNull(4) ? null : cursor.getString(4),
                            cursor.isNull(5) ? null : cursor.getString(5),
                            cursor.isNull(6) ? null : cursor.getInt(6),
                            !cursor.isNull(7) ? cursor.getString(7) : null,
                            repository.statusConverter.decode(cursor.getString(8))
                    ),
                    organizationReader.factory.create(
                            cursor.getString(9),
                            cursor.getString(10)
                    )
            );
        }
        
    }

    /**
     * Placeholders follow the column list, so bind must fill positions 1 to 9 in exactly that
     * order. INSERT OR REPLACE overwrites a row that collides on a uniqueness constraint.
     */
    final class Inserter extends DelegatingStatement {

        private final Repository<? extends DeviceCredentialModel> repository;

        public Inserter(@NonNull SupportSQLiteDatabase database,
                        Repository<? extends DeviceCredentialModel> repository) {
            super("device_credential", database.compileStatement(
                    "INSERT OR REPLACE INTO device_credential(id, organization, credential_type, facility_code, card_number, credential_data, credential_data_bit_length, label, status)\n" +
                            "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)"
            ));
            this.repository = repository;
        }

        /**
         * Every nullable argument binds SQL NULL when null, so all nine slots are set on each call
         * and a reused statement keeps nothing from the previous bind. Type and status are stored
         * as their converter encodings.
         */
        public void bind(@NonNull String id,
                         @Nullable String organization,
                         @NonNull DeviceCredential.CredentialType credentialType,
                         @Nullable String facilityCode,
                         @Nullable String cardNumber,
                         @Nullable String credentialData,
                         @Nullable Integer credentialDataBitLength,
                         @Nullable String label,
                         @NonNull DeviceCredential.Status status) {
            bindString(1, id);
            if (organization == null) bindNull(2);
            else bindString(2, organization);
            bindString(3, repository.typeConverter.encode(credentialType));
            if (facilityCode == null) bindNull(4);
            else bindString(4, facilityCode);
            if (cardNumber == null) bindNull(5);
            else bindString(5, cardNumber);
            if (credentialData == null) bindNull(6);
            else bindString(6, credentialData);
            // The Integer is unboxed and widened to long, because the statement interface binds
            // integers only through bindLong.
            if (credentialDataBitLength == null) bindNull(7);
            else bindLong(7, credentialDataBitLength);
            if (label == null) bindNull(8);
            else bindString(8, label);
            bindString(9, repository.statusConverter.encode(status));
        }

    }

    /**
     * Has no WHERE clause, so executing it removes every credential row. Constructing it only
     * compiles the statement; nothing is deleted until execute or executeUpdateDelete runs.
     */
    final class Deleter extends DelegatingStatement {

        public Deleter(@NonNull SupportSQLiteDatabase database) {
            super("device_credential", database.compileStatement("DELETE FROM device_credential"));
        }

    }

    @Nullable String getOrganization();

    @NonNull String getId();

    @NonNull DeviceCredential.Status getStatus();

    @Nullable Integer getCredentialDataBitLength();

    @Nullable String getFacilityCode();

    @Nullable String getCardNumber();

    @Nullable String getCredentialData();

    @NonNull DeviceCredential.CredentialType getCredentialType();

    @Nullable String getLabel();

}
