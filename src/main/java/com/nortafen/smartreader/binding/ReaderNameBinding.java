/*
 * Holds typed references to a name-entry layout whose root is a ConstraintLayout: an edit field
 * and a submit button. Only bind creates an instance, and only after finding the edit field, a
 * title text view and the button under the given root; otherwise it throws NullPointerException
 * with the missing view's resource name.
 */
package com.nortafen.smartreader.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.nortafen.bluekey.R;

public final class ReaderNameBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final EditText nameEditText;

    @NonNull
    public final Button submitButton;

    private ReaderNameBinding(
            @NonNull ConstraintLayout rootView, @NonNull EditText nameEditText,
            @NonNull TextView readerNameTitle, @NonNull Button submitButton) {
        this.rootView = rootView;
        this.nameEditText = nameEditText;
        this.submitButton = submitButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ReaderNameBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // The lookups run in a fixed order, so when several views are absent the exception
            // names the edit field first, then the title, then the button.
            id = R.id.readerNameEditText;
            EditText nameEditText = rootView.findViewById(id);
            if (nameEditText == null) {
                break missingId;
            }

            id = R.id.readerNameTitle;
            TextView readerNameTitle = rootView.findViewById(id);
            if (readerNameTitle == null) {
                break missingId;
            }

            id = R.id.submitNameButton;
            Button submitButton = rootView.findViewById(id);
            if (submitButton == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the given root is not a ConstraintLayout, even
            // when every child was found.
            return new ReaderNameBinding((ConstraintLayout) rootView, nameEditText,
                    readerNameTitle, submitButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
