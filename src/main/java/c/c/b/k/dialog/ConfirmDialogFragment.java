/*
 * Shows a confirm dialog with positive, neutral and optional negative buttons, and reports clicks
 * through AlertDialogListener. onAttach picks the listener, and onDetach clears it. onCreateDialog
 * first loads the saved bundle or the arguments, running restoreState up the class chain. It then
 * runs configureBuilder up the chain before creating the dialog. onSaveInstanceState writes the
 * same keys that restoreState reads, so a recreated fragment rebuilds the same dialog.
 */
package c.c.b.k.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

public class ConfirmDialogFragment extends OkDialogFragment {

    protected String positiveText;
    private String neutralText;
    protected String negativeText;
    protected int iconResId;
    @LayoutRes
    protected int viewId;
    protected Bundle extras;
    /**
     * This is null before onAttach and after onDetach, which is why each click handler checks it.
     */
    AlertDialogListener listener;

    @Override
    protected void configureBuilder(AlertDialog.Builder builder) {
        // The superclass chain sets the title, message and cancelable flag, and adds an OK
        // positive button. The setPositiveButton call below then replaces that button's text and
        // listener.
        super.configureBuilder(builder);
        builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AlertDialogListener listener = ConfirmDialogFragment.this.listener;
                // The listener gets the code 1 here, 0 for neutral and -1 for negative, rather
                // than the which argument. It also gets the fragment tag and the extras bundle.
                if (listener != null) listener.onAlertAction(1, getTag(), extras);
            }
        });
        builder.setNeutralButton(neutralText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AlertDialogListener listener = ConfirmDialogFragment.this.listener;
                if (listener != null) listener.onAlertAction(0, getTag(), extras);
            }
        });
        // A negative button is added only when its text is neither null nor empty.
        if (!TextUtils.isEmpty(negativeText)) {
            builder.setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    AlertDialogListener listener = ConfirmDialogFragment.this.listener;
                    if (listener != null) listener.onAlertAction(-1, getTag(), extras);
                }
            });
        }
        // -1 means no icon or no custom view. It is the default restoreState uses when a key is
        // missing.
        if (iconResId != -1) {
            builder.setIcon(iconResId);
        }
        if (viewId != -1) {
            builder.setView(viewId);
        }
    }

    @Override
    protected void restoreState(Bundle state) {
        super.restoreState(state);
        // When the key is absent, the platform OK string is used. getString needs the fragment to
        // be attached, which holds here because restoreState runs from onCreateDialog.
        positiveText = state.getString("POSITIVE_TEXT_KEY", getString(android.R.string.ok));
        // The key strings must match those in onSaveInstanceState and
        // ConfirmDialogBuilder.saveState. Renaming one breaks the round trip.
        neutralText = state.getString("NEUTRAL_EXTRA_KEY");
        negativeText = state.getString("NEGATIVE_TEXT_KEY");
        iconResId = state.getInt("ICON_RES_ID_KEY", -1);
        viewId = state.getInt("VIEW_ID_KEY", -1);
        extras = state.getBundle("BUNDLE_EXTRA_KEY");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The target fragment takes priority over the hosting context.
        Fragment targetFragment = getTargetFragment();
        try {
            //Try to set the target fragment as the listener
            if (targetFragment != null) {
                listener = (AlertDialogListener) targetFragment;
            } else {
                listener = (AlertDialogListener) context;
            }
        } catch (ClassCastException e) {
            String msg;
            if (targetFragment == null) {
                msg = context.toString();
            } else {
                msg = targetFragment.getClass().getSimpleName();
            }
            // The new exception names the class or context that failed the cast.
            throw new ClassCastException(msg + " must implement AlertDialogListener");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        loadArguments(savedInstanceState);
        // The hosting activity is used as the builder's context.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        configureBuilder(builder);
        return builder.create();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the reference stops button clicks from reaching a detached host.
        listener = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("POSITIVE_TEXT_KEY", positiveText);
        outState.putString("NEUTRAL_EXTRA_KEY", neutralText);
        outState.putString("NEGATIVE_TEXT_KEY", negativeText);
        outState.putInt("ICON_RES_ID_KEY", iconResId);
        outState.putInt("VIEW_ID_KEY", viewId);
        outState.putBundle("BUNDLE_EXTRA_KEY", extras);
    }

    /**
     * The bundle is nullable because extras is null when the arguments carried no
     * BUNDLE_EXTRA_KEY.
     */
    public interface AlertDialogListener {
        void onAlertAction(int which, String tag, @Nullable Bundle bundle);
    }

}
