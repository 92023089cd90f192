/*
 * Holds the title, message and cancelable flag shared by every dialog fragment here. It
 * round-trips them through a Bundle under TITLE_KEY, MESSAGE_KEY and CANCELABLE_KEY. Subclasses
 * call loadArguments to fill the fields, then configureBuilder to apply them to an
 * AlertDialog.Builder.
 */
package c.c.b.k.dialog;

import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

public abstract class BaseDialogFragment extends DialogFragment {

    protected String title;
    protected String message;
    protected boolean cancelable;

    protected void configureBuilder(AlertDialog.Builder builder) {
        builder.setTitle(title);
        builder.setMessage(message);
        // Cancelability is set on the fragment, not on the builder.
        setCancelable(cancelable);
    }

    protected void restoreState(Bundle state) {
        title = state.getString("TITLE_KEY");
        message = state.getString("MESSAGE_KEY");
        // If the key is missing, the dialog is not cancelable.
        cancelable = state.getBoolean("CANCELABLE_KEY", false);
    }

    protected final Bundle resolveArguments(Bundle savedInstanceState) {
        // Saved state wins over the fragment arguments, which are used only when there is no saved
        // state, as on first creation.
        if (savedInstanceState == null) savedInstanceState = getArguments();
        return savedInstanceState;
    }

    protected final void loadArguments(Bundle savedInstance) {
        Bundle args = resolveArguments(savedInstance);
        // When both bundles are null, the fields keep their defaults: null, null and false.
        if (args != null) restoreState(args);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("TITLE_KEY", title);
        outState.putString("MESSAGE_KEY", message);
        outState.putBoolean("CANCELABLE_KEY", cancelable);
    }

}
