package app.reader.sync;

import com.nortafen.sdk.commercial.network.admin.values.Organization;
import com.nortafen.sdk.commercial.values.ReaderInfo;
import com.nortafen.sdk.common.sync.SyncResult;

import e.a.b_2;
import e.a.k;
import e.a.q;

import java.util.List;
import java.util.UUID;

public interface ReaderRepository {

    b_2 save(ReaderInfo readerInfo);

    /**
     * Finds one reader by id within the given organization.
     */
    k<ReaderInfo> findReader(String organizationId, UUID readerId);

    /**
     * Emits sync results for the organization's reader list.
     */
    q<SyncResult<List<ReaderInfo>>> observeReaders(Organization organization);

}
