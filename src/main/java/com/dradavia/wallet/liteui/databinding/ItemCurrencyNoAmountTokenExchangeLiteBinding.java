/*
 * Maps the views of the item_currency_no_amount_token_exchange_lite layout to typed fields. Both
 * inflate methods inflate the layout and pass its root to bind, and bind can also be called on a
 * view that already holds this layout. bind looks up each required view by ID under the root and
 * builds the object only when every view is found.
 */
package com.dradavia.wallet.liteui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.liteui.R;
import com.dradavia.wallet.liteui.custom.textview.ShapeTextViewLite;
import com.dradavia.wallet.ui.custom.TokenLogo;

/**
 * Every field is final and is set only by the private constructor, so an instance exists only
 * after bind has found every view.
 */
public final class ItemCurrencyNoAmountTokenExchangeLiteBinding implements ViewBinding {
  /**
   * This is the same object as smlCurrencyItemToken, because bind takes both from the root view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView currencyLogoCardView;

  @NonNull
  public final ConstraintLayout foregroundContainer;

  @NonNull
  public final TokenLogo ivLogoToken;

  @NonNull
  public final ProgressBar progressCreateToken;

  @NonNull
  public final ConstraintLayout smlCurrencyItemToken;

  @NonNull
  public final TextView tvCurrencyPriceToken;

  @NonNull
  public final TextView tvCurrencyTitleToken;

  @NonNull
  public final ShapeTextViewLite tvPricePrefixMultiplierCoin;

  @NonNull
  public final View viewDividerCurrencyLite;

  /**
   * The constructor is private, so instances come only from bind, which has already null-checked
   * every argument.
   */
  private ItemCurrencyNoAmountTokenExchangeLiteBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView currencyLogoCardView, @NonNull ConstraintLayout foregroundContainer,
      @NonNull TokenLogo ivLogoToken, @NonNull ProgressBar progressCreateToken,
      @NonNull ConstraintLayout smlCurrencyItemToken, @NonNull TextView tvCurrencyPriceToken,
      @NonNull TextView tvCurrencyTitleToken,
      @NonNull ShapeTextViewLite tvPricePrefixMultiplierCoin,
      @NonNull View viewDividerCurrencyLite) {
    this.rootView = rootView;
    this.currencyLogoCardView = currencyLogoCardView;
    this.foregroundContainer = foregroundContainer;
    this.ivLogoToken = ivLogoToken;
    this.progressCreateToken = progressCreateToken;
    this.smlCurrencyItemToken = smlCurrencyItemToken;
    this.tvCurrencyPriceToken = tvCurrencyPriceToken;
    this.tvCurrencyTitleToken = tvCurrencyTitleToken;
    this.tvPricePrefixMultiplierCoin = tvPricePrefixMultiplierCoin;
    this.viewDividerCurrencyLite = viewDividerCurrencyLite;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout parameters from a parent, and the caller must add
   * getRoot to a hierarchy.
   */
  @NonNull
  public static ItemCurrencyNoAmountTokenExchangeLiteBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCurrencyNoAmountTokenExchangeLiteBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so a non-null parent only supplies layout parameters.
    // Attaching is done below through addView.
    View root = inflater.inflate(R.layout.item_currency_no_amount_token_exchange_lite, parent, false);
    // If attachToParent is true, parent must be non-null, because addView is called on it without
    // a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any inflated view of this layout. If the root is not a ConstraintLayout, the casts
   * below throw ClassCastException.
   */
  @NonNull
  public static ItemCurrencyNoAmountTokenExchangeLiteBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and is reported by its resource name.
    int id;
    // Views are checked in field order, and id keeps the current one. For example, if both
    // ivLogoToken and tvCurrencyTitleToken are absent, only ivLogoToken is reported.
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

      id = R.id.ivLogoToken;
      TokenLogo ivLogoToken = rootView.findViewById(id);
      if (ivLogoToken == null) {
        break missingId;
      }

      id = R.id.progressCreateToken;
      ProgressBar progressCreateToken = rootView.findViewById(id);
      if (progressCreateToken == null) {
        break missingId;
      }

      // There is no lookup here, because this field is the root itself. It can never trigger the
      // missing-view path.
      ConstraintLayout smlCurrencyItemToken = (ConstraintLayout) rootView;

      id = R.id.tvCurrencyPriceToken;
      TextView tvCurrencyPriceToken = rootView.findViewById(id);
      if (tvCurrencyPriceToken == null) {
        break missingId;
      }

      id = R.id.tvCurrencyTitleToken;
      TextView tvCurrencyTitleToken = rootView.findViewById(id);
      if (tvCurrencyTitleToken == null) {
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

      return new ItemCurrencyNoAmountTokenExchangeLiteBinding((ConstraintLayout) rootView,
          currencyLogoCardView, foregroundContainer, ivLogoToken, progressCreateToken,
          smlCurrencyItemToken, tvCurrencyPriceToken, tvCurrencyTitleToken,
          tvPricePrefixMultiplierCoin, viewDividerCurrencyLite);
    }
    // This runs only after a break. getResourceName turns the stored numeric ID into its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
