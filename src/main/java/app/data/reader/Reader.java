/*
 * Describes a stored reader record and the SQL code around the reader table. InsertStatement and
 * DeleteAllStatement compile write statements against a given database. ReaderQueries builds a
 * query that joins each reader to its organization row. JoinedRowMapper turns one row of that
 * query into a reader and an organization through their factories, then hands both to a Combiner
 * that builds the caller's result type. Column order has to match in three places: the insert
 * placeholders, the factory parameter order and the fixed cursor indexes in mapRow.
 */
package app.data.reader;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteProgram;

import app.sqlite.args.StringSet;
import app.sqlite.query.DelegatingStatement;
import app.sqlite.query.RawQuery;
import app.sqlite.query.RowMapper;

public interface Reader
{
    /**
     * The seven getters follow the table's column order, which is also the order of the insert
     * placeholders and the factory parameters.
     */
    @NonNull String getId();
    @NonNull String name();
    @NonNull String getOrganization();
    @NonNull String getFirmwareVersion();
    boolean isUpgradeAvailable();
    @NonNull String getAvailableFirmwareVersion();
    @NonNull String getProductDescriptor();
    
    interface ReaderFactory<T extends Reader>
    {
        /**
         * Parameters arrive in cursor column order 0 to 6, so reordering them breaks
         * JoinedRowMapper.mapRow.
         */
        T create(@NonNull String id, @NonNull String name, @NonNull String organization, @NonNull String firmwareVersion, boolean
                upgradeAvailable, @NonNull String availableFirmwareVersion, @NonNull String productDescriptor);
    }
    
    final class InsertStatement extends DelegatingStatement
    {
        public InsertStatement(@NonNull SupportSQLiteDatabase database)
        {
            // INSERT OR REPLACE deletes an existing row that clashes with the new one on a unique
            // or primary key column, instead of failing. The split literal joins back into the
            // single column name availableFirmwareVersion.
            super("reader", database.compileStatement(
                    "INSERT OR REPLACE INTO reader (id, name, organization, firmwareVersion, isUpgradeAvailable, availableFirmwareVersi" +
                            "on, productDescriptor)\nVALUES (?, ?, ?, ?, ?, ?, ?)"));
        }
        
        /**
         * This method only binds the seven values to placeholders 1 to 7 and does not run the
         * statement, so running it has to be a separate call afterwards.
         */
        public void insert(@NonNull String id, @NonNull String name, @NonNull String organization, @NonNull String firmwareVersion,
                boolean upgradeAvailable, @NonNull String availableFirmwareVersion, @NonNull String productDescriptor)
        {
            bindString(1, id);
            bindString(2, name);
            bindString(3, organization);
            bindString(4, firmwareVersion);
            // The flag is stored as the number 1 or 0. mapRow reads it back with getInt(4) == 1,
            // so any other stored number reads as false.
            bindLong(5, upgradeAvailable ? 1 : 0);
            bindString(6, availableFirmwareVersion);
            bindString(7, productDescriptor);
        }
    }
    
    final class DeleteAllStatement extends DelegatingStatement
    {
        public DeleteAllStatement(@NonNull SupportSQLiteDatabase database)
        {
            // The statement has no WHERE clause, so running it removes every row in reader.
            super("reader", database.compileStatement("DELETE FROM reader"));
        }
    }
    
    final class ReaderQueries<T extends Reader>
    {
        public ReaderQueries(@NonNull ReaderFactory<T> factory)
        {
            this.factory = factory;
        }
        
        @NonNull
        public RawQuery queryByOrganization(@NonNull String organizationId)
        {
            // The organization id is kept and is bound only when bindTo is called on the returned
            // query.
            return new OrganizationQuery(organizationId);
        }
        
        @NonNull
        public <T2 extends OrganizationModel, R extends JoinedResult<T, T2>> JoinedRowMapper<T, T2, R> createMapper(Combiner<T, T2, R> combiner,
                OrganizationModel.Repository<T2> rowReader)
        {
            // Passing this gives the mapper the reader factory that ReaderQueries holds in its
            // public field.
            return new JoinedRowMapper<>(combiner, this, rowReader);
        }
        
        public final ReaderFactory<T> factory;
        
        private final class OrganizationQuery extends RawQuery
        {
            @NonNull private final String organizationId;
            
            OrganizationQuery(@NonNull String organizationId)
            {
                // The inner JOIN drops readers whose organization value matches no organization
                // id. SELECT * lists the reader columns before the organization columns, which is
                // the layout that mapRow's fixed indexes depend on. ?1 is the numbered parameter
                // that bindTo fills.
                super("SELECT *\nFROM reader\nJOIN organization ON reader.organization = organization.id\nWHERE organization = ?1",
                        new StringSet("reader", "organization"));
                this.organizationId = organizationId;
            }
            
            @Override
            public void bindTo(SupportSQLiteProgram program)
            {
                program.bindString(1, organizationId);
            }
        }
    }
    
    final class JoinedRowMapper<T1 extends Reader, T2 extends OrganizationModel, T extends JoinedResult<T1, T2>> implements RowMapper<T>
    {
        public JoinedRowMapper(Combiner<T1, T2, T> combiner, @NonNull ReaderQueries<T1> readerMapper,
                @NonNull OrganizationModel.Repository<T2> organizationMapper)
        {
            this.combiner = combiner;
            this.readerMapper = readerMapper;
            this.organizationMapper = organizationMapper;
        }
        
        @Override
        @NonNull
        public T mapRow(@NonNull Cursor cursor)
        {
            // Columns 0-6 hold the reader row, columns 7-8 the joined organization row.
            T1 reader1 = readerMapper.factory
                    .create(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getInt(4) == 1,
                            cursor.getString(5), cursor.getString(6));
            // Only columns 7 and 8 are read for the organization, and they are passed to its
            // factory in that order.
            T2 organization2 = organizationMapper.factory.create(cursor.getString(7), cursor.getString(8));
            // The combiner, not this mapper, decides how the reader and organization pair becomes
            // the returned result.
            return combiner.combine(reader1, organization2);
        }
        
        private final Combiner<T1, T2, T> combiner;
        private final ReaderQueries<T1> readerMapper;
        private final OrganizationModel.Repository<T2> organizationMapper;
    }
    
    interface Combiner<T1 extends Reader, T2 extends OrganizationModel, T extends JoinedResult<T1, T2>>
    {
        T combine(@NonNull T1 reader, @NonNull T2 organization);
    }
    
    interface JoinedResult<T1 extends Reader, T2 extends OrganizationModel>
    {
        @NonNull T1 getReader();
        @NonNull T2 getOrganization();
    }
}
