/*
 * Binds layout_currency_selector_view and exposes ten child views: image views, text labels, a
 * guideline, a shimmer container and three plain views. bind looks each one up under the root in
 * declaration order and returns a binding only when all ten are found. The first absent id stops
 * the search and is reported by its resource name. Both inflate overloads go through bind, so
 * callers get the same checks either way.
 */
package com.dradavia.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.R;
import com.facebook.shimmer.ShimmerFrameLayout;

public final class LayoutCurrencySelectorViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView dropdownMarker;

  /**
   * A Guideline is a ConstraintLayout helper that positions constraints and draws nothing. It is
   * kept as a field like any other child with an id.
   */
  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final ImageView ivBackRect;

  @NonNull
  public final ImageView ivProviderIcon;

  /**
   * ShimmerFrameLayout is the Shimmer library container that animates a shimmer effect over its
   * children.
   */
  @NonNull
  public final ShimmerFrameLayout shimmerExchangeView;

  @NonNull
  public final TextView tvProviderName;

  @NonNull
  public final TextView tvTopLabel;

  /**
   * Typed as a plain View, because bind requires only that a view with this id exists.
   */
  @NonNull
  public final View viewDropdownFirst;

  @NonNull
  public final View viewIcon;

  @NonNull
  public final View viewTitleFirst;

  private LayoutCurrencySelectorViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView dropdownMarker, @NonNull Guideline guideline2,
      @NonNull ImageView ivBackRect, @NonNull ImageView ivProviderIcon,
      @NonNull ShimmerFrameLayout shimmerExchangeView, @NonNull TextView tvProviderName,
      @NonNull TextView tvTopLabel, @NonNull View viewDropdownFirst, @NonNull View viewIcon,
      @NonNull View viewTitleFirst) {
    this.rootView = rootView;
    this.dropdownMarker = dropdownMarker;
    this.guideline2 = guideline2;
    this.ivBackRect = ivBackRect;
    this.ivProviderIcon = ivProviderIcon;
    this.shimmerExchangeView = shimmerExchangeView;
    this.tvProviderName = tvProviderName;
    this.tvTopLabel = tvTopLabel;
    this.viewDropdownFirst = viewDropdownFirst;
    this.viewIcon = viewIcon;
    this.viewTitleFirst = viewTitleFirst;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCurrencySelectorViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so no container layout params apply during inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCurrencySelectorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is honored by addView after inflation rather than by the inflater, so the
    // root passed to bind is always this layout's own root.
    View root = inflater.inflate(R.layout.layout_currency_selector_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCurrencySelectorViewBinding bind(@NonNull View rootView) {
    int id;
    // Ten lookups run in order, and each assigns id first. A null result breaks out with id set to
    // that view. For example, a missing tvTopLabel produces a message naming R.id.tvTopLabel even
    // though the six lookups before it succeeded.
    missingId: {
      id = R.id.dropdownMarker;
      ImageView dropdownMarker = rootView.findViewById(id);
      if (dropdownMarker == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = rootView.findViewById(id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.ivBackRect;
      ImageView ivBackRect = rootView.findViewById(id);
      if (ivBackRect == null) {
        break missingId;
      }

      id = R.id.ivProviderIcon;
      ImageView ivProviderIcon = rootView.findViewById(id);
      if (ivProviderIcon == null) {
        break missingId;
      }

      id = R.id.shimmerExchangeView;
      ShimmerFrameLayout shimmerExchangeView = rootView.findViewById(id);
      if (shimmerExchangeView == null) {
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

      id = R.id.viewDropdownFirst;
      View viewDropdownFirst = rootView.findViewById(id);
      if (viewDropdownFirst == null) {
        break missingId;
      }

      id = R.id.viewIcon;
      View viewIcon = rootView.findViewById(id);
      if (viewIcon == null) {
        break missingId;
      }

      id = R.id.viewTitleFirst;
      View viewTitleFirst = rootView.findViewById(id);
      if (viewTitleFirst == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout.
      return new LayoutCurrencySelectorViewBinding((ConstraintLayout) rootView, dropdownMarker,
          guideline2, ivBackRect, ivProviderIcon, shimmerExchangeView, tvProviderName, tvTopLabel,
          viewDropdownFirst, viewIcon, viewTitleFirst);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
