/*
 * Describes a capability record stored in the capability table and the helpers that move it
 * between SQLite and model objects. A Selector bundles a caller-supplied Factory with converters
 * for the type and status enums. It builds the per-credential query and hands out a RowReader,
 * which decodes each cursor row through those same converters and the factory. InsertStatement
 * encodes with the Selector's converters in the opposite direction, so a record written and read
 * back round-trips only if each converter's encode and decode are inverses.
 */
package app.data.reader;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteProgram;

import app.sqlite.query.Converter;
import app.sqlite.query.DelegatingStatement;
import app.sqlite.query.RawQuery;
import app.sqlite.query.RowMapper;
import app.sqlite.args.StringSet;

import com.nortafen.sdk.commercial.network.wallet.values.Capability;

public interface CapabilityModel {

    interface Factory<T extends CapabilityModel> {

        T create(@Nullable String credentialId,
                @NonNull Capability.CapabilityType type,
                @NonNull Capability.CapabilityStatus status);

    }

    final class Selector<T extends CapabilityModel> {

        public final Factory<T> factory;
        public final Converter<Capability.CapabilityType, String> typeConverter;
        public final Converter<Capability.CapabilityStatus, String> statusConverter;

        public Selector(@NonNull Factory<T> factory,
                        @NonNull Converter<Capability.CapabilityType, String> typeConverter,
                        @NonNull Converter<Capability.CapabilityStatus, String> statusConverter) {
            this.factory = factory;
            this.typeConverter = typeConverter;
            this.statusConverter = statusConverter;
        }

        @NonNull public RawQuery forCredential(@Nullable String credentialId) {
            return new CredentialQuery(credentialId);
        }

        @NonNull public RowReader<T> rowReader() {
            return new RowReader<>(this);
        }

        private final class CredentialQuery extends RawQuery {

            @Nullable private final String credentialId;

            CredentialQuery(@Nullable String credentialId) {
                super("SELECT *\n" +
                        "FROM capability\n" +
                        "WHERE device_credential = ?1", new StringSet("capability"));
                this.credentialId = credentialId;
            }

            @Override
            public void bindTo(SupportSQLiteProgram program) {
                // Slot 1 is the ?1 in the SQL. A null id binds SQL NULL, and because NULL = NULL
                // is never true in SQL, that query then returns no rows.
                if (credentialId != null) {
                    program.bindString(1, credentialId);
                } else {
                    program.bindNull(1);
                }
            }

        }

    }

    final class RowReader<T extends CapabilityModel> implements RowMapper<T> {

        private final Selector<T> selector;

        public RowReader(@NonNull Selector<T> selector) {
            this.selector = selector;
        }

        @Override
        public T mapRow(@NonNull Cursor cursor) {
            // Reads columns by position from SELECT *, so the table must declare
            // device_credential, type and status in that order. A NULL first column becomes a null
            // credential id.
            return selector.factory.create(cursor.isNull(0) ? null : cursor.getString(0),
                    selector.typeConverter.decode(cursor.getString(1)),
                    selector.statusConverter.decode(cursor.getString(2)));
        }
    }

    @Nullable String getDeviceCredentialId();

    @NonNull Capability.CapabilityType type();

    @NonNull Capability.CapabilityStatus getStatus();

    final class InsertStatement extends DelegatingStatement {

        private final Selector<? extends CapabilityModel> selector;

        public InsertStatement(@NonNull SupportSQLiteDatabase database,
                               Selector<? extends CapabilityModel> selector) {
            // INSERT OR REPLACE makes SQLite delete any row that conflicts on a uniqueness
            // constraint before inserting, so binding and executing again for the same key updates
            // instead of failing.
            super("capability", database.compileStatement("INSERT OR REPLACE INTO capability(device_credential, type, status)\n" +
                    "VALUES (?, ?, ?)"));
            this.selector = selector;
        }

        public void bind(@Nullable String deviceCredentialId, @NonNull Capability.CapabilityType type, @NonNull Capability.CapabilityStatus status) {
            if (deviceCredentialId == null) bindNull(1);
            else bindString(1, deviceCredentialId);

            // Encoding with the same converters RowReader decodes with keeps the stored strings
            // readable back into enums.
            bindString(2, selector.typeConverter.encode(type));
            bindString(3, selector.statusConverter.encode(status));
        }

    }

}
