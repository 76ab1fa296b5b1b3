/*
 * Holds typed references to the views of the item_currency_lite layout, whose root is a
 * SwipeMenuLayout. Both inflate overloads and direct callers end in bind. bind looks up every
 * required child by ID and calls the private constructor only once all of them are found. Two
 * children, rlBuy and rlRequest, are wrapped in their own nested bindings, and whatever their bind
 * calls throw propagates out of this one. After construction nothing is reassigned, and getRoot
 * returns the same object that is exposed as smlCurrencyItem.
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
import com.dradavia.wallet.ui.dashboard.adapter.wallet.controller.SwipeMenuLayout;

public final class ItemCurrencyLiteBinding implements ViewBinding {
  @NonNull
  private final SwipeMenuLayout rootView;

  @NonNull
  public final LinearLayout backgroundContainer;

  @NonNull
  public final CardView currencyLogoCardView;

  @NonNull
  public final ConstraintLayout foregroundContainer;

  @NonNull
  public final ImageView ivCurrencyBalanceChangeDirection;

  @NonNull
  public final ImageView ivCurrencyLogo;

  /**
   * Exposes the rlBuy view through ItemSwipeBuyLiteBinding rather than as a plain View, so callers
   * reach its children through this nested binding.
   */
  @NonNull
  public final ItemSwipeBuyLiteBinding rlBuy;

  @NonNull
  public final ItemSwipeRequestLiteBinding rlRequest;

  /**
   * Holds the same object as rootView, because bind fills it by casting the root rather than by an
   * ID lookup.
   */
  @NonNull
  public final SwipeMenuLayout smlCurrencyItem;

  @NonNull
  public final TextView tvCurrencyBalanceCrypto;

  @NonNull
  public final TextView tvCurrencyBalanceFiat;

  @NonNull
  public final TextView tvCurrencyPrice;

  @NonNull
  public final TextView tvCurrencyTitle;

  @NonNull
  public final ShapeTextViewLite tvPricePrefixMultiplierCoin;

  @NonNull
  public final View viewDividerCurrencyLite;

  /**
   * The constructor is private, so instances come only from bind, which calls it after every
   * lookup has returned a view; that is what backs the non-null marks on the fields.
   */
  private ItemCurrencyLiteBinding(@NonNull SwipeMenuLayout rootView,
      @NonNull LinearLayout backgroundContainer, @NonNull CardView currencyLogoCardView,
      @NonNull ConstraintLayout foregroundContainer,
      @NonNull ImageView ivCurrencyBalanceChangeDirection, @NonNull ImageView ivCurrencyLogo,
      @NonNull ItemSwipeBuyLiteBinding rlBuy, @NonNull ItemSwipeRequestLiteBinding rlRequest,
      @NonNull SwipeMenuLayout smlCurrencyItem, @NonNull TextView tvCurrencyBalanceCrypto,
      @NonNull TextView tvCurrencyBalanceFiat, @NonNull TextView tvCurrencyPrice,
      @NonNull TextView tvCurrencyTitle, @NonNull ShapeTextViewLite tvPricePrefixMultiplierCoin,
      @NonNull View viewDividerCurrencyLite) {
    this.rootView = rootView;
    this.backgroundContainer = backgroundContainer;
    this.currencyLogoCardView = currencyLogoCardView;
    this.foregroundContainer = foregroundContainer;
    this.ivCurrencyBalanceChangeDirection = ivCurrencyBalanceChangeDirection;
    this.ivCurrencyLogo = ivCurrencyLogo;
    this.rlBuy = rlBuy;
    this.rlRequest = rlRequest;
    this.smlCurrencyItem = smlCurrencyItem;
    this.tvCurrencyBalanceCrypto = tvCurrencyBalanceCrypto;
    this.tvCurrencyBalanceFiat = tvCurrencyBalanceFiat;
    this.tvCurrencyPrice = tvCurrencyPrice;
    this.tvCurrencyTitle = tvCurrencyTitle;
    this.tvPricePrefixMultiplierCoin = tvPricePrefixMultiplierCoin;
    this.viewDividerCurrencyLite = viewDividerCurrencyLite;
  }

  @Override
  @NonNull
  public SwipeMenuLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCurrencyLiteBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCurrencyLiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attachment off lets the inflater build layout parameters that
    // match the parent's type without attaching. The call then returns the layout's own root,
    // which is what bind needs to inspect.
    View root = inflater.inflate(R.layout.item_currency_lite, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching, so a missing view throws only after the root has already
    // been added to the parent.
    return bind(root);
  }

  @NonNull
  public static ItemCurrencyLiteBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its ID can be reported.
    int id;
    // Each step stores its ID before the lookup, and findViewById searches rootView and all its
    // descendants. The first lookup that fails leaves its ID in id, so if both backgroundContainer
    // and currencyLogoCardView are absent, backgroundContainer is the one reported.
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

      id = R.id.rlBuy;
      View rlBuy = rootView.findViewById(id);
      if (rlBuy == null) {
        break missingId;
      }
      // The found view is handed to the nested binding's bind, and any exception from that call
      // leaves this method before the remaining lookups run.
      ItemSwipeBuyLiteBinding binding_rlBuy = ItemSwipeBuyLiteBinding.bind(rlBuy);

      id = R.id.rlRequest;
      View rlRequest = rootView.findViewById(id);
      if (rlRequest == null) {
        break missingId;
      }
      ItemSwipeRequestLiteBinding binding_rlRequest = ItemSwipeRequestLiteBinding.bind(rlRequest);

      // The root is cast rather than looked up, so id is not updated here. A root of another type
      // fails with ClassCastException instead of the missing-view error.
      SwipeMenuLayout smlCurrencyItem = (SwipeMenuLayout) rootView;

      id = R.id.tvCurrencyBalanceCrypto;
      TextView tvCurrencyBalanceCrypto = rootView.findViewById(id);
      if (tvCurrencyBalanceCrypto == null) {
        break missingId;
      }

      id = R.id.tvCurrencyBalanceFiat;
      TextView tvCurrencyBalanceFiat = rootView.findViewById(id);
      if (tvCurrencyBalanceFiat == null) {
        break missingId;
      }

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

      // This line is reached only when no lookup broke out of the block. The root is cast again
      // for the rootView field, so rootView and smlCurrencyItem end up as one object.
      return new ItemCurrencyLiteBinding((SwipeMenuLayout) rootView, backgroundContainer,
          currencyLogoCardView, foregroundContainer, ivCurrencyBalanceChangeDirection, ivCurrencyLogo,
          binding_rlBuy, binding_rlRequest, smlCurrencyItem, tvCurrencyBalanceCrypto,
          tvCurrencyBalanceFiat, tvCurrencyPrice, tvCurrencyTitle, tvPricePrefixMultiplierCoin,
          viewDividerCurrencyLite);
    }
    // getResourceName turns the stored integer ID into its full package:type/entry name, so the
    // message names the view instead of showing a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here rather than returning null keeps the non-null contract declared on bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
