/*
 * Holds typed references to the views of item_currency_no_amount_token, a layout rooted in a
 * ConstraintLayout. The inflate overloads inflate that layout and pass its root to bind, which
 * resolves each required child by ID and only then builds the binding. The first absent ID ends
 * binding with an exception that names it. Most of its IDs carry a Token suffix and the logo is a
 * TokenLogo. currencyLogoCardView, foregroundContainer, tvPricePrefixMultiplierCoin and
 * viewDividerCurrencyLite use the same IDs as the other currency item bindings. getRoot and
 * smlCurrencyItemToken expose one and the same root.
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
import com.dradavia.wallet.ui.custom.TokenLogo;

public final class ItemCurrencyNoAmountTokenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView currencyLogoCardView;

  @NonNull
  public final ConstraintLayout foregroundContainer;

  @NonNull
  public final ImageView ivCurrencyBalanceChangeDirectionToken;

  @NonNull
  public final TokenLogo ivLogoToken;

  @NonNull
  public final ProgressBar progressCreateToken;

  /**
   * Holds the same object as rootView, taken in bind by casting the root.
   */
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
   * The constructor is private, and bind is its only caller. bind calls it only once every lookup
   * has succeeded, so all fields are non-null.
   */
  private ItemCurrencyNoAmountTokenBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView currencyLogoCardView, @NonNull ConstraintLayout foregroundContainer,
      @NonNull ImageView ivCurrencyBalanceChangeDirectionToken, @NonNull TokenLogo ivLogoToken,
      @NonNull ProgressBar progressCreateToken, @NonNull ConstraintLayout smlCurrencyItemToken,
      @NonNull TextView tvCurrencyPriceToken, @NonNull TextView tvCurrencyTitleToken,
      @NonNull ShapeTextViewLite tvPricePrefixMultiplierCoin,
      @NonNull View viewDividerCurrencyLite) {
    this.rootView = rootView;
    this.currencyLogoCardView = currencyLogoCardView;
    this.foregroundContainer = foregroundContainer;
    this.ivCurrencyBalanceChangeDirectionToken = ivCurrencyBalanceChangeDirectionToken;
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

  @NonNull
  public static ItemCurrencyNoAmountTokenBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and with no parent, so no container-specific layout parameters are
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCurrencyNoAmountTokenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent informs only the layout parameters, and attaching is left to the explicit addView.
    // The returned root is what bind inspects.
    View root = inflater.inflate(R.layout.item_currency_no_amount_token, parent, false);
    // With attachToParent true, a null parent fails at addView, so a parent is required in that
    // case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCurrencyNoAmountTokenBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its ID can be reported.
    int id;
    // Each step stores its ID before looking the view up, and the first failed lookup breaks out
    // with that ID still in id. For example, if ivLogoToken is absent, the lookups of
    // progressCreateToken and every later view never run.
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

      id = R.id.ivCurrencyBalanceChangeDirectionToken;
      ImageView ivCurrencyBalanceChangeDirectionToken = rootView.findViewById(id);
      if (ivCurrencyBalanceChangeDirectionToken == null) {
        break missingId;
      }

      id = R.id.ivLogoToken;
      // The generic findViewById result is cast to TokenLogo at this assignment. A view of another
      // class under this ID therefore throws ClassCastException before it reaches the null check.
      TokenLogo ivLogoToken = rootView.findViewById(id);
      if (ivLogoToken == null) {
        break missingId;
      }

      id = R.id.progressCreateToken;
      ProgressBar progressCreateToken = rootView.findViewById(id);
      if (progressCreateToken == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so id is not updated. A root that is not a
      // ConstraintLayout throws ClassCastException.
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

      // Reached only when no lookup broke out of the block.
      return new ItemCurrencyNoAmountTokenBinding((ConstraintLayout) rootView, currencyLogoCardView,
          foregroundContainer, ivCurrencyBalanceChangeDirectionToken, ivLogoToken,
          progressCreateToken, smlCurrencyItemToken, tvCurrencyPriceToken, tvCurrencyTitleToken,
          tvPricePrefixMultiplierCoin, viewDividerCurrencyLite);
    }
    // The integer ID is turned into its resource name so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
