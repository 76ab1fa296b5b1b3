/*
 * Maps the views of the item_currency_token_lite layout, whose root is a SwipeMenuLayout, to typed
 * fields. Besides plain views, it holds two nested bindings. These are built by calling
 * ItemSwipeBuyLiteBinding.bind and ItemSwipeRequestLiteBinding.bind on the views with IDs
 * rlBuyToken and rlRequestToken. Both inflate methods inflate the layout and pass its root to
 * bind, which can also be called directly. bind either returns an instance with every field set or
 * throws.
 */
package com.dradavia.wallet.liteui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.liteui.R;
import com.dradavia.wallet.liteui.custom.textview.ShapeTextViewLite;
import com.dradavia.wallet.ui.custom.TokenLogo;
import com.dradavia.wallet.ui.dashboard.adapter.wallet.controller.SwipeMenuLayout;

/**
 * getRoot is declared to return SwipeMenuLayout, which is narrower than ViewBinding's View, so
 * callers can use the swipe layout's own methods without a cast.
 */
public final class ItemCurrencyTokenLiteBinding implements ViewBinding {
  @NonNull
  private final SwipeMenuLayout rootView;

  @NonNull
  public final LinearLayout backgroundContainer;

  @NonNull
  public final CardView currencyLogoCardView;

  @NonNull
  public final ConstraintLayout foregroundContainer;

  @NonNull
  public final ImageView ivCurrencyBalanceChangeDirectionToken;

  @NonNull
  public final TokenLogo ivLogoToken;

  /**
   * This is a nested binding, not a view. Its own getRoot gives the view found under the
   * rlBuyToken ID.
   */
  @NonNull
  public final ItemSwipeBuyLiteBinding rlBuyToken;

  /**
   * A nested binding for the view found under rlRequestToken, built the same way as rlBuyToken.
   */
  @NonNull
  public final ItemSwipeRequestLiteBinding rlRequestToken;

  /**
   * This is the same object as rootView. bind assigns it from the root without a lookup.
   */
  @NonNull
  public final SwipeMenuLayout smlCurrencyItemToken;

  @NonNull
  public final TextView tvCurrencyBalanceCryptoToken;

  @NonNull
  public final TextView tvCurrencyBalanceFiatToken;

  @NonNull
  public final TextView tvCurrencyPriceToken;

  @NonNull
  public final TextView tvCurrencyTitleToken;

  @NonNull
  public final ShapeTextViewLite tvPricePrefixMultiplierToken;

  @NonNull
  public final View viewDividerCurrencyLite;

  /**
   * The constructor is private. It is reached only from bind, after every view has been found and
   * both nested bindings have been built.
   */
  private ItemCurrencyTokenLiteBinding(@NonNull SwipeMenuLayout rootView,
      @NonNull LinearLayout backgroundContainer, @NonNull CardView currencyLogoCardView,
      @NonNull ConstraintLayout foregroundContainer,
      @NonNull ImageView ivCurrencyBalanceChangeDirectionToken, @NonNull TokenLogo ivLogoToken,
      @NonNull ItemSwipeBuyLiteBinding rlBuyToken, @NonNull ItemSwipeRequestLiteBinding rlRequestToken,
      @NonNull SwipeMenuLayout smlCurrencyItemToken,
      @NonNull TextView tvCurrencyBalanceCryptoToken, @NonNull TextView tvCurrencyBalanceFiatToken,
      @NonNull TextView tvCurrencyPriceToken, @NonNull TextView tvCurrencyTitleToken,
      @NonNull ShapeTextViewLite tvPricePrefixMultiplierToken,
      @NonNull View viewDividerCurrencyLite) {
    this.rootView = rootView;
    this.backgroundContainer = backgroundContainer;
    this.currencyLogoCardView = currencyLogoCardView;
    this.foregroundContainer = foregroundContainer;
    this.ivCurrencyBalanceChangeDirectionToken = ivCurrencyBalanceChangeDirectionToken;
    this.ivLogoToken = ivLogoToken;
    this.rlBuyToken = rlBuyToken;
    this.rlRequestToken = rlRequestToken;
    this.smlCurrencyItemToken = smlCurrencyItemToken;
    this.tvCurrencyBalanceCryptoToken = tvCurrencyBalanceCryptoToken;
    this.tvCurrencyBalanceFiatToken = tvCurrencyBalanceFiatToken;
    this.tvCurrencyPriceToken = tvCurrencyPriceToken;
    this.tvCurrencyTitleToken = tvCurrencyTitleToken;
    this.tvPricePrefixMultiplierToken = tvPricePrefixMultiplierToken;
    this.viewDividerCurrencyLite = viewDividerCurrencyLite;
  }

