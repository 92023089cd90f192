package com.nortafen.smartreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.nortafen.bluekey.R;

/**
 * View binding for R.layout.activity_main: the intro block with its instructions text, and the
 * progress bar shown in its place.
 */
public final class MainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView checkEmailTextView;

  @NonNull
  public final LinearLayout introView;

  @NonNull
  public final ProgressBar progressBar;

  private MainBinding(@NonNull FrameLayout rootView, @NonNull TextView checkEmailTextView,
      @NonNull LinearLayout introView, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.checkEmailTextView = checkEmailTextView;
    this.introView = introView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.checkEmailTextView;
      TextView checkEmailTextView = rootView.findViewById(id);
      if (checkEmailTextView == null) {
        break missingId;
      }

      id = R.id.introView;
      LinearLayout introView = rootView.findViewById(id);
      if (introView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      return new MainBinding((FrameLayout) rootView, checkEmailTextView, introView, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
