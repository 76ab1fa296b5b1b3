/*
 * Binds the item_exchange_rate_selected_disabled layout, exposing its root ConstraintLayout,
 * divider, marker image and two text views as final fields. inflate creates the view tree from
 * that resource and hands it to bind, which searches the root and its descendants for each ID
 * before the private constructor stores them. The field names and IDs are the same as in the
 * selected binding, so the same field names reach the views of either layout.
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

public final class ItemExchangeRateSelectedDisabledBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  /**
   * Found by the same ID as the selected layout's marker; which layout it belongs to depends only
   * on which binding created it.
   */
  @NonNull
  public final ImageView ivExchangeRateSelectedMarkerSelected;

  @NonNull
  public final TextView tvExchangeRateSubTitleSelected;

  @NonNull
  public final TextView tvExchangeRateTitleSelected;

  private ItemExchangeRateSelectedDisabledBinding(@NonNull ConstraintLayout rootView,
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
  public static ItemExchangeRateSelectedDisabledBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExchangeRateSelectedDisabledBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given the parent only for layout params; attachToParent true needs a
    // non-null parent because addView is then called on it directly.
    View root = inflater.inflate(R.layout.item_exchange_rate_selected_disabled, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExchangeRateSelectedDisabledBinding bind(@NonNull View rootView) {
    // On the first missing view, jump out with its ID and report it.
    int id;
    missingId: {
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

      return new ItemExchangeRateSelectedDisabledBinding((ConstraintLayout) rootView, divider,
          ivExchangeRateSelectedMarkerSelected, tvExchangeRateSubTitleSelected,
          tvExchangeRateTitleSelected);
    }
    // Runs only after a break, so id still holds the last ID tried, for example
    // R.id.tvExchangeRateSubTitleSelected when that view is absent; getResourceName turns it into
    // the readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
