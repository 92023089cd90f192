/*
 * Receives platform scan results, keeps the most recent one, and forwards each result to a
 * listener until the listener reports its target found, at which point the listener is dropped.
 * replayLastResult hands the stored result to whichever listener is set now, so a listener
 * attached after a result arrived can still see it.
 */
package ble.scan;

import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;

import app.events.EventTags;
import app.events.Logger;

public class ScanResultCallback extends ScanCallback {

    private ScanResultListener listener;
    private ScanResult lastResult;

    public ScanResultCallback() {
    }

    synchronized
    public void replayLastResult() {
        if (lastResult != null) {
            if (listener != null) {
                listener.accept(lastResult);
            }
        } else {
            Logger.warning("PreviousScanResult is null");
        }
    }

    public void clearLastResult() {
        this.lastResult = null;
    }

    public ScanResultListener getListener() {
        return listener;
    }

    public Boolean hasLastResult() {
        return lastResult != null;
    }

    synchronized
    public void setListener(ScanResultListener listener) {
        this.listener = listener;
    }

    @Override
    synchronized
    public void onScanFailed(int errorCode) {
        String errorDesc;
        // Maps the platform's failure codes to text for the log only; nothing is passed on to the
        // listener.
        switch (errorCode) {
            case SCAN_FAILED_ALREADY_STARTED:
                errorDesc = "Already started";
                break;
            case SCAN_FAILED_APPLICATION_REGISTRATION_FAILED:
                errorDesc = "Registration failed";
                break;
            case SCAN_FAILED_FEATURE_UNSUPPORTED:
                errorDesc = "Feature unsupported";
                break;
            case SCAN_FAILED_INTERNAL_ERROR:
                errorDesc = "Internal error";
                break;
            default:
                errorDesc = "Unknown error";
                break;
        }
        Logger.tagError(EventTags.SCAN_ERROR, String.format("Scan Failed: %s", errorDesc));
    }

    @Override
    synchronized
    public void onScanResult(int callbackType, ScanResult result) {
        Logger.tagInfo(EventTags.DISCOVERY, "Discovered peripheral");
        Logger.verbose("Saving PreviousScan result");
        // The result is stored before it is forwarded, so it stays replayable even after the
        // listener is cleared.
        lastResult = result;

        if (listener != null) {
            boolean found = listener.accept(result);
            if (found) {
                Logger.verbose("target found. Disabling scan callback");
                // Later results still update lastResult but reach no listener until setListener is
                // called again.
                listener = null;
            }
        }
    }
}
