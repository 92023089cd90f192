/*
 * Loads an organization's readers through ReaderPairing, sorts them by name and binds each one to
 * a row. setOrganization has to be called before loadData, because loadData passes the stored
 * organization to getReaders2. Each row gets the reader's name, an icon chosen by whether an
 * upgrade is available, and a click stream that opens that reader. A load error is logged and
 * closes the view.
 */
package com.nortafen.smartreader.ui.readerlist;

import app.pairing.ReaderPairing;
import app.events.Logger;

import com.nortafen.sdk.common.sync.SyncResult;
import com.nortafen.sdk.commercial.model.UpgradeSession;
import com.nortafen.sdk.commercial.network.admin.values.Organization;
import com.nortafen.sdk.commercial.values.NameComparator;
import com.nortafen.smartreader.ui.y.BaseListView;
import com.nortafen.smartreader.ui.presenter.BasePresenter;

import c.c.b.util.Singleton;

import io.reactivex.Observable;

import java.util.Comparator;
import java.util.List;

public class ReaderListPresenter<V extends BaseListView<UpgradeSession>> extends BasePresenter<
        V,
        UpgradeSession,
        ReaderListPresenter.ReaderListItemView
> {
    /**
     * Shared by all instances; it is wrapped in the base SortFunction, which is mapped over each
     * loaded result.
     */
    private static final Comparator<UpgradeSession> readerComparator = new NameComparator<>();

    private final ReaderPairing service;

    private Organization organization;

    public ReaderListPresenter(boolean enforceInterval, ReaderPairing service) {
        super(enforceInterval);
        this.service = service;
    }

    @Override
    protected Observable<Singleton> emptyState() {
        // Completes at once without emitting anything, so this presenter sends no separate
        // empty-state signal.
        return Observable.empty();
    }

    @Override
    protected Observable<SyncResult<List<UpgradeSession>>> loadData() {
        return service.getReaders2(organization)
                .map(new BasePresenter.SortFunction<>(readerComparator));
    }

    @Override
    public boolean handleError(V view, Throwable error) {
        Logger.error(error);

        view.close();

        // Returns true to report the error as handled, since the view has already been closed.
        return true;
    }

    @Override
    public void bindItem(UpgradeSession reader, ReaderListItemView itemView, V view) {
        itemView.setReaderName(reader.getName());

        // Set the image depending on reader "state"
        if (reader.getUpgradeAvailable()) {
            itemView.showDownloadIcon();
        } else {
            itemView.showPartnerIcon();
        }

        // Each tap on the row opens the reader captured by this bind call.
        itemView.clicks().subscribe(click -> itemView.openReader(reader));
    }

    public void setOrganization(Organization organization) {
        this.organization = organization;
    }

    @Override
    protected int getLoaderId() {
        return com.nortafen.bluekey.R.id.getReadersLoaderId;
    }

    interface ReaderListItemView {

        Observable<Singleton> clicks();

        void showDownloadIcon();

        void openReader(UpgradeSession reader);

        void setReaderName(String name);

        void showPartnerIcon();

    }

}
