/*
 * Binds the item_exchange_rate_selected layout, a root ConstraintLayout holding a divider, a
 * marker image and two text views, and exposes them as final fields. Both inflate overloads funnel
 * into bind, which finds each child by ID under the given root and passes them to the private
 * constructor. A missing child or a root that is not a ConstraintLayout stops construction with an
 * exception, so no partly filled binding is ever returned. The IDs match those used by the
 * disabled variant's binding, but each class inflates its own layout resource.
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
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.R;

public final class ItemExchangeRateSelectedBinding implements ViewBinding {
  /**
   * Held privately and exposed only through getRoot; it is the view that inflate created or the
   * view that bind received.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView ivExchangeRateSelectedMarkerSelected;

  @NonNull
  public final TextView tvExchangeRateSubTitleSelected;

  @NonNull
  public final TextView tvExchangeRateTitleSelected;

  private ItemExchangeRateSelectedBinding(@NonNull ConstraintLayout rootView,
      @NonNull View divider, @NonNull ImageView ivExchangeRateSelectedMarkerSelected,
      @NonNull TextView tvExchangeRateSubTitleSelected,
      @NonNull TextView tvExchangeRateTitleSelected) {
    this.rootView = rootView;
    this.divider = divider;
    this.ivExchangeRateSelectedMarkerSelected = ivExchangeRateSelectedMarkerSelected;
    this.tvExchangeRateSubTitleSelected = tvExchangeRateSubTitleSelected;
    this.tvExchangeRateTitleSelected = tvExchangeRateTitleSelected;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExchangeRateSelectedBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attach false returns the view detached and without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExchangeRateSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done here rather than by the inflater, because the inflater would then return
    // the parent, and bind must search the new root itself.
    View root = inflater.inflate(R.layout.item_exchange_rate_selected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExchangeRateSelectedBinding bind(@NonNull View rootView) {
    // On the first missing view, jump out with its ID and report it.
    int id;
    missingId: {
      // Checks stop at the first null, so with four children only the earliest missing ID in this
      // order is reported.
      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.ivExchangeRateSelectedMarkerSelected;
      ImageView ivExchangeRateSelectedMarkerSelected = rootView.findViewById(id);
      if (ivExchangeRateSelectedMarkerSelected == null) {
        break missingId;
      }

      id = R.id.tvExchangeRateSubTitleSelected;
      TextView tvExchangeRateSubTitleSelected = rootView.findViewById(id);
      if (tvExchangeRateSubTitleSelected == null) {
        break missingId;
      }

      id = R.id.tvExchangeRateTitleSelected;
      TextView tvExchangeRateTitleSelected = rootView.findViewById(id);
      if (tvExchangeRateTitleSelected == null) {
        break missingId;
      }

      return new ItemExchangeRateSelectedBinding((ConstraintLayout) rootView, divider,
          ivExchangeRateSelectedMarkerSelected, tvExchangeRateSubTitleSelected,
          tvExchangeRateTitleSelected);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
