/*
 * Binds the toolbar layout, whose root is a ConstraintLayout holding three images and a title
 * text, to typed fields. inflate creates the view tree unattached, adds it to the parent only if
 * asked, then passes it to bind. bind looks up each required child by id and either builds the
 * binding or throws, naming the first id it could not find.
 */
package com.dradavia.wallet.liteui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.liteui.R;

public final class ViewToolbarLiteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView emptyDashboardMarker;

  @NonNull
  public final ImageView ibSupport;

  @NonNull
  public final ImageView ivUserAvatar;

  @NonNull
  public final TextView tvToolbarTitle;

  private ViewToolbarLiteBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView emptyDashboardMarker, @NonNull ImageView ibSupport,
      @NonNull ImageView ivUserAvatar, @NonNull TextView tvToolbarTitle) {
    this.rootView = rootView;
    this.emptyDashboardMarker = emptyDashboardMarker;
    this.ibSupport = ibSupport;
    this.ivUserAvatar = ivUserAvatar;
    this.tvToolbarTitle = tvToolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewToolbarLiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewToolbarLiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root, and the parent only supplies
    // layout params. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_toolbar_lite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewToolbarLiteBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes id before its lookup, so after a break the variable still names the view
    // that was missing. Of several missing views, only the first in the order below is reported.
    missingId: {
      id = R.id.emptyDashboardMarker;
      ImageView emptyDashboardMarker = rootView.findViewById(id);
      if (emptyDashboardMarker == null) {
        break missingId;
      }

      id = R.id.ibSupport;
      ImageView ibSupport = rootView.findViewById(id);
      if (ibSupport == null) {
        break missingId;
      }

      id = R.id.ivUserAvatar;
      ImageView ivUserAvatar = rootView.findViewById(id);
      if (ivUserAvatar == null) {
        break missingId;
      }

      id = R.id.tvToolbarTitle;
      TextView tvToolbarTitle = rootView.findViewById(id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException instead of the missing-id error.
      return new ViewToolbarLiteBinding((ConstraintLayout) rootView, emptyDashboardMarker,
          ibSupport, ivUserAvatar, tvToolbarTitle);
    }
    // Reached only through a break. getResourceName turns the numeric id back into its resource
    // name so the message shows which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
