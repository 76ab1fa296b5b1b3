/*
 * Binds the item_exchange_receive_other layout, exposing its root ConstraintLayout and seven
 * children as final fields: an image, a divider, a progress bar, two text views, a
 * CurrencyImageView and a ShapeTextViewPro. inflate builds the tree from that resource and always
 * delegates to bind. bind resolves the children one ID at a time and calls the private constructor
 * only when all of them are found. A missing child ends in a NullPointerException naming its
 * resource, so a binding either has every field set or is not created at all.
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

public final class ItemExchangeReceiveOtherBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView createWalletOther;

  @NonNull
  public final View dividerOther;

  @NonNull
  public final ProgressBar progressBarCreateWalletOther;

  @NonNull
  public final TextView subtitlePriceOther;

  @NonNull
  public final TextView titleOther;

  @NonNull
  public final CurrencyImageView tokenLogoCurrencyIconOther;

  /**
   * Typed as ShapeTextViewPro, so the view carrying this ID in the layout must be that class or a
   * subclass, or the assignment in bind fails at runtime with ClassCastException.
   */
  @NonNull
  public final ShapeTextViewPro tvPricePrefixMultiplierCoin;

  private ItemExchangeReceiveOtherBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView createWalletOther, @NonNull View dividerOther,
      @NonNull ProgressBar progressBarCreateWalletOther, @NonNull TextView subtitlePriceOther,
      @NonNull TextView titleOther, @NonNull CurrencyImageView tokenLogoCurrencyIconOther,
      @NonNull ShapeTextViewPro tvPricePrefixMultiplierCoin) {
    this.rootView = rootView;
    this.createWalletOther = createWalletOther;
    this.dividerOther = dividerOther;
    this.progressBarCreateWalletOther = progressBarCreateWalletOther;
    this.subtitlePriceOther = subtitlePriceOther;
    this.titleOther = titleOther;
    this.tokenLogoCurrencyIconOther = tokenLogoCurrencyIconOther;
    this.tvPricePrefixMultiplierCoin = tvPricePrefixMultiplierCoin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExchangeReceiveOtherBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for building a detached view tree with no parent to size it against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExchangeReceiveOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false keeps the returned view as the new root so bind can
    // search it; attaching happens next and requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_exchange_receive_other, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExchangeReceiveOtherBinding bind(@NonNull View rootView) {
    // On the first missing view, jump out with its ID and report it.
    int id;
    missingId: {
      // Seven lookups in a fixed order: if createWalletOther and dividerOther exist but
      // progressBarCreateWalletOther is missing, the break leaves id at that progress bar's ID and
      // the last four views are not searched.
      id = R.id.createWalletOther;
      ImageView createWalletOther = rootView.findViewById(id);
      if (createWalletOther == null) {
        break missingId;
      }

      id = R.id.dividerOther;
      View dividerOther = rootView.findViewById(id);
      if (dividerOther == null) {
        break missingId;
      }

      id = R.id.progressBarCreateWalletOther;
      ProgressBar progressBarCreateWalletOther = rootView.findViewById(id);
      if (progressBarCreateWalletOther == null) {
        break missingId;
      }

      id = R.id.subtitlePriceOther;
      TextView subtitlePriceOther = rootView.findViewById(id);
      if (subtitlePriceOther == null) {
        break missingId;
      }

      id = R.id.titleOther;
      TextView titleOther = rootView.findViewById(id);
      if (titleOther == null) {
        break missingId;
      }

      id = R.id.tokenLogoCurrencyIconOther;
      CurrencyImageView tokenLogoCurrencyIconOther = rootView.findViewById(id);
      if (tokenLogoCurrencyIconOther == null) {
        break missingId;
      }

      id = R.id.tvPricePrefixMultiplierCoin;
      ShapeTextViewPro tvPricePrefixMultiplierCoin = rootView.findViewById(id);
      if (tvPricePrefixMultiplierCoin == null) {
        break missingId;
      }

      // Reached only when all seven lookups found a view; the cast further requires the root to be
      // a ConstraintLayout.
      return new ItemExchangeReceiveOtherBinding((ConstraintLayout) rootView, createWalletOther,
          dividerOther, progressBarCreateWalletOther, subtitlePriceOther, titleOther,
          tokenLogoCurrencyIconOther, tvPricePrefixMultiplierCoin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
