/*
 * Holds typed references to the views of item_currency_no_amount, a layout rooted in a
 * ConstraintLayout. Both inflate overloads end in bind, which resolves each required child by ID
 * in a fixed order and builds the binding only when all of them are present. If any is absent,
 * bind throws and names the first missing ID. Unlike ItemCurrencyLiteBinding, there is no
 * background container and no nested binding, and a ProgressBar is among the required views.
 * getRoot and smlCurrencyItem return the same root object.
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

public final class ItemCurrencyNoAmountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView currencyLogoCardView;

  @NonNull
  public final ConstraintLayout foregroundContainer;

  @NonNull
  public final ImageView ivCurrencyBalanceChangeDirection;

  @NonNull
  public final ImageView ivCurrencyLogo;

  @NonNull
  public final ProgressBar progressCreateCurrency;

  /**
   * Holds the same object as rootView, because bind fills it by casting the root instead of by an
   * ID lookup.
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
   * The constructor is private, so instances come only from bind after every lookup has returned a
   * view, which backs the non-null marks on the fields.
   */
  private ItemCurrencyNoAmountBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView currencyLogoCardView, @NonNull ConstraintLayout foregroundContainer,
      @NonNull ImageView ivCurrencyBalanceChangeDirection, @NonNull ImageView ivCurrencyLogo,
      @NonNull ProgressBar progressCreateCurrency, @NonNull ConstraintLayout smlCurrencyItem,
      @NonNull TextView tvCurrencyPrice, @NonNull TextView tvCurrencyTitle,
      @NonNull ShapeTextViewLite tvPricePrefixMultiplierCoin,
      @NonNull View viewDividerCurrencyLite) {
    this.rootView = rootView;
    this.currencyLogoCardView = currencyLogoCardView;
    this.foregroundContainer = foregroundContainer;
    this.ivCurrencyBalanceChangeDirection = ivCurrencyBalanceChangeDirection;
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
  public static ItemCurrencyNoAmountBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root carries no parent-derived layout parameters and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCurrencyNoAmountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to derive layout parameters, and attachment is left to the check
    // below. The returned view is the layout's root, which bind requires.
    View root = inflater.inflate(R.layout.item_currency_no_amount, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCurrencyNoAmountBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its ID can be reported.
    int id;
    // id always holds the last ID tried, so the exception names the first absent view in this
    // order. For example, if both ivCurrencyLogo and tvCurrencyTitle are absent, ivCurrencyLogo is
    // reported and the later lookups never run.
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

      id = R.id.ivCurrencyBalanceChangeDirection;
      ImageView ivCurrencyBalanceChangeDirection = rootView.findViewById(id);
      if (ivCurrencyBalanceChangeDirection == null) {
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

      // This is a cast, not a lookup, so id is left unchanged. A root that is not a
      // ConstraintLayout fails with ClassCastException rather than the missing-view error.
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

      // Reached only when every lookup in the block found its view.
      return new ItemCurrencyNoAmountBinding((ConstraintLayout) rootView, currencyLogoCardView,
          foregroundContainer, ivCurrencyBalanceChangeDirection, ivCurrencyLogo,
          progressCreateCurrency, smlCurrencyItem, tvCurrencyPrice, tvCurrencyTitle,
          tvPricePrefixMultiplierCoin, viewDividerCurrencyLite);
    }
    // The numeric ID is converted to its resource name so the message identifies the view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
