/*
 * Shows the user's device credentials, one row per organization, through BaseListActivity and
 * OrganizationPresenter; tapping a ready row opens that organization's reader list. In onCreate it
 * also subscribes to PermissionManager events, which switch a Bluetooth permission banner and a
 * battery optimization banner and may show a one-time rationale dialog. onResume asks for the
 * permissions again, and onDestroy disposes the subscription. Importing a credential from the
 * clipboard recreates the activity once the server confirms it, and the presenter can open
 * WelcomeDialog, which plays a video.
 */
package com.nortafen.smartreader.ui.organizationlist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.events.Logger;
import app.pairing.AccessSdk;
import app.permissions.PermissionManager;
import app.ui.extensions.ActivityExtensionsKt;

import com.nortafen.bluekey.R;
import com.nortafen.sdk.common.singleton.SharedInstance;
import com.nortafen.sdk.common.sync.SyncedDataSourceObservableFactory;
import com.nortafen.sdk.commercial.network.wallet.values.DeviceCredential;
import com.nortafen.smartreader.binding.OrganizationListItemBinding;
import com.nortafen.smartreader.ui.ActionBarStyler;
import com.nortafen.smartreader.credentials.CredentialManager;
import com.nortafen.smartreader.ui.MainMenuHandler;
import com.nortafen.smartreader.ui.MenuActions;
import com.nortafen.smartreader.ui.ToastHelper;
import com.nortafen.smartreader.ui.lifecycle.LifecycleSource;
import com.nortafen.smartreader.ui.y.BaseListActivity;
import com.nortafen.smartreader.ui.readerlist.ReaderListActivity;
import com.nortafen.smartreader.ui.readeroperation.VideoController;
import com.nortafen.smartreader.ui.readeroperation.VideoViewPlayer;
import com.nortafen.smartreader.ui.rx.ItemClickListener;
import com.nortafen.smartreader.ui.rx.LifecycleEmitter;
import com.nortafen.smartreader.ui.walletmain.MainActivity;

import io.reactivex.Observable;

