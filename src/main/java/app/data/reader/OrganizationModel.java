/*
 * Describes an organization, an id and a name, and how it is stored in the organization table.
 * Repository wraps the caller's Factory, offers a query for all rows, and hands out a RowReader
 * that builds one model per row. Inserter writes a row. DeviceCredentialModel's join reads these
 * same two columns after a credential's columns.
 */
package app.data.reader;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.sqlite.query.DelegatingStatement;
import app.sqlite.query.RawQuery;
import app.sqlite.query.RowMapper;
import app.sqlite.args.StringSet;

public interface OrganizationModel {

    interface Factory<T extends OrganizationModel> {

        T create(@NonNull String id,
                @NonNull String name);

    }

    final class Repository<T extends OrganizationModel> {

        public final Factory<T> factory;

        public Repository(@NonNull Factory<T> factory) {
            this.factory = factory;
        }

        @NonNull public RawQuery selectAll() {
            return new RawQuery(
                    "SELECT * FROM organization",
                    new StringSet("organization")
            );
        }

        @NonNull public RowReader<T> rowReader() {
            return new RowReader<>(this);
        }

    }

    final class RowReader<T extends OrganizationModel> implements RowMapper<T> {

        private final Repository<T> repository;

        public RowReader(@NonNull Repository<T> repository) {
            this.repository = repository;
        }

        @Override
        public T mapRow(@NonNull Cursor cursor) {
            // Column 0 is taken as id and column 1 as name, so the table must declare them in that
            // order for SELECT * to line up.
            return repository.factory.create(cursor.getString(0), cursor.getString(1));
        }
    }

    @NonNull String getId();

    @NonNull String name();

    final class Inserter extends DelegatingStatement {

        public Inserter(@NonNull SupportSQLiteDatabase database) {
            // If id is under a uniqueness constraint, inserting an existing id replaces that row
            // instead of failing.
            super("organization", database.compileStatement(
                    "INSERT OR REPLACE INTO organization (id, name)\n" +
                    "VALUES (?, ?)"
            ));
        }

        public void bind(
                @NonNull String id,
                @NonNull String name
        ) {
            bindString(1, id);
            bindString(2, name);
        }

    }

}
