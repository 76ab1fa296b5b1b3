/*
 * Holds typed references to the views of the selector layout so callers can reach them without
 * repeated lookups. Both inflate overloads end in bind, and callers that already have an inflated
 * root can call bind directly. bind checks each required child in a fixed order and either returns
 * a fully filled holder or throws, naming the first absent view.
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

public final class LayoutSelectorLiteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the root view: bind assigns the root itself here rather than searching for a
   * child.
   */
  @NonNull
  public final ConstraintLayout cvFiatRootView;

  @NonNull
  public final ShapeableImageView cvIconCurrency;

  @NonNull
  public final ImageView ivBackRect;

  @NonNull
  public final ImageView ivDropdown;

  @NonNull
  public final TextView tvItemName;

  @NonNull
  public final TextView tvTopLabel;

  private LayoutSelectorLiteBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cvFiatRootView, @NonNull ShapeableImageView cvIconCurrency,
      @NonNull ImageView ivBackRect, @NonNull ImageView ivDropdown, @NonNull TextView tvItemName,
      @NonNull TextView tvTopLabel) {
    this.rootView = rootView;
    this.cvFiatRootView = cvFiatRootView;
    this.cvIconCurrency = cvIconCurrency;
    this.ivBackRect = ivBackRect;
    this.ivDropdown = ivDropdown;
    this.tvItemName = tvItemName;
    this.tvTopLabel = tvTopLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSelectorLiteBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to resolve the root element's layout params
    // against, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSelectorLiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false here so that inflate returns the new root rather than the parent;
    // parent only supplies layout params, and attachToParent requires it to be non-null.
    View root = inflater.inflate(R.layout.layout_selector_lite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSelectorLiteBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by resource name.
    int id;
    missingId: {
      // Throws ClassCastException if the bound view is not a ConstraintLayout.
      ConstraintLayout cvFiatRootView = (ConstraintLayout) rootView;

      id = R.id.cvIconCurrency;
      ShapeableImageView cvIconCurrency = rootView.findViewById(id);
      if (cvIconCurrency == null) {
        break missingId;
      }

      id = R.id.ivBackRect;
      ImageView ivBackRect = rootView.findViewById(id);
      if (ivBackRect == null) {
        break missingId;
      }

      id = R.id.ivDropdown;
      ImageView ivDropdown = rootView.findViewById(id);
      if (ivDropdown == null) {
        break missingId;
      }

      id = R.id.tvItemName;
      TextView tvItemName = rootView.findViewById(id);
      if (tvItemName == null) {
        break missingId;
      }

      id = R.id.tvTopLabel;
      TextView tvTopLabel = rootView.findViewById(id);
      if (tvTopLabel == null) {
        break missingId;
      }

      return new LayoutSelectorLiteBinding((ConstraintLayout) rootView, cvFiatRootView,
          cvIconCurrency, ivBackRect, ivDropdown, tvItemName, tvTopLabel);
    }
    // Reached only by a break, when id still holds the failed lookup. For example, a missing
    // tvItemName gives a message ending in a name of the form package:id/tvItemName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
