/*
 * Adds a positive button to the base dialog setup, labelled with the platform OK string and with
 * no click listener.
 */
package c.c.b.k.dialog;

import androidx.appcompat.app.AlertDialog;

public class OkDialogFragment extends BaseDialogFragment {

    @Override
    protected void configureBuilder(AlertDialog.Builder builder) {
        super.configureBuilder(builder);
        builder.setPositiveButton(android.R.string.ok, null);
    }

}
