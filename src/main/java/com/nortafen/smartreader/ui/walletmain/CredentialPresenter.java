/*
 * Decides what the wallet screen shows at start. If needed it registers the device; otherwise it
 * checks the stored credentials and redeems an optional token. resolveStatus picks the path,
 * loadCredentialStatus does the credential work on the io scheduler, and mapError turns
 * UniKeyException types into a Status. bind subscribes to the result and sends each status or
 * failure to the CredentialView. The token is fixed at construction and may be null.
 */
package com.nortafen.smartreader.ui.walletmain;

import android.annotation.SuppressLint;

import androidx.annotation.Nullable;

import app.events.Logger;
import app.pairing.PushTokenRegistrar;

import com.nortafen.bluekey.R;
import com.nortafen.sdk.common.UniKeyException;
import com.nortafen.smartreader.ui.lifecycle.SingleBinder;
import com.nortafen.smartreader.ui.mvp.Presenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Single;

import java.net.UnknownHostException;
import java.util.Objects;

public class CredentialPresenter implements Presenter<CredentialPresenter.CredentialView> {
  private final PushTokenRegistrar wallet;
  /**
   * Optional token; null means there is nothing to redeem and can lead to TOKEN_MISSING.
   */
  private final String token;

  CredentialPresenter(PushTokenRegistrar wallet, @Nullable String token) {
    this.wallet = wallet;

    this.token = token;
  }

  /**
   * any emits true as soon as a credential result has a non-empty value, and false only if the
   * stream completes without one. A null value throws NullPointerException and fails the Single.
   * The returned status is never null: true gives HAS_CREDENTIALS, false with no token gives
   * TOKEN_MISSING, and a present token gives HAS_CREDENTIALS after redemption.
   */
  @SuppressLint("CheckResult")
  private Single<Status> loadCredentialStatus(@Nullable String token) {
    return wallet.observeCredentials()
        .any(syncResult -> !Objects.requireNonNull(syncResult.getValue()).isEmpty())
        .map(result -> {
          Status status = null;
          if(result) {
            status = Status.HAS_CREDENTIALS;
          } else if(token == null) {
            status = Status.TOKEN_MISSING;
          }

          // The token is redeemed with a blocking call, which runs on the io scheduler set below.
          // This happens whatever any returned, and a redemption failure fails the Single.
          if(token != null) {
            // Redeem the token
            wallet.createCredential(token)
                .blockingGet();
            status = Status.HAS_CREDENTIALS;
          }

          return status;
        })
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread());
  }

  /**
   * An unregistered device is only registered and reports REGISTERED. The token and stored
   * credentials are consulted only once the device is already registered.
   */
  private Single<Status> resolveStatus(@Nullable String token) {
    if(wallet.isDeviceRegistered()) {
      return loadCredentialStatus(token);
    } else {
      return wallet.registerDevice()
          .toSingleDefault(Status.REGISTERED);
    }
  }

  /**
   * Most types map to the Status of the same name. Two are renamed: INVALID_HEADER becomes
   * INVALID_AUTHORIZATION, and INVALID_TOKEN becomes TOKEN_INVALID.
   */
  private Status mapError(UniKeyException exception) {
    switch(exception.getType()) {
      case ALREADY_REDEEMED:
        return Status.ALREADY_REDEEMED;
      case INVALID_HEADER:
        return Status.INVALID_AUTHORIZATION;
      case EXPIRED:
        return Status.EXPIRED;
      case ALREADY_REVOKED:
        return Status.ALREADY_REVOKED;
      case CREDENTIAL_DISABLED:
        return Status.CREDENTIAL_DISABLED;
      case REDUNDANT_CREDENTIAL:
        return Status.REDUNDANT_CREDENTIAL;
      case INVALID_TOKEN:
        return Status.TOKEN_INVALID;
      case TOO_MANY_DEVICES:
        return Status.TOO_MANY_DEVICES;
      case UNKNOWN:
        return Status.UNKNOWN;
    }

    // Reached for any exception type without a case above.
    throw new IllegalStateException("Unexpected value: " + exception.getType());
  }

  /**
   * The status load is bound under loader ID postCredentialLoadId with retain set to true. Only
   * errors whose cause is a UniKeyException become statuses. All others, including a
   * UniKeyException thrown directly, reach the error handler.
   */
  @Override
  @SuppressLint("CheckResult")
  public void bind(CredentialView view) {
      view.bindSingle(resolveStatus(token)
              .toMaybe(), R.id.postCredentialLoadId, true)
              .toSingle()
              .onErrorResumeNext(throwable -> {
          if(throwable.getCause() instanceof UniKeyException) {
            return Single.just(mapError((UniKeyException) throwable.getCause()));
          } else {
            return Single.error(throwable);
          }
        }).subscribe(status -> {
          // Only REGISTERED and TOKEN_MISSING call hideProgress here; the other statuses do not.
          switch(status) {
            case REGISTERED:
              view.hideProgress();
              view.showRegistration();
              break;
            case HAS_CREDENTIALS:
              view.showHasCredentials();
              break;
            case TOKEN_MISSING:
              view.hideProgress();
              view.showRegistration();
              break;
            case TOKEN_INVALID:
            case ALREADY_REDEEMED:
            case INVALID_AUTHORIZATION:
            case EXPIRED:
            case ALREADY_REVOKED:
            case CREDENTIAL_DISABLED:
            case REDUNDANT_CREDENTIAL:
            case TOO_MANY_DEVICES:
            case UNKNOWN:
              view.showStatus(status);
          }
        }, throwable -> {
          Logger.error(throwable);

          // An UnknownHostException is matched either directly or one cause deep. Progress is
          // hidden after every error.
          if(throwable instanceof UnknownHostException ||
              throwable.getCause() instanceof UnknownHostException) {
            view.showNetworkError();
          } else {
            view.showGenericError();
          }

          view.hideProgress();
        });
  }

  /**
   * Screen callbacks; as a SingleBinder the view also binds the status load.
   */
  public interface CredentialView extends SingleBinder {
    void showHasCredentials();

    void showStatus(Status status);

    void showGenericError();

    void hideProgress();

    void showRegistration();

    void showNetworkError();
  }

  /**
   * REGISTERED, HAS_CREDENTIALS and TOKEN_MISSING come from the loading path. The rest come from
   * mapError.
   */
  public enum Status {
    REGISTERED,
    HAS_CREDENTIALS,
    TOKEN_MISSING,
    TOKEN_INVALID,
    ALREADY_REDEEMED,
    INVALID_AUTHORIZATION,
    EXPIRED,
    ALREADY_REVOKED,
    CREDENTIAL_DISABLED,
    REDUNDANT_CREDENTIAL,
    TOO_MANY_DEVICES,
    UNKNOWN
  }
}
