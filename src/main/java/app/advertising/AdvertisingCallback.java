/*
 * Records the platform's answer to a start request in a volatile flag and releases a one-shot
 * latch so that Advertiser.start can wait on it. A successful start also keeps the advertising set
 * for later data updates, and a stop of that set clears it.
 */
package app.advertising;

import android.bluetooth.le.AdvertisingSet;
import android.bluetooth.le.AdvertisingSetCallback;

import app.events.EventTags;
import app.events.Logger;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Implementation of Android Advertising Callback
 */
public class AdvertisingCallback extends AdvertisingSetCallback {
    /**
     * Starts as true, so awaitResult reports success if no callback arrives in time.
     */
    private volatile boolean succeeded = true;
    private volatile CountDownLatch latch;
    private AdvertisingSet advertisingSet;


    AdvertisingCallback() {
        resetLatch();
    }

    /**
     * @return the Advertising Set
     */
    public AdvertisingSet getAdvertisingSet() {
        return advertisingSet;
    }

    /**
     * Resets the Countdown Latch
     */
    void resetLatch() {
        // Installs a fresh latch first, then counts down the old one, so its waiters wake instead
        // of waiting out the timeout.
        CountDownLatch later = this.latch;
        latch = new CountDownLatch(1);
        if (later != null)
            later.countDown();
    }

    /**
     * Waits for result of advertising
     *
     * @return true if Advertising Successful else false for failure
     */
    public boolean awaitResult() throws InterruptedException {
        latch.await(128, TimeUnit.MILLISECONDS);
        return succeeded;
    }

    @Override
    public void onAdvertisingSetStarted(AdvertisingSet advertisingSet, int i, int status) {
        switch (status) {
            case AdvertisingSetCallback.ADVERTISE_SUCCESS:
                succeeded = true;
                this.advertisingSet = advertisingSet;
                break;
            // An already-started result counts as success, but the stored set is left unchanged.
            case AdvertisingSetCallback.ADVERTISE_FAILED_ALREADY_STARTED:
                Logger.failure(EventTags.CALLBACK, "Received Failure: " + status);
                succeeded = true;
                break;
            default:
                Logger.failure(EventTags.CALLBACK, "Received Failure: " + status);
                succeeded = false;
                break;
        }
        latch.countDown();
    }

    @Override
    public void onAdvertisingSetStopped(AdvertisingSet set) {
        // Only a stop of the set this callback kept clears it; any stop still releases the latch.
        if (advertisingSet == set) {
            succeeded = true;
            advertisingSet = null;
        }
        latch.countDown();
    }
}
