/*
 * Shows one organization's readers as a list and opens the reader detail screen when a row is
 * tapped. start packs the organization and capability list into the launching Intent. onCreate
 * reads them back and hands the organization to the injected presenter before calling setupList.
 * Each row is a ReaderListViewHolder that holds the organization name and capabilities, so it can
 * open a reader by itself. The add menu entry appears only when the capabilities allow pairing.
 */
package com.nortafen.smartreader.ui.readerlist;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.nortafen.bluekey.R;
import com.nortafen.sdk.commercial.model.UpgradeSession;
import com.nortafen.sdk.commercial.network.admin.values.Organization;
import com.nortafen.sdk.commercial.network.wallet.values.Capability;
import com.nortafen.sdk.commercial.network.wallet.values.CapabilityChecks;
import com.nortafen.smartreader.binding.ReaderListItemBinding;
import com.nortafen.smartreader.ui.ToastHelper;
import com.nortafen.smartreader.ui.enroll.NameReaderActivity;
import com.nortafen.smartreader.ui.y.BaseListActivity;
import com.nortafen.smartreader.ui.readerdetail.ReaderDetailActivity;
import com.nortafen.smartreader.ui.readerlist.ReaderListPresenter.ReaderListItemView;
import com.nortafen.smartreader.ui.rx.ItemClickListener;

import c.c.b.util.Singleton;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ReaderListActivity extends BaseListActivity<
        UpgradeSession,
        ReaderListItemView,
        ReaderListActivity.ReaderListViewHolder> {

    /**
     * Read from the launching Intent in onCreate; createViewHolder calls getName on it, so it has
     * to be set before any row is created.
     */
    private Organization organization;
    /**
     * Also read from the Intent; every row receives this same list, and it is checked for the PAIR
     * capability when the menu is built.
     */
    private List<Capability> capabilities;

    /**
     * Set from outside through ReaderListActivityInjector; onCreate uses it at once, so injection
     * has to happen before onCreate runs.
     */
    ReaderListPresenter<ReaderListActivity> presenter;
    ToastHelper notifier;

    @NonNull
    private static Intent createIntent(Activity activity) {
        return new Intent(activity, ReaderListActivity.class);
    }

    public static void start(
            final Activity activity,
            final Organization organization,
            final List<Capability> capabilities
    ) {
        Intent intent = createIntent(activity);
        intent.putExtra("com.nortafen.smartreader.ORGANIZATION_EXTRA", organization);
        // The list is copied into an ArrayList because putParcelableArrayListExtra accepts only
        // that type, so callers may pass any List implementation.
        intent.putParcelableArrayListExtra("com.nortafen.smartreader.CAPABILITIES_EXTRA", new ArrayList<>(capabilities));
        activity.startActivity(intent);
    }

    @Override
    protected ReaderListViewHolder createViewHolder(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ReaderListItemBinding itemBinding = ReaderListItemBinding.inflate(inflater, parent, false);
        // The holder is given the organization name and capabilities directly, so opening a reader
        // later needs no call back into the activity.
        return new ReaderListViewHolder(itemBinding, /*activity=*/this, organization.getName(), capabilities);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        organization = intent.getParcelableExtra("com.nortafen.smartreader.ORGANIZATION_EXTRA");
        setTitle(organization.getName() + getString(R.string.reader_list_activity_title_suffix));

        capabilities = intent.getParcelableArrayListExtra("com.nortafen.smartreader.CAPABILITIES_EXTRA");

        applyOrganization();

        // applyOrganization runs first so that the organization read by the presenter's loadData
        // is already set when the list is wired up.
        setupList(presenter, presenter, this);
    }

    private void applyOrganization() {
        presenter.setOrganization(organization);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // When allAvailable returns false for PAIR, nothing is inflated and the menu stays empty,
        // but true is still returned.
        if (CapabilityChecks.INSTANCE.allAvailable(capabilities, Capability.CapabilityType.PAIR)) {
            getMenuInflater().inflate(R.menu.readers_menu, menu);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final int id = item.getItemId();
        // Only the add item is handled here: it starts NameReaderActivity for the current
        // organization. Every other item falls through to the superclass.
        if (id == R.id.addMenuItem) {
            NameReaderActivity.Companion.start(this, organization);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showProgress() {
        notifier.showToast(R.string.reader_load_error);
    }

    @Override
    public void hideProgress() {
        showItems(Collections.emptyList());
        notifier.showToast(R.string.no_readers_with_org);
    }

    /**
     * Row for one reader. It implements the presenter's ReaderListItemView, so the presenter's
     * bindItem sets the text, icon and clicks without touching Android views.
     */
    static class ReaderListViewHolder extends RecyclerView.ViewHolder
            implements ReaderListItemView {

        private final ReaderListItemBinding binding;
        private final Activity activity;
        private final String organizationName;
        private final List<Capability> capabilities;

        ReaderListViewHolder(
                final ReaderListItemBinding binding,
                final Activity activity,
                final String organizationName,
                final List<Capability> capabilities
        ) {
            super(binding.getRoot());
            this.binding = binding;
            this.activity = activity;
            this.capabilities = capabilities;
            this.organizationName = organizationName;
        }

        /**
         * Loads the drawable through ResourcesCompat with the activity's theme, so themed
         * attributes in the drawable resolve.
         */
        private Drawable loadDrawable(@DrawableRes int resId) {
            return ResourcesCompat.getDrawable(activity.getResources(), resId, activity.getTheme());
        }

        @Override
        public Observable<Singleton> clicks() {
            // Each subscription installs a new click listener on the row, replacing the previous
            // one. Every tap emits Singleton.INSTANCE as a signal that carries no data.
            return Observable.create(emitter -> itemView.setOnClickListener(
                    new ItemClickListener<>(emitter, Singleton.INSTANCE)));
        }

        @Override
        public void showDownloadIcon() {
            Drawable icon = loadDrawable(R.drawable.ic_cloud_download_light_coral_24dp);
            binding.imageView.setImageDrawable(icon);
        }

        @Override
        public void openReader(final UpgradeSession reader) {
            // Passes the name and capabilities stored at construction, together with the tapped
            // reader.
            ReaderDetailActivity.launchReader(activity, organizationName, reader, capabilities);
        }

        @Override
        public void setReaderName(final String name) {
            binding.textView.setText(name);
        }

        @Override
        public void showPartnerIcon() {
            Drawable icon = loadDrawable(R.drawable.ic_partner_reader_list);
            binding.imageView.setImageDrawable(icon);
        }
    }
}
