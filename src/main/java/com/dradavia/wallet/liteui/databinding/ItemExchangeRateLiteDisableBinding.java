/*
 * Wraps the item_exchange_rate_lite_disable layout in an object holding its ConstraintLayout root,
 * a divider view and two text views. inflate creates the view tree and delegates to bind, and bind
 * can also be called directly on a view inflated elsewhere. Lookups run in the order divider,
 * subtitle, title, and the first id not found aborts with an exception, so no partial binding is
 * returned.
 */
package com.dradavia.wallet.liteui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.liteui.R;

public final class ItemExchangeRateLiteDisableBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView tvExchangeRateSubTitle;

  @NonNull
  public final TextView tvExchangeRateTitle;

  private ItemExchangeRateLiteDisableBinding(@NonNull ConstraintLayout rootView,
      @NonNull View divider, @NonNull TextView tvExchangeRateSubTitle,
      @NonNull TextView tvExchangeRateTitle) {
    this.rootView = rootView;
    this.divider = divider;
    this.tvExchangeRateSubTitle = tvExchangeRateSubTitle;
    this.tvExchangeRateTitle = tvExchangeRateTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExchangeRateLiteDisableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExchangeRateLiteDisableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses parent only for layout params and the view is attached by addView below, so
    // attachToParent set with a null parent throws there.
    View root = inflater.inflate(R.layout.item_exchange_rate_lite_disable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExchangeRateLiteDisableBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.tvExchangeRateSubTitle;
      TextView tvExchangeRateSubTitle = rootView.findViewById(id);
      if (tvExchangeRateSubTitle == null) {
        break missingId;
      }

      id = R.id.tvExchangeRateTitle;
      TextView tvExchangeRateTitle = rootView.findViewById(id);
      if (tvExchangeRateTitle == null) {
        break missingId;
      }

      return new ItemExchangeRateLiteDisableBinding((ConstraintLayout) rootView, divider,
          tvExchangeRateSubTitle, tvExchangeRateTitle);
    }
    // Example: a layout lacking the divider stops at the first check, id stays R.id.divider, and
    // the two text views are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
