/*
 * Turns the reader pairing stream into EnrollView calls as three overrides of
 * BaseReaderOperationPresenter. createRequest starts pairing with the reader name and
 * organization, createAction maps each emitted step to a view call, and handleError picks an error
 * dialog for each failure.
 */
package com.nortafen.smartreader.ui.enroll;

import androidx.annotation.NonNull;

import app.events.Logger;
import app.pairing.ReaderPairing;

import com.nortafen.sdk.commercial.model.UpgradeSession;
import com.nortafen.sdk.commercial.network.admin.values.Organization;
import com.nortafen.smartreader.ui.readeroperation.BaseReaderOperationPresenter;
import com.nortafen.smartreader.ui.readeroperation.ReaderOperationTarget;

import io.reactivex.Observable;

import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

public class EnrollPresenter extends BaseReaderOperationPresenter<UpgradeSession.UpgradeStep, EnrollPresenter.EnrollView> {
  public interface EnrollView extends ReaderOperationTarget {
    void showUnknownPairingError();

    void showTimeoutError();

    void showEnrollError();

    void showSuccessPage();

    void showCompletionDialog();
  }

  private final Organization organization;
  private final String readerName;

  EnrollPresenter(ReaderPairing pairing, Organization organization, String readerName) {
    super(pairing);
    this.organization = organization;
    this.readerName = readerName;
  }

  @Override
  public boolean handleError(EnrollView enrollView, Throwable throwable) {
    // For a PairingException, UNKNOWN and ALREADY_PAIRED are handled and return true; any other
    // reason drops out of the switch to the logging path below.
    if (throwable instanceof ReaderPairing.PairingException) {
      ReaderPairing.PairingException pe = (ReaderPairing.PairingException) throwable;
      switch (pe.getReason()) {
        case UNKNOWN:
          enrollView.showUnknownPairingError();
          return true;
        case ALREADY_PAIRED:
          enrollView.showEnrollError();
          return true;
      }
    } else if (throwable instanceof SocketTimeoutException || throwable instanceof TimeoutException) {
      enrollView.showTimeoutError();
      return true;
    }

    // Unrecognised errors are logged, still shown with the unknown-pairing dialog, and reported as
    // unhandled by returning false.
    Logger.warn(throwable, "Unhandled error during enrollment");
    enrollView.showUnknownPairingError();
    return false;
  }

  @NonNull
  @Override
  protected io.reactivex.functions.Consumer<UpgradeSession.UpgradeStep> createAction(EnrollView view, ReaderPairing pairing) {
    return step -> {
      switch (step) {
        // Both early steps show the progress page, NOTIFIED_SERVER shows the completion dialog,
        // and other steps are ignored.
        case BEGUN:
        case PAIRED:
          view.showSuccessPage();
          break;

        case NOTIFIED_SERVER:
          view.showCompletionDialog();
          break;

      }
    };
  }

  @Override
  protected Observable<UpgradeSession.UpgradeStep> createRequest(@NonNull ReaderPairing pairingManager, @NonNull EnrollView enrollView) {
    return pairingManager.pairReader(readerName, organization);
  }
}
