/*
 * Holds typed references to the views of item_currency_no_amount_exchange_lite, a layout rooted in
 * a ConstraintLayout. Inflation through either overload passes into bind, which finds each
 * required child by ID and builds the binding only when none is missing. Otherwise it throws and
 * names the first absent ID. Its set of views matches ItemCurrencyNoAmountBinding except that
 * there is no balance-change direction image. The root is exposed both through getRoot and as
 * smlCurrencyItem.
 */
package com.dradavia.wallet.liteui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.liteui.R;
import com.dradavia.wallet.liteui.custom.textview.ShapeTextViewLite;

public final class ItemCurrencyNoAmountExchangeLiteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView currencyLogoCardView;

  @NonNull
  public final ConstraintLayout foregroundContainer;

  @NonNull
  public final ImageView ivCurrencyLogo;

  @NonNull
  public final ProgressBar progressCreateCurrency;

  /**
   * This field is the root itself, cast in bind, and is the same object that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout smlCurrencyItem;

  @NonNull
  public final TextView tvCurrencyPrice;

  @NonNull
  public final TextView tvCurrencyTitle;

  @NonNull
  public final ShapeTextViewLite tvPricePrefixMultiplierCoin;

  @NonNull
  public final View viewDividerCurrencyLite;

  /**
   * Only bind calls this constructor, and only after each lookup has produced a view, so no field
   * is left null.
   */
  private ItemCurrencyNoAmountExchangeLiteBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView currencyLogoCardView, @NonNull ConstraintLayout foregroundContainer,
      @NonNull ImageView ivCurrencyLogo, @NonNull ProgressBar progressCreateCurrency,
      @NonNull ConstraintLayout smlCurrencyItem, @NonNull TextView tvCurrencyPrice,
      @NonNull TextView tvCurrencyTitle, @NonNull ShapeTextViewLite tvPricePrefixMultiplierCoin,
      @NonNull View viewDividerCurrencyLite) {
    this.rootView = rootView;
    this.currencyLogoCardView = currencyLogoCardView;
    this.foregroundContainer = foregroundContainer;
    this.ivCurrencyLogo = ivCurrencyLogo;
    this.progressCreateCurrency = progressCreateCurrency;
    this.smlCurrencyItem = smlCurrencyItem;
    this.tvCurrencyPrice = tvCurrencyPrice;
    this.tvCurrencyTitle = tvCurrencyTitle;
    this.tvPricePrefixMultiplierCoin = tvPricePrefixMultiplierCoin;
    this.viewDividerCurrencyLite = viewDividerCurrencyLite;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCurrencyNoAmountExchangeLiteBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so there are no layout parameters from a container and no
    // attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCurrencyNoAmountExchangeLiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Handing over parent with attachment forced off gives the root layout parameters suited to
    // that parent. It stays detached until the optional addView below.
    View root = inflater.inflate(R.layout.item_currency_no_amount_exchange_lite, parent, false);
    // A true attachToParent requires a non-null parent, because addView is invoked on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCurrencyNoAmountExchangeLiteBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its ID can be reported.
    int id;
    // Lookups run in field order and each records its ID first. When several views are absent, the
    // earliest one, such as currencyLogoCardView, is the one reported.
    missingId: {
      id = R.id.currencyLogoCardView;
      CardView currencyLogoCardView = rootView.findViewById(id);
      if (currencyLogoCardView == null) {
        break missingId;
      }

      id = R.id.foregroundContainer;
      ConstraintLayout foregroundContainer = rootView.findViewById(id);
      if (foregroundContainer == null) {
        break missingId;
      }

      id = R.id.ivCurrencyLogo;
      ImageView ivCurrencyLogo = rootView.findViewById(id);
      if (ivCurrencyLogo == null) {
        break missingId;
      }

      id = R.id.progressCreateCurrency;
      ProgressBar progressCreateCurrency = rootView.findViewById(id);
      if (progressCreateCurrency == null) {
        break missingId;
      }

      // The root is cast instead of looked up, so id keeps the previous ID. A root of another
      // class throws ClassCastException.
      ConstraintLayout smlCurrencyItem = (ConstraintLayout) rootView;

      id = R.id.tvCurrencyPrice;
      TextView tvCurrencyPrice = rootView.findViewById(id);
      if (tvCurrencyPrice == null) {
        break missingId;
      }

      id = R.id.tvCurrencyTitle;
      TextView tvCurrencyTitle = rootView.findViewById(id);
      if (tvCurrencyTitle == null) {
        break missingId;
      }

      id = R.id.tvPricePrefixMultiplierCoin;
      ShapeTextViewLite tvPricePrefixMultiplierCoin = rootView.findViewById(id);
      if (tvPricePrefixMultiplierCoin == null) {
        break missingId;
      }

      id = R.id.viewDividerCurrencyLite;
      View viewDividerCurrencyLite = rootView.findViewById(id);
      if (viewDividerCurrencyLite == null) {
        break missingId;
      }

      // Reached only if the block completes without a break.
      return new ItemCurrencyNoAmountExchangeLiteBinding((ConstraintLayout) rootView,
          currencyLogoCardView, foregroundContainer, ivCurrencyLogo, progressCreateCurrency,
          smlCurrencyItem, tvCurrencyPrice, tvCurrencyTitle, tvPricePrefixMultiplierCoin,
          viewDividerCurrencyLite);
    }
    // Converts the integer in id to its resource name so the error message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
