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

/**
 * View binding for R.layout.organization_list_item: the organization name and the indicator that
 * the row opens more.
 */
public final class OrganizationListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView moreIndicatorView;

  @NonNull
  public final TextView textView;

  private OrganizationListItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView moreIndicatorView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.moreIndicatorView = moreIndicatorView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrganizationListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the row is attached by the RecyclerView.
    View root = inflater.inflate(R.layout.organization_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrganizationListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.moreIndicatorView;
      TextView moreIndicatorView = rootView.findViewById(id);
      if (moreIndicatorView == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      return new OrganizationListItemBinding((LinearLayout) rootView, moreIndicatorView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
