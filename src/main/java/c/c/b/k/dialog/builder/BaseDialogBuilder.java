/*
 * Collects the title, message and cancelable flag, and writes them under the keys
 * BaseDialogFragment.restoreState reads. Subclasses extend saveState and implement build.
 */
package c.c.b.k.dialog.builder;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

public abstract class BaseDialogBuilder {

    private String title, message;
    private boolean cancelable = false;

    protected void saveState(Bundle out) {
        out.putString("TITLE_KEY", title);
        out.putString("MESSAGE_KEY", message);
        out.putBoolean("CANCELABLE_KEY", cancelable);
    }

    public BaseDialogBuilder setMessage(String message) {
        this.message = message;
        // These setters return BaseDialogBuilder. A chain that starts with them therefore loses
        // the subclass type, so subclass setters must come first.
        return this;
    }

    public BaseDialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * Build the dialog fragment
     *
     * @return the instance of the dialog
     */
    public abstract DialogFragment build();

}
