/*
 * A fragment that acts as the view for BluetoothWarningPresenter. On attach it hands itself to the
 * injected presenter. When the presenter calls showBluetoothWarning, it shows a dialog asking the
 * user to turn Bluetooth on, but only while the Bluetooth connect permission is granted. The
 * dialog's OK button launches the system request to enable Bluetooth.
 */
package com.nortafen.smartreader.ui;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import app.permissions.PermissionManager;

import com.nortafen.bluekey.R;
import com.nortafen.smartreader.ui.presenter.BluetoothWarningPresenter;

import dagger.android.support.DaggerFragment;

/**
 * This fragment is not visible. It lets the presenter ask the user
 * to enable bluetooth.
 */
public class BluetoothWarningFragment extends DaggerFragment implements BluetoothWarningPresenter.View {
    /**
     * This field is package-private and non-final so that BluetoothWarningFragmentInjector can
     * assign it.
     */
    BluetoothWarningPresenter presenter;
    
    @Override
    public void onAttach(Context context) {
        // super.onAttach runs the dagger-android injection that sets presenter; calling attach
        // before it would use a null field.
        super.onAttach(context);
        presenter.attach(this);
    }

    @Override
    public void showBluetoothWarning() {
        // Without the permission this call does nothing: no dialog is shown and no permission is
        // requested.
        boolean hasPermission = ContextCompat
                .checkSelfPermission(getActivity(), PermissionManager.Factory.getBluetoothConnectPermission()) == PackageManager.PERMISSION_GRANTED;
        if (hasPermission) {
            // The dialog is added to the activity's fragment manager under "warnbluetooth", so it
            // does not depend on this fragment, which is removed on every pause.
            new EnableBluetoothDialogFragment().show(requireActivity().getSupportFragmentManager(), "warnbluetooth");
        }
    }

    @NonNull
    @Override
    public Activity getHostActivity() {
        // requireActivity throws IllegalStateException if this is called while the fragment is not
        // attached to an activity.
        return requireActivity();
    }

    public static class EnableBluetoothDialogFragment extends DialogFragment {
        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            super.onCreateDialog(savedInstanceState);
            // OK starts the system enable-Bluetooth request with request code 0. There is no
            // negative button, so dismissing the dialog is the only way to decline.
            return new AlertDialog.Builder(requireContext())
                    .setTitle(R.string.ble_notification_title)
                    .setMessage(R.string.ble_notification_content)
                    .setPositiveButton(android.R.string.ok,
                            (dialog, which) ->
                                    startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), 0))
                    .create();
        }
    }
}
