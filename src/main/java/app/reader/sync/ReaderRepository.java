/*
 * Declares reader operations: saving one reader, looking one up by organization and reader id, and
 * observing the synced list of an organization's readers.
 */
package app.reader.sync;

import com.nortafen.sdk.commercial.network.admin.values.Organization;
import com.nortafen.sdk.commercial.values.ReaderInfo;
import com.nortafen.sdk.common.sync.SyncResult;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;

import java.util.List;
import java.util.UUID;

public interface ReaderRepository {

    Completable save(ReaderInfo readerInfo);

    Maybe<ReaderInfo> findReader(String organizationId, UUID readerId);

    Observable<SyncResult<List<ReaderInfo>>> observeReaders(Organization organization);

}
