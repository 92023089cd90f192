/*
 * Persists capability rows tied to a credential and reads them back by credential id as plain
 * Capability values. Writes go through bindStatement, which the ListInsertSyncer base class
 * receives one item at a time. Reads build a query for one credential, map each row and rebuild
 * Capability objects without the credential id.
 */
package app.capability.sync;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.QueryObservable;
import app.data.adapter.CapabilityRegistry;
import app.data.reader.CapabilityModel;

import com.nortafen.sdk.commercial.network.wallet.values.Capability;
import com.nortafen.sdk.common.sync.ListInsertSyncer;

import io.reactivex.Maybe;
import io.reactivex.Observable;

import java.util.List;

public class CapabilityDao extends ListInsertSyncer<CredentialCapability> implements CapabilitySource {


    /**
     * One compiled insert is reused for every item, so each bind overwrites the values of the
     * previous one.
     */
    private final CapabilityModel.InsertStatement insertStatement;

    public CapabilityDao(SupportSQLiteDatabase database) {
        super(database);
        insertStatement = new CapabilityModel.InsertStatement(
                database,
                CapabilityRegistry.factoryRegistry
        );
    }

    @Override
    protected SupportSQLiteStatement bindStatement(CredentialCapability credentialCapability) {
        Capability capability = credentialCapability.getCapability();
        final var credentialId = credentialCapability.getCredentialId();
        // The credential id comes from the wrapper and type and status from the inner capability;
        // a null capability throws a NullPointerException here.
        insertStatement.bind(credentialId, capability.getType(), capability.getStatus());
        return insertStatement;
    }

    /**
     * The key s goes to forCredential as the credential id. An empty result still gives a list:
     * the empty stream collects into an empty list, so callers get an empty list rather than an
     * empty Maybe.
     */
    @Override
    public Maybe<List<Capability>> get(String s) {
        // Stored rows are mapped one by one to Capability values and collected again.
        return Maybe.create(
                        new QueryObservable<>(
                                super.database,
                                CapabilityRegistry.factoryRegistry.forCredential(s),
                                cursor -> CapabilityRegistry.defaultRegistry.mapRow(cursor)
                        )
                ).flatMapObservable(
                        list -> Observable.fromIterable(list)
                ).map(
                        cap2 -> new Capability(cap2.type(), cap2.getStatus())
                ).toList()
                .toMaybe();
    }
}
