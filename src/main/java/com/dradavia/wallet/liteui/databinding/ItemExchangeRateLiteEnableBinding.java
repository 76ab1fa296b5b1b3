/*
 * Binds the item_exchange_rate_lite_enable layout to an object holding its root, a divider, a
 * marker image and two text views, which is one view, ivMarkerSelected, more than
 * ItemExchangeRateLiteDisableBinding. Both inflate overloads create the tree and call bind, which
 * looks up the four ids in a fixed order and throws on the first that is missing. Fields are final
 * and set once through the private constructor, which only bind calls.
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

public final class ItemExchangeRateLiteEnableBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView ivMarkerSelected;

  @NonNull
  public final TextView tvExchangeRateSubTitle;

  @NonNull
  public final TextView tvExchangeRateTitle;

  private ItemExchangeRateLiteEnableBinding(@NonNull ConstraintLayout rootView,
      @NonNull View divider, @NonNull ImageView ivMarkerSelected,
      @NonNull TextView tvExchangeRateSubTitle, @NonNull TextView tvExchangeRateTitle) {
    this.rootView = rootView;
    this.divider = divider;
    this.ivMarkerSelected = ivMarkerSelected;
    this.tvExchangeRateSubTitle = tvExchangeRateSubTitle;
    this.tvExchangeRateTitle = tvExchangeRateTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExchangeRateLiteEnableBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExchangeRateLiteEnableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false attach flag keeps LayoutInflater from returning the parent instead of the inflated
    // root, which bind needs.
    View root = inflater.inflate(R.layout.item_exchange_rate_lite_enable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExchangeRateLiteEnableBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.ivMarkerSelected;
      ImageView ivMarkerSelected = rootView.findViewById(id);
      if (ivMarkerSelected == null) {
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

      // The cast requires the layout root to be a ConstraintLayout; otherwise ClassCastException
      // is thrown.
      return new ItemExchangeRateLiteEnableBinding((ConstraintLayout) rootView, divider,
          ivMarkerSelected, tvExchangeRateSubTitle, tvExchangeRateTitle);
    }
    // Example: with ivMarkerSelected absent, the divider check passes and id is left as
    // R.id.ivMarkerSelected for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
