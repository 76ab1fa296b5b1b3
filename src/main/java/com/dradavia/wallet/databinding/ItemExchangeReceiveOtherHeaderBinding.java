/*
 * Binds the item_exchange_receive_other_header layout, which holds a header TextView plus the same
 * kinds of children as the receive-other row, all under a root ConstraintLayout. The row's fields
 * carry a Header suffix, except tvPricePrefixMultiplierCoin, which uses the same ID as in the
 * other receive bindings. Both inflate overloads produce the view tree and pass it to bind, which
 * looks up eight IDs in turn and hands them to the private constructor. Nothing is stored until
 * every lookup succeeds.
 */
package com.dradavia.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.R;
import com.dradavia.wallet.ui.custom.image.CurrencyImageView;
import com.dradavia.wallet.ui.custom.textview.ShapeTextViewPro;

public final class ItemExchangeReceiveOtherHeaderBinding implements ViewBinding {
  /**
   * Kept private; getRoot returns this same instance on every call and never a new view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView createWalletOtherHeader;

  @NonNull
  public final View dividerOtherHeader;

  @NonNull
  public final TextView headerOtherHeader;

  @NonNull
  public final ProgressBar progressBarCreateWalletOtherHeader;

  @NonNull
  public final TextView subtitlePriceOtherHeader;

  @NonNull
  public final TextView titleOtherHeader;

  @NonNull
  public final CurrencyImageView tokenLogoCurrencyIconOtherHeader;

  /**
   * Shares its ID with the same view in the receive-other and receive-regular bindings; each
   * binding searches only under its own root, so the shared ID does not mix up views across rows.
   */
  @NonNull
  public final ShapeTextViewPro tvPricePrefixMultiplierCoin;

  private ItemExchangeReceiveOtherHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView createWalletOtherHeader, @NonNull View dividerOtherHeader,
      @NonNull TextView headerOtherHeader, @NonNull ProgressBar progressBarCreateWalletOtherHeader,
      @NonNull TextView subtitlePriceOtherHeader, @NonNull TextView titleOtherHeader,
      @NonNull CurrencyImageView tokenLogoCurrencyIconOtherHeader,
      @NonNull ShapeTextViewPro tvPricePrefixMultiplierCoin) {
    this.rootView = rootView;
    this.createWalletOtherHeader = createWalletOtherHeader;
    this.dividerOtherHeader = dividerOtherHeader;
    this.headerOtherHeader = headerOtherHeader;
    this.progressBarCreateWalletOtherHeader = progressBarCreateWalletOtherHeader;
    this.subtitlePriceOtherHeader = subtitlePriceOtherHeader;
    this.titleOtherHeader = titleOtherHeader;
    this.tokenLogoCurrencyIconOtherHeader = tokenLogoCurrencyIconOtherHeader;
    this.tvPricePrefixMultiplierCoin = tvPricePrefixMultiplierCoin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExchangeReceiveOtherHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the tree detached; parent-dependent layout params are not applied when parent is
    // null.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExchangeReceiveOtherHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so root is the layout's own root view; attaching is done
    // afterwards and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_exchange_receive_other_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExchangeReceiveOtherHeaderBinding bind(@NonNull View rootView) {
    // On the first missing view, jump out with its ID and report it.
    int id;
    missingId: {
      // The order of these eight checks decides which ID the error names: with both
      // headerOtherHeader and titleOtherHeader missing, the message names headerOtherHeader
      // because it is checked first and the break skips the rest.
      id = R.id.createWalletOtherHeader;
      ImageView createWalletOtherHeader = rootView.findViewById(id);
      if (createWalletOtherHeader == null) {
        break missingId;
      }

      id = R.id.dividerOtherHeader;
      View dividerOtherHeader = rootView.findViewById(id);
      if (dividerOtherHeader == null) {
        break missingId;
      }

      id = R.id.headerOtherHeader;
      TextView headerOtherHeader = rootView.findViewById(id);
      if (headerOtherHeader == null) {
        break missingId;
      }

      id = R.id.progressBarCreateWalletOtherHeader;
      ProgressBar progressBarCreateWalletOtherHeader = rootView.findViewById(id);
      if (progressBarCreateWalletOtherHeader == null) {
        break missingId;
      }

      id = R.id.subtitlePriceOtherHeader;
      TextView subtitlePriceOtherHeader = rootView.findViewById(id);
      if (subtitlePriceOtherHeader == null) {
        break missingId;
      }

      id = R.id.titleOtherHeader;
      TextView titleOtherHeader = rootView.findViewById(id);
      if (titleOtherHeader == null) {
        break missingId;
      }

      id = R.id.tokenLogoCurrencyIconOtherHeader;
      CurrencyImageView tokenLogoCurrencyIconOtherHeader = rootView.findViewById(id);
      if (tokenLogoCurrencyIconOtherHeader == null) {
        break missingId;
      }

      id = R.id.tvPricePrefixMultiplierCoin;
      ShapeTextViewPro tvPricePrefixMultiplierCoin = rootView.findViewById(id);
      if (tvPricePrefixMultiplierCoin == null) {
        break missingId;
      }

      return new ItemExchangeReceiveOtherHeaderBinding((ConstraintLayout) rootView,
          createWalletOtherHeader, dividerOtherHeader, headerOtherHeader,
          progressBarCreateWalletOtherHeader, subtitlePriceOtherHeader, titleOtherHeader,
          tokenLogoCurrencyIconOtherHeader, tvPricePrefixMultiplierCoin);
    }
    // Turns id, which still holds the ID whose lookup failed, into its full resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