public class OrganizationListActivity
    extends BaseListActivity<DeviceCredential, OrganizationPresenter.OrganizationItem, OrganizationListActivity.OrganizationViewHolder>
    implements OrganizationPresenter.OrganizationListView, MenuActions {

  /**
   * Set by OrganizationListActivityInjector; onCreate uses presenter, toolbarHelper and
   * permissionManager, so injection must happen before super.onCreate finishes.
   */
  OrganizationPresenter presenter;
  ActionBarStyler toolbarHelper;
  MainMenuHandler optionsMenuHelper;
  ToastHelper bannerHelper;
  PermissionManager permissionManager;

  /**
   * Registered in onCreate because Android accepts registerForActivityResult only before the
   * activity starts; it is null until then.
   */
  private ActivityResultLauncher<String[]> permissionLauncher = null;
  private io.reactivex.disposables.Disposable permissionSubscription = null;

  private void showBluetoothPermissionRationale() {
    int appShowCount = permissionManager.getPermissionRequestDialogShowCount();

    // The rationale appears only while the stored count is zero; the count goes up before showing
    // it, so later Rationale events skip the dialog.
    if (appShowCount == 0) {
      permissionManager.incrementPermissionRequestDialogShowCount();

      String name = getString(R.string.app_name);
      new AlertDialog.Builder(this)
          .setMessage(getString(R.string.bluetooth_permission_reason, name))
          .setPositiveButton(android.R.string.ok, (dialog, id) -> proceedAfterPermissions())
          .setNegativeButton(android.R.string.cancel, (dialog, id) -> {
          }).create().show();
    }
  }

  public static void start(Activity fromActivity) {
    Intent newIntent = new Intent(fromActivity, OrganizationListActivity.class);
    fromActivity.startActivity(newIntent);
  }

  /**
   * Granted hides the Bluetooth banner and starts advertising, Denied shows the banner, and
   * Rationale shows the banner plus the one-time dialog; the two battery results switch only the
   * battery banner, and any other result is ignored.
   */
  void handlePermissionEvent(PermissionManager.PermissionResult result) {
    if (result instanceof PermissionManager.PermissionResult.Granted) {
      setPermissionWarningVisible(false);
      AccessSdk.getAdvertisingService().startAdvertising();
    } else if (result instanceof PermissionManager.PermissionResult.Denied) {
      setPermissionWarningVisible(true);
    } else if (result instanceof PermissionManager.PermissionResult.Rationale) {
      setPermissionWarningVisible(true);
      showBluetoothPermissionRationale();
    } else if (result instanceof PermissionManager.PermissionResult.BatteryOptimizationRequired) {
      setBatteryWarningVisible(true);
    } else if (result instanceof PermissionManager.PermissionResult.BatteryOptimizationIgnored) {
      setBatteryWarningVisible(false);
    }
  }

  @Override
  protected OrganizationViewHolder createViewHolder(ViewGroup parent) {
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    OrganizationListItemBinding binding = OrganizationListItemBinding.inflate(inflater, parent, false);
    return new OrganizationViewHolder(binding);
  }

  public void openBatterySettings() {
    permissionManager.requestBatteryOptimizationExclusion(this);
  }

  public void proceedAfterPermissions() {
    // Once the scan permission has been asked for, the app settings screen opens instead of a
    // second system prompt; otherwise the full Bluetooth permission set is requested through the
    // launcher.
    if (permissionManager.wasPreviouslyRequested(PermissionManager.Factory.getBluetoothScanPermission())) {
      Intent startIntent = PermissionManager.Factory.createAppSettingsIntent(this);
      startActivity(startIntent);
    } else {
      permissionLauncher.launch(permissionManager.getRequiredBluetoothPermissions());
    }
  }

  public void setBatteryWarningVisible(boolean visible) {
    // GONE removes the banner from the layout rather than just hiding it.
    binding.batteryOptimizationWarning.setVisibility(visible ? View.VISIBLE : View.GONE);
    String name = getString(R.string.app_name);
    permissionManager.showBatteryOptimizationDialog(this, name);
  }

  public void setPermissionWarningVisible(boolean visible) {
    binding.bluetoothPermissionWarning.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  @Override
  public void showWelcomeDialog() {
    ActivityExtensionsKt.addFragment(this, new WelcomeDialog());
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The multi-permission result is handed to the permission manager together with this activity.
    this.permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), result -> {
      permissionManager.saveBatteryStatePermissions(result, this);
    });

    toolbarHelper.applyLogoStyle(getSupportActionBar());

    // setupList sets the binding that handlePermissionEvent needs: the events' subject hands its
    // last event over at once.
    setupList(presenter, presenter, this);

    // Events are logged and handled on arrival; errors are only logged, so a failed event stream
    // leaves the banners as they last were.
    permissionSubscription = permissionManager.getPermissionEvents().subscribe(permissionEvent -> {
      Logger.debug("permission event: " + permissionEvent);
      handlePermissionEvent(permissionEvent);
    }, error -> Logger.warn(error, "unhandled error for permission event: "));

    String brandName = getString(R.string.app_name);

    // Tapping the Bluetooth banner follows the same path as OK in the rationale dialog.
    binding.bluetoothPermissionWarning.setOnClickListener(view -> proceedAfterPermissions());
    binding.bluetoothPermissionWarning.setText(getString(R.string.bluetooth_permission_warning, brandName));

    binding.batteryOptimizationWarning.setOnClickListener(view -> openBatterySettings());
    Resources resources = this.getResources();
    binding.batteryOptimizationWarning.setText(resources.getString(R.string.requires_ignore_battery_optimization_text, brandName));
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    super.onCreateOptionsMenu(menu);
    return optionsMenuHelper.inflateMenu(menu);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

    // Created in onCreate, so it is set by the time onDestroy runs.
    permissionSubscription.dispose();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    return optionsMenuHelper.handleMenuItem(item) || super.onOptionsItemSelected(item);
  }

  @Override
  protected void onResume() {
    super.onResume();

    // Runs on each resume, so permission state is checked again after returning from app or
    // battery settings.
    refreshPermissionState();
  }

  public void refreshPermissionState() {
    permissionManager.requestPermissions(this, permissionManager.getRequiredBluetoothPermissions());
  }

  @Override
  public void onImportCredential() {
    String token = new CredentialManager().parseTokenFromClipboard(this);
    // An empty token does nothing. Otherwise only the first SOURCE result is used, skipping stored
    // results, and it is observed on the main thread because recreate works on the UI; a failure
    // shows the organization load error toast.
    if (!token.isEmpty()) {
      // The list is built again once the server's credentials, with the new one, are stored.
      new CredentialManager().registerDeviceCredentials(token)
          .filter(credentials -> credentials.getFrom() == SyncedDataSourceObservableFactory.From.SOURCE).firstElement()
          .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
          .subscribe(credentials -> recreate(), error -> bannerHelper.showToast(R.string.org_load_error));
    }
  }

  @Override
  public void onLocalCredential() {
  }

  @Override
  public void openReaderList(DeviceCredential org) {
    // Passes the organization and its capabilities, not the whole credential.
    ReaderListActivity.start(this, org.getOrganization(), org.getCapabilities());
  }

  @Override
  public void showProgress() {
    bannerHelper.showToast(R.string.org_load_error);
  }

  @Override
  public void hideProgress() {
    Logger.info("Displaying empty organization list");
    // Opens the main activity and finishes this one, so the list screen leaves the back stack.
    MainActivity.Companion.startMainActivity(this);
    this.finish();
  }

  static class OrganizationViewHolder extends RecyclerView.ViewHolder implements OrganizationPresenter.OrganizationItem {
    private final OrganizationListItemBinding binding;

    OrganizationViewHolder(OrganizationListItemBinding binding) {
      super(binding.getRoot());
      this.binding = binding;
    }

    @Override
    public Observable<SharedInstance> clicks() {
      // The listener is installed when the Observable is subscribed; a view holds one click
      // listener, so a later subscription replaces the earlier one, and each click emits
      // SharedInstance.INSTANCE.
      return Observable.create(relay -> itemView.setOnClickListener(new ItemClickListener<>(relay, SharedInstance.INSTANCE)));
    }

    @Override
    public void setProgressVisible(boolean show) {
      // INVISIBLE keeps the indicator's space, so rows line up whether or not they are tappable.
      binding.moreIndicatorView.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void bindCredential(String orgName, DeviceCredential.Status status) {
      // Any status other than CREATED gets the disabled suffix and 0.38 alpha. Both branches set
      // text and alpha because holders are reused for other rows.
      if (status != DeviceCredential.Status.CREATED) {
        orgName += binding.textView.getContext().getString(R.string.credential_disabled_text);
        binding.textView.setText(orgName);
        binding.textView.setAlpha(.38F);
      } else {
        binding.textView.setText(orgName);
        binding.textView.setAlpha(1F);
      }
    }
  }

  /**
   * A welcome dialog with an inflated layout, a VideoView inserted below its title and a
   * controller that starts playback in onStart.
   */
  public static class WelcomeDialog extends DialogFragment {

    @Nullable @Override public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
      super.onCreateView(inflater, container, savedInstanceState);
      ViewGroup root = (ViewGroup) inflater.inflate(R.layout.dialog_welcome_message, container);
      root.findViewById(R.id.button).setOnClickListener(v -> dismiss());

      // Video set-ups.
      VideoView videoView = addVideoView(root);

      VideoViewPlayer player = new VideoViewPlayer(videoView, R.raw.welcome);
      // A fresh holder that nothing here triggers, kept only to satisfy the VideoController
      // constructor.
      VideoController.ReleaseCallbackHolder dummyHolder = new VideoController.ReleaseCallbackHolder();
      // Lifecycle events come from a LifecycleEmitter built on the parent fragment manager.
      Observable<LifecycleSource.LifecycleEvent> wrapped = Observable.create(new LifecycleEmitter(getParentFragmentManager()));
      playbackController = new VideoController(player, dummyHolder, wrapped);

      return root;
    }

    @NonNull
    private VideoView addVideoView(ViewGroup root) {
      Context context = getContext();
      VideoView videoView = new VideoView(context.getApplicationContext());
      // The id is needed so the message view below can be laid out relative to the video.
      videoView.setId(R.id.video);
      RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      layoutParams.addRule(RelativeLayout.BELOW, R.id.welcomeDialogTitle);
      videoView.setLayoutParams(layoutParams);
      // Index 1 places the video after the first child of the root.
      root.addView(videoView, 1);

      View message = root.findViewById(R.id.dialogMessage);
      // The message's existing params are copied before adding the rule, so its other layout
      // settings are kept.
      RelativeLayout.LayoutParams messageLayout = new RelativeLayout.LayoutParams((RelativeLayout.LayoutParams) message.getLayoutParams());
      messageLayout.addRule(RelativeLayout.BELOW, R.id.video);
      message.setLayoutParams(messageLayout);

      return videoView;
    }

    private VideoController playbackController;

    @Override public void onStart() {
      super.onStart();
      // onCreateView has already set the controller by now, so it is not null here.
      playbackController.start();
    }
  }
}
