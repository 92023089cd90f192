/*
 * Shows a modal warning dialog and reports its OK and Cancel clicks to the hosting context through
 * BluetoothWarningListener. newInstance stores a finishOnDismiss flag in the fragment arguments.
 * onCreateDialog reads the flag back, preferring saved state when there is any, and
 * onSaveInstanceState writes it out again so the value survives re-creation of the fragment.
 * onAttach captures the listener that both button handlers call.
 */
package app.compatibility.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import app.databinding.ResourceIds;
import timber.log.Timber;

public final class BluetoothWarningDialogFragment extends DialogFragment {

    private static final String FINISH_ON_DISMISS_KEY = "com.nortafen.presentation.FINISH_ON_DISMISS_KEY";
    private static final String TAG = "com.nortafen.presentation.BluetoothWarningDialogFragment";

    /**
     * Defaults to false and is set in onCreateDialog from either the saved state or the arguments.
     */
    private boolean finishOnDismiss = false;
    private BluetoothWarningListener listener;

    /**
     * Creates the dialog; the context it is attached to must implement BluetoothWarningListener.
     */
    public static BluetoothWarningDialogFragment newInstance(boolean finishOnDismiss) {
        Bundle args = new Bundle();
        args.putBoolean(FINISH_ON_DISMISS_KEY, finishOnDismiss);
        BluetoothWarningDialogFragment fragment = new BluetoothWarningDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // The host context is checked when the fragment attaches. When it does not implement the
        // listener, the mismatch is logged and the dialog is dismissed through
        // dismissAllowingStateLoss, which does not throw if state has already been saved.
        if (context instanceof BluetoothWarningListener) {
            listener = (BluetoothWarningListener) context;
        } else {
            Timber.tag(TAG).e("%s must implement BluetoothWarningDialogListener", context.toString());
            dismissAllowingStateLoss();
        }
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A saved bundle wins over the arguments, so after re-creation the value written in
        // onSaveInstanceState is used; if the key is absent, the flag is false.
        Bundle args = savedInstanceState != null ? savedInstanceState : getArguments();
        finishOnDismiss = args.getBoolean(FINISH_ON_DISMISS_KEY, false);
        final FragmentActivity activity = getActivity();
        // The description resource is used as a format string with the app name as its single
        // argument; a second placeholder in it would make String.format throw
        // MissingFormatArgumentException.
        final String message = String.format(getString(ResourceIds.bluetooth_warning_dialog_description),
                getString(ResourceIds.app_name));
        final Dialog dialog = new AlertDialog.Builder(activity)
                .setTitle(ResourceIds.bluetooth_warning_dialog_title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The click is forwarded with this fragment, so the listener can tell
                        // which dialog was answered and act on it.
                        listener.onPositiveClick(BluetoothWarningDialogFragment.this);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        listener.onNegativeClick(BluetoothWarningDialogFragment.this);
                    }
                })
                .setCancelable(false)
                .create();
        // With this set, taps outside the dialog do not dismiss it.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The flag is written after the superclass state, under the same key that onCreateDialog
        // reads.
        outState.putBoolean(FINISH_ON_DISMISS_KEY, finishOnDismiss);
    }

    /**
     * The host activity or context implements this interface to receive the two button clicks.
     */
    public interface BluetoothWarningListener {

        void onPositiveClick(DialogFragment dialogFragment);

        void onNegativeClick(DialogFragment dialogFragment);
    }
}
