package com.nortafen.smartreader.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.nortafen.bluekey.R;

/**
 * View binding for R.layout.content_name_reader, which activity_name_reader includes: the name
 * field and the button that submits it.
 */
public final class ContentNameReaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnNameReader;

  @NonNull
  public final EditText edtSmartReaderName;

  private ContentNameReaderBinding(@NonNull LinearLayout rootView, @NonNull Button btnNameReader,
      @NonNull EditText edtSmartReaderName) {
    this.rootView = rootView;
    this.btnNameReader = btnNameReader;
    this.edtSmartReaderName = edtSmartReaderName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentNameReaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnNameReader;
      Button btnNameReader = rootView.findViewById(id);
      if (btnNameReader == null) {
        break missingId;
      }

      id = R.id.edtSmartReaderName;
      EditText edtSmartReaderName = rootView.findViewById(id);
      if (edtSmartReaderName == null) {
        break missingId;
      }

      return new ContentNameReaderBinding((LinearLayout) rootView, btnNameReader,
          edtSmartReaderName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
