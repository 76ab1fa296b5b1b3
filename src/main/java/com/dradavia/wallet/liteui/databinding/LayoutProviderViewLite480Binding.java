/*
 * Binds the layout_provider_view_lite_480 layout: a ConstraintLayout root holding two ImageViews,
 * a ShapeableImageView and two TextViews. inflate builds the tree and hands it to bind. bind looks
 * up dropdownMarker, ivBackRect, ivProviderIcon, tvProviderName and tvTopLabel in that order, and
 * throws with the resource name of the first one not found. Its fields and lookup order match
 * LayoutProviderViewLiteBinding; only the inflated layout resource differs.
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

public final class LayoutProviderViewLite480Binding implements ViewBinding {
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

  private LayoutProviderViewLite480Binding(@NonNull ConstraintLayout rootView,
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
  public static LayoutProviderViewLite480Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProviderViewLite480Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation against parent gives the root layout params from it. addView below
    // attaches it only when asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.layout_provider_view_lite_480, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProviderViewLite480Binding bind(@NonNull View rootView) {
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
      // findViewById infers the target type, so a view with this id but of a different class
      // raises ClassCastException at this assignment rather than returning null.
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

      return new LayoutProviderViewLite480Binding((ConstraintLayout) rootView, dropdownMarker,
          ivBackRect, ivProviderIcon, tvProviderName, tvTopLabel);
    }
    // Example: with dropdownMarker and ivBackRect found but ivProviderIcon absent, the message
    // names ivProviderIcon and the two TextViews are not searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
