package com.nortafen.smartreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.nortafen.bluekey.R;

/**
 * View binding for R.layout.activity_reader_detail: the reader's organization and version, the
 * upgrade and configure buttons and the progress bar of a rename.
 */
public final class ReaderDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button configureReaderButton;

  @NonNull
  public final TextView organizationTextView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Button upgradeButton;

  @NonNull
  public final TextView versionTextView;

  private ReaderDetailBinding(@NonNull LinearLayout rootView,
      @NonNull Button configureReaderButton, @NonNull TextView organizationTextView,
      @NonNull ProgressBar progressBar, @NonNull Button upgradeButton,
      @NonNull TextView versionTextView) {
    this.rootView = rootView;
    this.configureReaderButton = configureReaderButton;
    this.organizationTextView = organizationTextView;
    this.progressBar = progressBar;
    this.upgradeButton = upgradeButton;
    this.versionTextView = versionTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReaderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReaderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_reader_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReaderDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.configureReaderButton;
      Button configureReaderButton = rootView.findViewById(id);
      if (configureReaderButton == null) {
        break missingId;
      }

      id = R.id.organizationTextView;
      TextView organizationTextView = rootView.findViewById(id);
      if (organizationTextView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.upgradeButton;
      Button upgradeButton = rootView.findViewById(id);
      if (upgradeButton == null) {
        break missingId;
      }

      id = R.id.versionTextView;
      TextView versionTextView = rootView.findViewById(id);
      if (versionTextView == null) {
        break missingId;
      }

      return new ReaderDetailBinding((LinearLayout) rootView, configureReaderButton,
          organizationTextView, progressBar, upgradeButton, versionTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
