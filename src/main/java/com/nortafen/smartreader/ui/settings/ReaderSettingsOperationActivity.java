/*
 * Screen that connects to one reader and lets the user edit its settings. start packs the reader
 * UUID, organization, name and product description into the intent. onCreate reads them and hands
 * the target to the injected configurator, and onStart attaches it as presenter. A two-page pager
 * shows a progress page until displaySettings switches to the settings list, whose presenter
 * supplies the stream of changes sent back to the reader. Most errors, and a denied permission,
 * show a message and close the screen.
 */
package com.nortafen.smartreader.ui.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import shared.core.app.util.failure.Failures;
import app.events.Logger;
import app.permissions.PermissionManager;

import com.nortafen.bluekey.R;
import com.nortafen.sdk.commercial.network.admin.values.Organization;
import com.nortafen.sdk.common.DeviceSetting;
import com.nortafen.sdk.common.singleton.SharedInstance;
import com.nortafen.smartreader.ui.ResourceProvider;
import com.nortafen.smartreader.ui.ToastHelper;
import com.nortafen.smartreader.ui.ViewPageAdapter;
import com.nortafen.smartreader.ui.readeroperation.BaseReaderOperationActivity;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ReaderSettingsOperationActivity extends BaseReaderOperationActivity implements
        DeviceSettingsConfigurator.ConfigureView {

    /**
     * Filled by ReaderSettingsOperationActivityInjector; must be set before onCreate, whose
     * loadArguments calls setTarget on it.
     */
    DeviceSettingsConfigurator configurator;
    ToastHelper messages;
    PermissionManager permissionManager;

    /**
     * Passed unchanged to each SettingsPresenter built for the settings page.
     */
    Map<Integer, Integer> settingNames;

    /**
     * Kept so displaySettings can reach the page and presenter built by configurePage.
     */
    private SettingsPagerAdapter adapter;

    private String productDescription;

    public static void start(Activity activity, UUID readerId, Organization org, String readerName,
                             String productDescription) {
        Intent starter = new Intent(activity, ReaderSettingsOperationActivity.class);
        starter.putExtra("com.nortafen.smartreader.READER_UUID_EXTRA", readerId);
        starter.putExtra("com.nortafen.smartreader.ORGANIZATION_EXTRA", org);
        starter.putExtra("com.nortafen.smartreader.READER_NAME_EXTRA", readerName);
        starter.putExtra("com.nortafen.smartreader.PRODUCT_DESC_EXTRA", productDescription);
        activity.startActivity(starter);
    }

    @Override
    public void onPermissionDenied() {
        messages.showToast(R.string.unable_to_connect_location_permission);
        finish();
    }

    @Override
    protected SettingsPagerAdapter createPagerAdapter() {
        // Reads productDescription, so that field must already hold the intent extra when the
        // adapter is created.
        this.adapter = new SettingsPagerAdapter(this, settingNames, productDescription);
        return adapter;
    }

    @Override
    public void onUnknownError() {
        messages.showToast(R.string.configure_reader_unknown_error);
        finish();
    }

    @Override
    public void onBluetoothDisabled() {
        // Closes without a message, unlike the other error callbacks.
        finish();
    }

    @Override
    public void onTimeout() {
        messages.showToast(R.string.unable_to_connect);
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("com.nortafen.smartreader.READER_NAME_EXTRA"));
        productDescription = getIntent().getStringExtra("com.nortafen.smartreader.PRODUCT_DESC_EXTRA");
        loadArguments();
        init();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Called on every start, not once in onCreate.
        attachPresenter(configurator, this);
    }

    private void loadArguments() {
        Intent intent = getIntent();
        // The UUID is read back as a Serializable and the organization as a Parcelable, matching
        // the extras start put in.
        UUID readerUUID = (UUID) intent.getSerializableExtra("com.nortafen.smartreader.READER_UUID_EXTRA");
        Organization org = intent.getParcelableExtra("com.nortafen.smartreader.ORGANIZATION_EXTRA");

        configurator.setTarget(readerUUID, org);
    }

    @Override
    public Observable<DeviceSetting> displaySettings(List<DeviceSetting> settings) {
        Logger.d("displaySettings() called with: settings = [" + settings + "]");
        // Page 1 is the settings list; page and pageModel are only non-null once configurePage has
        // run for position 1.
        binding.viewPager.setCurrentItem(1);
        adapter.getPage().showItems(settings);
        // The returned stream is what DeviceSettingsConfigurator merges with its RSSI corrections
        // and hands to the pairing.
        return adapter.getPageModel().getSettingChanges();
    }

    private static class SettingsPagerAdapter extends ViewPageAdapter {

        private SettingsPresenter pageModel;
        private SettingsPresenter.SettingsView page;
        private final Activity activity;
        private final Map<Integer, Integer> settingNames;
        private final String productDescription;

        SettingsPresenter getPageModel() {
            return pageModel;
        }

        SettingsPresenter.SettingsView getPage() {
            return page;
        }

        private SettingsPagerAdapter(Activity activity, Map<Integer, Integer> settingNames, String productDescription) {
            this.activity = activity;
            this.settingNames = settingNames;
            this.productDescription = productDescription;
        }

        @Override
        public int getCount() {
            // Page 0 is the progress view and page 1 the settings list.
            return 2;
        }

        @Override
        protected View createPageView(ViewGroup container, int position) {
            View result;
            LayoutInflater layoutInflater = LayoutInflater.from(container.getContext());
            // Each layout is inflated without attaching and then added to the container here.
            switch (position) {
                case 0:
                    result = inflateView(container, layoutInflater, R.layout.view_progress);
                    TextView progressText = result.findViewById(R.id.progressText);
                    progressText.setText(R.string.configure_reader_progress_text);
                    break;
                case 1:
                    result = inflateView(container, layoutInflater, R.layout.view_configure_reader);
                    break;
                default:
                    result = null;
                    Failures.stopFailure();
                    break;
            }
            container.addView(result);
            return result;
        }

        private View inflateView(ViewGroup container, LayoutInflater layoutInflater, int layoutId) {
            return layoutInflater.inflate(layoutId, container, false);
        }

        @Override
        protected void configurePage(View pageView, int position) {
            super.configurePage(pageView, position);
            switch (position) {
                case 0:
                    //no configuration needed
                    break;
                case 1:
                    // A fresh presenter and page are built each time position 1 is configured,
                    // replacing the ones displaySettings will use.
                    pageModel = new SettingsPresenter(new ResourceProvider(activity), settingNames);
                    page = new ConfigurePage(pageView, activity, pageModel, productDescription);
                    break;
            }
        }

        /**
         * Settings-list page that forwards setting lists to the RecyclerView adapter, emits a
         * confirmation when the finish button is pressed and closes the activity on dismiss.
         */
        private static class ConfigurePage implements SettingsPresenter.SettingsView {

            private final Button finishButton;
            private final SettingsAdapter adapter;
            private final Activity activity;
            private final SettingsPresenter model;
            /**
             * Whether the first list has already been shown.
             */
            private boolean sent = false;

            @Override
            public void showItems(List<DeviceSetting> settings) {
                if (!sent) {
                    // Only the first list goes through sortAndFilter; later lists are passed to
                    // the adapter as given.
                    List<DeviceSetting> newList = model.sortAndFilter(settings, true);
                    sent = true;
                    adapter.updateSettings(newList);
                } else {
                    adapter.updateSettings(settings);
                }
            }

            @NonNull
            @Override
            public Single<SharedInstance> confirmations() {
                return Single.create(
                        emitter -> finishButton.setOnClickListener(v -> emitter.onSuccess(SharedInstance.INSTANCE)));
            }

            @Override
            public void dismiss() {
                activity.finish();
            }

            private ConfigurePage(
                    View pageView,
                    Activity activity, SettingsPresenter pageModel, String productDescription) {
                finishButton = pageView.findViewById(R.id.finishConfiguration);
                model = pageModel;
                this.activity = activity;
                // Starts with an empty list until showItems delivers the reader's settings.
                adapter = new SettingsAdapter(new ArrayList<>(), model, productDescription);

                RecyclerView recyclerView = pageView.findViewById(R.id.recyclerView);
                recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                recyclerView.setAdapter(adapter);

                // Called last, once the adapter and RecyclerView are in place, so anything the
                // presenter does through this view while binding finds them set up.
                pageModel.bind(this);
            }
        }
    }
}
