/*
 * Feeds OrganizationListActivity through BasePresenter. loadData streams the user's device
 * credentials sorted by organization name, bindItem fills each row and subscribes to clicks only
 * for ready credentials, and emptyState gives no value. loadData also watches the first two
 * results and asks the view to show the welcome dialog.
 */
package com.nortafen.smartreader.ui.organizationlist;

import android.annotation.SuppressLint;

import app.pairing.AccessSdk;
import c.c.b.util.Singleton;
import app.util.Strings;

import com.nortafen.bluekey.R;
import com.nortafen.sdk.commercial.network.wallet.values.Capability;
import com.nortafen.sdk.commercial.network.wallet.values.CapabilityChecks;
import com.nortafen.sdk.commercial.network.wallet.values.DeviceCredential;
import com.nortafen.sdk.common.singleton.SharedInstance;
import com.nortafen.sdk.common.sync.SyncResult;
import com.nortafen.sdk.common.sync.SyncedDataSourceObservableFactory;
import com.nortafen.smartreader.ui.y.BaseListView;
import com.nortafen.smartreader.ui.presenter.BasePresenter;

import io.reactivex.Observable;

import java.util.Comparator;
import java.util.List;

public class OrganizationPresenter
    extends BasePresenter<OrganizationPresenter.OrganizationListView, DeviceCredential, OrganizationPresenter.OrganizationItem> {
  interface OrganizationItem {
    Observable<SharedInstance> clicks();

    void setProgressVisible(boolean show);

    void bindCredential(String orgName, DeviceCredential.Status status);
  }

  public interface OrganizationListView extends BaseListView<DeviceCredential> {
    void openReaderList(DeviceCredential organization);

    void showWelcomeDialog();
  }

  /**
   * A name without text sorts first. Both names are checked, and two names without text compare
   * as equal.
   */
  private static final Comparator<DeviceCredential> nameComparator = (lhs, rhs) -> {
    String lhsString = lhs.getOrganization().getName();
    String rhsString = rhs.getOrganization().getName();
    boolean lhsBlank = !Strings.hasText(lhsString);
    boolean rhsBlank = !Strings.hasText(rhsString);
    if (lhsBlank || rhsBlank) {
      // Example: a blank name against "Acme" gives Boolean.compare(false, true) = -1, so the blank
      // one goes first.
      return Boolean.compare(!lhsBlank, !rhsBlank);
    }

    return lhsString.compareTo(rhsString);
  };

  @Override
  protected void bindItem(DeviceCredential item, OrganizationItem binder, OrganizationListView view) {
    binder.bindCredential(item.getOrganization().getName(), item.getStatus());

    // A ready credential shows the indicator and opens its reader list on click; any other
    // credential gets no click subscription.
    if (isReady(item)) {
      binder.setProgressVisible(true);
      binder.clicks().subscribe(clicked -> view.openReaderList(item));
    } else {
      binder.setProgressVisible(false);
    }
  }

  private boolean isReady(DeviceCredential item) {
    // Ready means PAIR, SETTINGS and SOFTWARE_UPDATE are all available and the status is CREATED;
    // missing any one of these makes the row not tappable.
    return CapabilityChecks.INSTANCE.allAvailable(item.getCapabilities(), Capability.CapabilityType.PAIR, Capability.CapabilityType.SETTINGS,
        Capability.CapabilityType.SOFTWARE_UPDATE) && item.getStatus() == DeviceCredential.Status.CREATED;
  }

  @Override
  protected int getLoaderId() {
    return R.id.getOrganizationsLoaderId;
  }

  @Override
  protected Observable<Singleton> emptyState() {
    // Completes without emitting, so no empty-state item is produced.
    return Observable.empty();
  }

  @SuppressLint("CheckResult")
  @Override protected Observable<SyncResult<List<DeviceCredential>>> loadData() {
    // share() lets the welcome check below and the caller's subscription use one upstream
    // credential subscription while both are subscribed.
    Observable<SyncResult<List<DeviceCredential>>> out = AccessSdk.getDeviceCredentialService().observeCredentials()
        .map(new SortFunction<>(nameComparator))
        .share();

    // Welcome is shown when a STORE result is empty, meaning no organizations yet, or when a
    // SOURCE result has organizations. This works on out.take(2L), not on the stream returned to the
    // caller.
    out.take(2L).all(credentialResult -> {
      boolean isFirstOrganization = credentialResult.getFrom().equals(SyncedDataSourceObservableFactory.From.STORE) && credentialResult.getValue().isEmpty();
      boolean hasOrgs = credentialResult.getFrom().equals(SyncedDataSourceObservableFactory.From.SOURCE) && !credentialResult.getValue().isEmpty();

      // Example: an empty STORE result followed by a SOURCE result with three organizations passes
      // both checks, so all gives true and the dialog appears; a non-empty STORE result first
      // gives false at once.
      return isFirstOrganization || hasOrgs;
    }).subscribe(ready -> {
      if (ready) {
        view.showWelcomeDialog();
      }
    }, error -> {
      // The same error reaches the caller through the returned stream.
    });

    return out;
  }

  OrganizationPresenter(boolean isActive) {
    super(isActive);
  }
}