  @Override
  @NonNull
  public SwipeMenuLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no parent layout parameters
   * and the caller adds it to a hierarchy.
   */
  @NonNull
  public static ItemCurrencyTokenLiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCurrencyTokenLiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so a non-null parent only provides layout parameters. The explicit
    // addView below does the attaching.
    View root = inflater.inflate(R.layout.item_currency_token_lite, parent, false);
    // parent is used here without a null check, so attachToParent set to true requires a non-null
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCurrencyTokenLiteBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and is reported by its resource name.
    int id;
    // Lookups follow field order, and id keeps the ID being checked. If several views are absent,
    // only the first in this order is reported.
    missingId: {
      id = R.id.backgroundContainer;
      LinearLayout backgroundContainer = rootView.findViewById(id);
      if (backgroundContainer == null) {
        break missingId;
      }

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
      TokenLogo ivLogoToken = rootView.findViewById(id);
      if (ivLogoToken == null) {
        break missingId;
      }

      // Here only the container itself is checked. Its children are looked up by
      // ItemSwipeBuyLiteBinding.bind on the next step.
      id = R.id.rlBuyToken;
      View rlBuyToken = rootView.findViewById(id);
      if (rlBuyToken == null) {
        break missingId;
      }
      // Nothing here catches exceptions from the nested bind. Any failure inside it leaves this
      // method before the remaining lookups run and skips this method's break path.
      ItemSwipeBuyLiteBinding binding_rlBuyToken = ItemSwipeBuyLiteBinding.bind(rlBuyToken);

      id = R.id.rlRequestToken;
      View rlRequestToken = rootView.findViewById(id);
      if (rlRequestToken == null) {
        break missingId;
      }
      // Same pattern as the buy container: the nested bind runs only after the container view
      // itself was found.
      ItemSwipeRequestLiteBinding binding_rlRequestToken = ItemSwipeRequestLiteBinding.bind(rlRequestToken);

      // This is taken from the root by a cast with no lookup, so it never triggers the
      // missing-view path. A root of another type throws ClassCastException here.
      SwipeMenuLayout smlCurrencyItemToken = (SwipeMenuLayout) rootView;

      id = R.id.tvCurrencyBalanceCryptoToken;
      TextView tvCurrencyBalanceCryptoToken = rootView.findViewById(id);
      if (tvCurrencyBalanceCryptoToken == null) {
        break missingId;
      }

      id = R.id.tvCurrencyBalanceFiatToken;
      TextView tvCurrencyBalanceFiatToken = rootView.findViewById(id);
      if (tvCurrencyBalanceFiatToken == null) {
        break missingId;
      }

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

      id = R.id.tvPricePrefixMultiplierToken;
      ShapeTextViewLite tvPricePrefixMultiplierToken = rootView.findViewById(id);
      if (tvPricePrefixMultiplierToken == null) {
        break missingId;
      }

      id = R.id.viewDividerCurrencyLite;
      View viewDividerCurrencyLite = rootView.findViewById(id);
      if (viewDividerCurrencyLite == null) {
        break missingId;
      }

      // Reached only when every lookup and both nested binds succeeded. The root is cast again to
      // fill the rootView field.
      return new ItemCurrencyTokenLiteBinding((SwipeMenuLayout) rootView, backgroundContainer,
          currencyLogoCardView, foregroundContainer, ivCurrencyBalanceChangeDirectionToken,
          ivLogoToken, binding_rlBuyToken, binding_rlRequestToken, smlCurrencyItemToken,
          tvCurrencyBalanceCryptoToken, tvCurrencyBalanceFiatToken, tvCurrencyPriceToken,
          tvCurrencyTitleToken, tvPricePrefixMultiplierToken, viewDividerCurrencyLite);
    }
    // This runs only after a break. getResourceName turns the stored numeric ID into its full name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
