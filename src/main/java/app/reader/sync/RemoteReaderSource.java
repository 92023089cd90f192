/*
 * Fetches an organization's readers from the admin API and turns each JSON item into a ReaderInfo;
 * it serves reads only. get expands the response items, maps them through toReader and collects
 * them back into one list, while save always fails.
 */
package app.reader.sync;

import app.network.admin.AdminClient;

import com.nortafen.sdk.commercial.network.admin.values.Organization;
import com.nortafen.sdk.commercial.network.admin.values.ReaderJson;
import com.nortafen.sdk.commercial.values.AutoValueReader;
import com.nortafen.sdk.commercial.values.ReaderInfo;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;

import java.util.List;
import java.util.UUID;

public class RemoteReaderSource implements ReaderSource {

    private final AdminClient api;

    RemoteReaderSource(AdminClient api) {
        this.api = api;
    }

    // Saving readers through the remote source is not supported.
    @Override
    public Completable save(List<ReaderInfo> readers) {
        // The failure is returned as an error Completable, so it reaches subscribers instead of
        // being thrown to the caller.
        return Completable.error(new UnsupportedOperationException("not implemented"));
    }

    @Override
    public Maybe<List<ReaderInfo>> get(String id) {
        // A toReader failure, such as an id that is not a UUID, ends the whole stream with an
        // error, so one bad item loses the entire list.
        return api.getReaders(id)
                .flatMapObservable(response -> Observable.fromIterable((response.getItems())))
                .map(this::toReader)
                .toList()
                .toMaybe();
    }

    private ReaderInfo toReader(ReaderJson readerJson) {
        // Missing versions fall back to "0.0.0", a missing product descriptor to a placeholder code.
        final String availableUpgradeVersion = readerJson.getAvailableUpgradeVersion() != null
                ? readerJson.getAvailableUpgradeVersion()
                : "0.0.0";
        final String firmwareVersion = readerJson.getFirmwareVersion() != null
                ? readerJson.getFirmwareVersion()
                : "0.0.0";

        final String descriptor;
        if (readerJson.getProduct() != null && readerJson.getProduct().getDescriptor() != null)
            descriptor = readerJson.getProduct().getDescriptor();
        else
            descriptor = "UNKN0000000";

        return AutoValueReader.create(
                UUID.fromString(readerJson.getId()),
                readerJson.getName(),
                Organization.createOrganization(readerJson.getOrganizationId(), null),
                firmwareVersion,
                availableUpgradeVersion,
                readerJson.isUpgradeAvailable(),
                descriptor
        );
    }
}
