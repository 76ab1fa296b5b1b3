/*
 * Binds the item_exchange_receive_regular_header layout to typed references. inflate builds the
 * view tree and hands it to bind. bind looks up eight child views by id and stores them, with the
 * root, in final fields. Callers then read the public fields or call getRoot to place the row.
 * bind throws on the first child it cannot find, so every instance holds non-null references for
 * all eight views.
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
import com.dradavia.wallet.ui.custom.image.CurrencyImageView;
import com.dradavia.wallet.ui.custom.textview.ShapeTextViewPro;

public final class ItemExchangeReceiveRegularHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View clickableRegularHandler;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView headerRegular;

  @NonNull
  public final ImageView selectMarkerHeader;

  @NonNull
  public final TextView subtitlePriceHeader;

  @NonNull
  public final TextView titleHeader;

  @NonNull
  public final CurrencyImageView tokenLogoCurrencyIconHeader;

  @NonNull
  public final ShapeTextViewPro tvPricePrefixMultiplierCoin;

  /**
   * Private so that instances come only from bind, after every lookup has succeeded.
   */
  private ItemExchangeReceiveRegularHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull View clickableRegularHandler, @NonNull View divider,
      @NonNull TextView headerRegular, @NonNull ImageView selectMarkerHeader,
      @NonNull TextView subtitlePriceHeader, @NonNull TextView titleHeader,
      @NonNull CurrencyImageView tokenLogoCurrencyIconHeader,
      @NonNull ShapeTextViewPro tvPricePrefixMultiplierCoin) {
    this.rootView = rootView;
    this.clickableRegularHandler = clickableRegularHandler;
    this.divider = divider;
    this.headerRegular = headerRegular;
    this.selectMarkerHeader = selectMarkerHeader;
    this.subtitlePriceHeader = subtitlePriceHeader;
    this.titleHeader = titleHeader;
    this.tokenLogoCurrencyIconHeader = tokenLogoCurrencyIconHeader;
    this.tvPricePrefixMultiplierCoin = tvPricePrefixMultiplierCoin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExchangeReceiveRegularHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row gets no layout params from a container and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExchangeReceiveRegularHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach false lets the inflater build layout params for the
    // root while leaving the adding to the next step. When attachToParent is true, parent must be
    // non-null, because addView is called on it directly.
    View root = inflater.inflate(R.layout.item_exchange_receive_regular_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExchangeReceiveRegularHeaderBinding bind(@NonNull View rootView) {
    // id holds the id of the lookup in progress, so after a break it names the view that was
    // missing.
    int id;
    // Lookups run in the order below. The first null breaks out, so only that view is reported
    // even if later ones are also missing.
    missingId: {
      id = R.id.clickableRegularHandler;
      View clickableRegularHandler = rootView.findViewById(id);
      if (clickableRegularHandler == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.headerRegular;
      TextView headerRegular = rootView.findViewById(id);
      if (headerRegular == null) {
        break missingId;
      }

      id = R.id.selectMarkerHeader;
      ImageView selectMarkerHeader = rootView.findViewById(id);
      if (selectMarkerHeader == null) {
        break missingId;
      }

      id = R.id.subtitlePriceHeader;
      TextView subtitlePriceHeader = rootView.findViewById(id);
      if (subtitlePriceHeader == null) {
        break missingId;
      }

      id = R.id.titleHeader;
      TextView titleHeader = rootView.findViewById(id);
      if (titleHeader == null) {
        break missingId;
      }

      id = R.id.tokenLogoCurrencyIconHeader;
      CurrencyImageView tokenLogoCurrencyIconHeader = rootView.findViewById(id);
      if (tokenLogoCurrencyIconHeader == null) {
        break missingId;
      }

      id = R.id.tvPricePrefixMultiplierCoin;
      ShapeTextViewPro tvPricePrefixMultiplierCoin = rootView.findViewById(id);
      if (tvPricePrefixMultiplierCoin == null) {
        break missingId;
      }

      return new ItemExchangeReceiveRegularHeaderBinding((ConstraintLayout) rootView,
          clickableRegularHandler, divider, headerRegular, selectMarkerHeader, subtitlePriceHeader,
          titleHeader, tokenLogoCurrencyIconHeader, tvPricePrefixMultiplierCoin);
    }
    // Example: if clickableRegularHandler and divider are found but headerRegular is not, id is
    // R.id.headerRegular here. The message then ends with its full resource name, in
    // package:id/headerRegular form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
