/*
 * Caches ReaderInfo records in SQLite and reads them back for one organization. Writing flattens
 * each reader to a row and keeps only its organization id. Reading runs a query that joins readers
 * with organizations, so the organization name comes from the organization rows and not from the
 * reader. bindStatement and get must agree on the stored forms, such as the UUID kept as text.
 */
package app.reader.sync;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.QueryObservable;
import app.data.adapter.DescriptorCodec;
import app.data.reader.OrganizationModel;
import app.data.reader.Reader;

import com.nortafen.sdk.commercial.network.admin.values.Organization;
import com.nortafen.sdk.commercial.values.AutoValueReader;
import com.nortafen.sdk.commercial.values.ReaderInfo;
import com.nortafen.sdk.common.sync.ListInsertSyncer;

import io.reactivex.Maybe;

import java.util.List;
import java.util.UUID;

public class ReaderDao extends ListInsertSyncer<ReaderInfo> implements ReaderSource {

    /**
     * The same statement is returned for every reader, so each call replaces the values set by the
     * one before.
     */
    private final Reader.InsertStatement insertStatement;

    public ReaderDao(SupportSQLiteDatabase database) {
        super(database);
        insertStatement = new Reader.InsertStatement(database);
    }

    @Override
    protected SupportSQLiteStatement bindStatement(ReaderInfo readerInfo) {

        // The id is stored in its string form and only the organization id is kept; a reader with
        // no organization throws a NullPointerException here.
        insertStatement.insert(
                readerInfo.getId().toString(),
                readerInfo.getName(),
                readerInfo.getOrganization().getId(),
                readerInfo.getVersion(),
                readerInfo.getUpgradeAvailable(),
                readerInfo.getAvailableUpgradeVersion(),
                readerInfo.getProductDescriptor());

        return insertStatement;
    }

    @Override
    public Maybe<List<ReaderInfo>> get(String organizationId) {
        // The query is limited to readers of the given organization id.
        app.sqlite.query.RawQuery query = DescriptorCodec.factory.queryByOrganization(organizationId);
        return Maybe.create(
                new QueryObservable<>(
                        super.database,
                        query,
                        cursor -> {
                            // Each row joins a reader with its organization.
                            Reader.JoinedResult reader = DescriptorCodec.descriptorMapper.mapRow(
                                    cursor);
                            Reader r = reader.getReader();
                            OrganizationModel org = reader.getOrganization();
                            Organization organization = Organization.createOrganization(org.getId(),
                                    org.name());
                            // UUID.fromString reverses the toString used when saving; a stored id
                            // that is not a valid UUID makes the mapping throw.
                            return AutoValueReader.create(
                                    UUID.fromString(r.getId()),
                                    r.name(),
                                    organization,
                                    r.getFirmwareVersion(),
                                    r.getAvailableFirmwareVersion(),
                                    r.isUpgradeAvailable(),
                                    r.getProductDescriptor()
                            );
                        }
                )
        );
    }
}
