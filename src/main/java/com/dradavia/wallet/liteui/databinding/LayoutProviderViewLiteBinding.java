/*
 * Binds the layout_provider_view_lite layout: a ConstraintLayout root with the views
 * dropdownMarker, ivBackRect, ivProviderIcon, tvProviderName and tvTopLabel. Either inflate
 * overload creates the tree and calls bind. bind resolves the five children in declaration order,
 * then either returns an immutable binding or throws naming the first id absent. Apart from the
 * layout resource it inflates, it has the same fields, types and lookup order as
 * LayoutProviderViewLite480Binding.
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
import com.google.android.material.imageview.ShapeableImageView;

public final class LayoutProviderViewLiteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView dropdownMarker;

  @NonNull
  public final ImageView ivBackRect;

  @NonNull
  public final ShapeableImageView ivProviderIcon;

  @NonNull
  public final TextView tvProviderName;

  @NonNull
  public final TextView tvTopLabel;

  private LayoutProviderViewLiteBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView dropdownMarker, @NonNull ImageView ivBackRect,
      @NonNull ShapeableImageView ivProviderIcon, @NonNull TextView tvProviderName,
      @NonNull TextView tvTopLabel) {
    this.rootView = rootView;
    this.dropdownMarker = dropdownMarker;
    this.ivBackRect = ivBackRect;
    this.ivProviderIcon = ivProviderIcon;
    this.tvProviderName = tvProviderName;
    this.tvTopLabel = tvTopLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProviderViewLiteBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is returned unattached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProviderViewLiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root's layout params fit it. Attaching is left to addView,
    // which requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_provider_view_lite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProviderViewLiteBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.dropdownMarker;
      ImageView dropdownMarker = rootView.findViewById(id);
      if (dropdownMarker == null) {
        break missingId;
      }

      id = R.id.ivBackRect;
      ImageView ivBackRect = rootView.findViewById(id);
      if (ivBackRect == null) {
        break missingId;
      }

      id = R.id.ivProviderIcon;
      ShapeableImageView ivProviderIcon = rootView.findViewById(id);
      if (ivProviderIcon == null) {
        break missingId;
      }

      id = R.id.tvProviderName;
      TextView tvProviderName = rootView.findViewById(id);
      if (tvProviderName == null) {
        break missingId;
      }

      id = R.id.tvTopLabel;
      TextView tvTopLabel = rootView.findViewById(id);
      if (tvTopLabel == null) {
        break missingId;
      }

      // Reached only with all five views found; throws ClassCastException if the root is not a
      // ConstraintLayout.
      return new LayoutProviderViewLiteBinding((ConstraintLayout) rootView, dropdownMarker,
          ivBackRect, ivProviderIcon, tvProviderName, tvTopLabel);
    }
    // Example: if only tvTopLabel is missing, all four earlier lookups succeed and the message
    // names tvTopLabel, the last id tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
