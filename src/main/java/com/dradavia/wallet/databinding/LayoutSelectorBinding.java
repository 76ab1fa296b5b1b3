/*
 * Inflates the selector layout or wraps an existing tree, and exposes the ConstraintLayout root
 * and its child views as final fields fixed at construction. Both inflate overloads delegate to
 * bind. bind checks each child id in turn and returns a binding only if all are present; otherwise
 * it throws, naming the missing id.
 */
package com.dradavia.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.R;

public final class LayoutSelectorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is not a separate child: it holds the root view itself, the same object that getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout cvFiatRootView;

  @NonNull
  public final CardView cvIconCurrency;

  @NonNull
  public final ImageView ivBackRect;

  @NonNull
  public final ImageView ivDropdown;

  @NonNull
  public final ImageView ivItemLogo;

  @NonNull
  public final TextView tvItemName;

  @NonNull
  public final TextView tvTopLabel;

  private LayoutSelectorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cvFiatRootView, @NonNull CardView cvIconCurrency,
      @NonNull ImageView ivBackRect, @NonNull ImageView ivDropdown, @NonNull ImageView ivItemLogo,
      @NonNull TextView tvItemName, @NonNull TextView tvTopLabel) {
    this.rootView = rootView;
    this.cvFiatRootView = cvFiatRootView;
    this.cvIconCurrency = cvIconCurrency;
    this.ivBackRect = ivBackRect;
    this.ivDropdown = ivDropdown;
    this.ivItemLogo = ivItemLogo;
    this.tvItemName = tvItemName;
    this.tvTopLabel = tvTopLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    // This is equivalent to inflating with a null parent and no attach, so the root starts without
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params, and attaching is a separate addView so that
    // bind receives the inflated root. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.layout_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSelectorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The root is taken by cast before any lookup, so a root that is not a ConstraintLayout
      // throws ClassCastException before the missing-view check runs.
      ConstraintLayout cvFiatRootView = (ConstraintLayout) rootView;

      id = R.id.cvIconCurrency;
      // cvIconCurrency must be a CardView; a view of another class under this id fails the cast.
      CardView cvIconCurrency = (CardView) rootView.findViewById(id);
      if (cvIconCurrency == null) {
        break missingId;
      }

      id = R.id.ivBackRect;
      ImageView ivBackRect = (ImageView) rootView.findViewById(id);
      if (ivBackRect == null) {
        break missingId;
      }

      id = R.id.ivDropdown;
      ImageView ivDropdown = (ImageView) rootView.findViewById(id);
      if (ivDropdown == null) {
        break missingId;
      }

      id = R.id.ivItemLogo;
      ImageView ivItemLogo = (ImageView) rootView.findViewById(id);
      if (ivItemLogo == null) {
        break missingId;
      }

      id = R.id.tvItemName;
      TextView tvItemName = (TextView) rootView.findViewById(id);
      if (tvItemName == null) {
        break missingId;
      }

      id = R.id.tvTopLabel;
      TextView tvTopLabel = (TextView) rootView.findViewById(id);
      if (tvTopLabel == null) {
        break missingId;
      }

      return new LayoutSelectorBinding((ConstraintLayout) rootView, cvFiatRootView, cvIconCurrency,
          ivBackRect, ivDropdown, ivItemLogo, tvItemName, tvTopLabel);
    }
    // If every view up to ivItemLogo is found but tvItemName is absent, id is R.id.tvItemName here
    // and tvTopLabel is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
