/*
 * Combines a remote and a local ReaderSource. Saving and single lookups use only the local source.
 * observeReaders hands both sources to a SyncedDataSourceObservableFactory: the remote one as a
 * fetch function and the local one wrapped as a keyless SyncedDataSource bound to one
 * organization.
 */
package app.reader.sync;

import com.nortafen.sdk.commercial.network.admin.values.Organization;
import com.nortafen.sdk.commercial.values.ReaderInfo;
import com.nortafen.sdk.common.sync.SyncResult;
import com.nortafen.sdk.common.sync.SyncedDataSource;
import com.nortafen.sdk.common.sync.SyncedDataSourceObservableFactory;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class ReaderRepositoryImpl implements ReaderRepository {

    private final ReaderSource remoteReaderSource;
    private final ReaderSource localReaderSource;
    private final SyncedDataSourceObservableFactory observableFactory;

    ReaderRepositoryImpl(
            ReaderSource remoteSource,
            ReaderSource localSource,
            SyncedDataSourceObservableFactory observedSource) {
        this.remoteReaderSource = remoteSource;
        this.localReaderSource = localSource;
        this.observableFactory = observedSource;
    }

    @Override
    public Completable save(ReaderInfo readerInfo) {
        // A single reader is wrapped in a one-element list because the source saves whole lists.
        return localReaderSource.save(Collections.singletonList(readerInfo));
    }

    @Override
    public Maybe<ReaderInfo> findReader(String organizationId, UUID readerId) {
        // Loads every cached reader of the organization and keeps the first whose UUID equals
        // readerId. No match, or an empty local result, gives an empty Maybe; a null readerId
        // throws once a reader is compared.
        return localReaderSource.get(organizationId)
                .flatMap(list -> list.stream()
                        .filter(reader -> readerId.equals(reader.getId()))
                        .findFirst()
                        .map(Maybe::just)
                        .orElseGet(Maybe::empty));
    }

    /**
     * The remote call sits in a lambda, so it runs only when the factory invokes it, not when
     * observeReaders is called.
     */
    @Override
    public Observable<SyncResult<List<ReaderInfo>>> observeReaders(Organization organization) {
        // Readers fetched from the remote source are kept in the local source.
        return observableFactory.observe(
                () -> remoteReaderSource.get(organization.getId()),
                new SyncedDataSource<>() {
                    @Override
                    public Completable save(List<ReaderInfo> readersOrgs) {
                        return localReaderSource.save(readersOrgs);
                    }

                    @Override
                    public Maybe<List<ReaderInfo>> get() {
                        // The anonymous source captures organization, so its get always reads the
                        // readers of that one organization.
                        return localReaderSource.get(organization.getId());
                    }
                }
        );
    }
}
