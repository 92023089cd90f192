/*
 * Gives typed access to a single instructions text view inside a LinearLayout-rooted layout.
 * inflate produces the view detached, optionally adds it to the parent and hands it to bind. bind
 * throws a NullPointerException naming the ID when the text view is absent.
 */
package com.nortafen.smartreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.nortafen.bluekey.R;

public final class StartOperationViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView instructionsTextView;

  private StartOperationViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView instructionsTextView) {
    this.rootView = rootView;
    this.instructionsTextView = instructionsTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StartOperationViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root. A null parent is accepted only
    // when attachToParent is false, because addView is called on it otherwise.
    View root = inflater.inflate(R.layout.view_start_operation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StartOperationViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.operationInstructionsTextView;
      TextView instructionsTextView = rootView.findViewById(id);
      if (instructionsTextView == null) {
        break missingId;
      }

      // Reaching this line means the lookup succeeded. The root must still be a LinearLayout, or
      // the cast throws ClassCastException.
      return new StartOperationViewBinding((LinearLayout) rootView, instructionsTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
