/*
 * Collects the confirm dialog's texts, icon, view and extras, and turns them into a
 * ConfirmDialogFragment. build() passes a fresh Bundle through saveState, which writes the base
 * keys and then its own keys. It then attaches that bundle as the fragment's arguments, where
 * ConfirmDialogFragment.restoreState reads the same keys.
 */
package c.c.b.k.dialog.builder;

import android.os.Bundle;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.fragment.app.DialogFragment;

import c.c.b.k.dialog.ConfirmDialogFragment;

public class ConfirmDialogBuilder extends PlainDialogBuilder {

    private String positiveText, neutralText, negativeText;
    @DrawableRes
    private int iconRes;
    @LayoutRes
    private int viewId;
    private Bundle extras;

    @Override
    protected void saveState(Bundle out) {
        // The base keys are written first, then this class's keys into the same bundle.
        super.saveState(out);
        out.putString("POSITIVE_TEXT_KEY", positiveText);
        out.putString("NEUTRAL_EXTRA_KEY", neutralText);
        out.putString("NEGATIVE_TEXT_KEY", negativeText);
        out.putInt("ICON_RES_ID_KEY", iconRes);
        out.putInt("VIEW_ID_KEY", viewId);
        out.putBundle("BUNDLE_EXTRA_KEY", extras);
    }

    @Override
    public DialogFragment build() {
        Bundle args = new Bundle();
        saveState(args);
        // Each call creates a new bundle and fragment, so one builder can produce several dialogs.
        ConfirmDialogFragment fragment = new ConfirmDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Setter for the resource id of the drawable which to use as icon
     *
     * @param iconResId The icon resource id
     * @return The current builder
     */
    public ConfirmDialogBuilder setIconRes(@DrawableRes int iconResId) {
        this.iconRes = iconResId;
        return this;
    }

    public ConfirmDialogBuilder setPositiveText(String text) {
        this.positiveText = text;
        return this;
    }

}
