/*
 * Binds the item_exchange_receive_regular layout, exposing its root ConstraintLayout and six
 * children as final fields: a divider, a selection marker image, two text views, a
 * CurrencyImageView and a ShapeTextViewPro. Callers inflate from the layout resource or pass an
 * existing tree to bind. Both routes end in bind, which finds each child by ID and only then calls
 * the private constructor. Unlike the other receive bindings, it has a selection marker but no
 * progress bar or create-wallet image.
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

public final class ItemExchangeReceiveRegularBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View dividerRegularDefault;

  /**
   * Plain ImageView found by R.id.selectMarkerRegularDefault; like every field it is final, so a
   * binding keeps pointing at the same views for its whole lifetime.
   */
  @NonNull
  public final ImageView selectMarkerRegularDefault;

  @NonNull
  public final TextView subtitlePriceRegularDefault;

  @NonNull
  public final TextView titleRegularDefault;

  /**
   * Declared as CurrencyImageView, so the view at this ID must be of that type, or bind throws
   * ClassCastException when it assigns the lookup result.
   */
  @NonNull
  public final CurrencyImageView tokenLogoCurrencyIconRegularDefault;

  @NonNull
  public final ShapeTextViewPro tvPricePrefixMultiplierCoin;

  private ItemExchangeReceiveRegularBinding(@NonNull ConstraintLayout rootView,
      @NonNull View dividerRegularDefault, @NonNull ImageView selectMarkerRegularDefault,
      @NonNull TextView subtitlePriceRegularDefault, @NonNull TextView titleRegularDefault,
      @NonNull CurrencyImageView tokenLogoCurrencyIconRegularDefault,
      @NonNull ShapeTextViewPro tvPricePrefixMultiplierCoin) {
    this.rootView = rootView;
    this.dividerRegularDefault = dividerRegularDefault;
    this.selectMarkerRegularDefault = selectMarkerRegularDefault;
    this.subtitlePriceRegularDefault = subtitlePriceRegularDefault;
    this.titleRegularDefault = titleRegularDefault;
    this.tokenLogoCurrencyIconRegularDefault = tokenLogoCurrencyIconRegularDefault;
    this.tvPricePrefixMultiplierCoin = tvPricePrefixMultiplierCoin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExchangeReceiveRegularBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExchangeReceiveRegularBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, which leaves root as the item's own view for bind; with
    // attachToParent true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.item_exchange_receive_regular, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExchangeReceiveRegularBinding bind(@NonNull View rootView) {
    // On the first missing view, jump out with its ID and report it.
    int id;
    missingId: {
      // Six lookups, earliest first; a missing dividerRegularDefault is reported even if every
      // other child is also absent, since the first break skips all later checks.
      id = R.id.dividerRegularDefault;
      View dividerRegularDefault = rootView.findViewById(id);
      if (dividerRegularDefault == null) {
        break missingId;
      }

      id = R.id.selectMarkerRegularDefault;
      ImageView selectMarkerRegularDefault = rootView.findViewById(id);
      if (selectMarkerRegularDefault == null) {
        break missingId;
      }

      id = R.id.subtitlePriceRegularDefault;
      TextView subtitlePriceRegularDefault = rootView.findViewById(id);
      if (subtitlePriceRegularDefault == null) {
        break missingId;
      }

      id = R.id.titleRegularDefault;
      TextView titleRegularDefault = rootView.findViewById(id);
      if (titleRegularDefault == null) {
        break missingId;
      }

      id = R.id.tokenLogoCurrencyIconRegularDefault;
      CurrencyImageView tokenLogoCurrencyIconRegularDefault = rootView.findViewById(id);
      if (tokenLogoCurrencyIconRegularDefault == null) {
        break missingId;
      }

      id = R.id.tvPricePrefixMultiplierCoin;
      ShapeTextViewPro tvPricePrefixMultiplierCoin = rootView.findViewById(id);
      if (tvPricePrefixMultiplierCoin == null) {
        break missingId;
      }

      return new ItemExchangeReceiveRegularBinding((ConstraintLayout) rootView,
          dividerRegularDefault, selectMarkerRegularDefault, subtitlePriceRegularDefault,
          titleRegularDefault, tokenLogoCurrencyIconRegularDefault, tvPricePrefixMultiplierCoin);
    }
    // The exception type is NullPointerException, not IllegalStateException, so catch blocks must
    // match it; the message is the fixed prefix followed by the resource name of id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
