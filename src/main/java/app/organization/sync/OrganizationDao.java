/*
 * Stores organizations as id and name rows and reads the whole table back as Organization values.
 * bindStatement fills one reused insert per organization for the ListInsertSyncer base. get runs a
 * select-all query whose rows are each turned into an Organization.
 */
package app.organization.sync;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.QueryObservable;
import app.data.adapter.PairCapabilityCodec;
import app.data.reader.OrganizationModel;

import com.nortafen.sdk.commercial.network.admin.values.Organization;
import com.nortafen.sdk.common.sync.ListInsertSyncer;
import com.nortafen.sdk.common.sync.SyncedDataSource;

import io.reactivex.Maybe;

import java.util.List;

public class OrganizationDao extends ListInsertSyncer<Organization> implements SyncedDataSource<List<Organization>> {

    /**
     * Reused for every row; each bind replaces the previous id and name.
     */
    private final OrganizationModel.Inserter insertStatement;

    public OrganizationDao(SupportSQLiteDatabase database) {
        super(database);
        insertStatement = new OrganizationModel.Inserter(database);
    }

    @Override
    protected SupportSQLiteStatement bindStatement(Organization organization) {
        insertStatement.bind(organization.getId(), organization.getName());
        return insertStatement;
    }

    /**
     * Takes no key, so every stored organization is returned with no filtering by id.
     */
    @Override
    public Maybe<List<Organization>> get() {
        return Maybe.create(
                new QueryObservable<>(
                        super.database,
                        PairCapabilityCodec.factory.selectAll(),
                        cursor -> {
                            OrganizationModel orgData = PairCapabilityCodec.factory.rowReader().mapRow(cursor);
                            return Organization.createOrganization(orgData.getId(), orgData.name());
                        }
                )
        );
    }
}
