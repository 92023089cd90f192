/*
 * Keeps one shared BluetoothWarningFragment attached to the activity in the foreground. As
 * activity lifecycle callbacks, it adds the fragment under the tag "checkbluetooth" when a
 * FragmentActivity resumes and removes it when that activity pauses. Activities of other types are
 * skipped by runWithFragmentManager. Every other lifecycle event does nothing.
 */
package com.nortafen.smartreader.ui;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

public class BluetoothCheckCallbacks implements Application.ActivityLifecycleCallbacks {
    /**
     * A single instance moves between activities, so it must be removed on pause before the next
     * activity's resume can add it.
     */
    private final BluetoothWarningFragment fragment;

    BluetoothCheckCallbacks(BluetoothWarningFragment fragment) {
        this.fragment = fragment;
    }

    private void runWithFragmentManager(Activity activity, FragmentManagerAction action) {
        if (activity instanceof FragmentActivity) {
            action.run(((FragmentActivity) activity).getSupportFragmentManager());
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {
        runWithFragmentManager(activity, (FragmentManager fragmentManager) -> {
            // commitAllowingStateLoss avoids the exception a plain commit throws once the
            // activity's state has been saved.
            fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
        });
    }

    @Override
    public void onActivityResumed(Activity activity) {
        runWithFragmentManager(activity, (FragmentManager fragmentManager) -> {
            // The tag lookup skips the add when a fragment with this tag is already present in
            // this manager.
            Fragment checkFragment = fragmentManager.findFragmentByTag("checkbluetooth");
            if (checkFragment == null) {
                fragmentManager.beginTransaction().add(fragment, "checkbluetooth").commitAllowingStateLoss();
            }
        });
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    private interface FragmentManagerAction {
        void run(FragmentManager manager);
    }
}
