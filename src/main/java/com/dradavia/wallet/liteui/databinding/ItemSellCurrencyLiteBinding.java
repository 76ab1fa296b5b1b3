/*
 * Binds item_sell_currency_lite, a ConstraintLayout row with a currency icon, a balance-direction
 * image, a divider and four text views for title, price, crypto balance and fiat balance. Callers
 * go through inflate or bind. bind resolves the seven child IDs in field order, throws for the
 * first one missing, and only then builds the instance, so no field is null. The binding holds
 * these view references and keeps no other state.
 */
package com.dradavia.wallet.liteui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.liteui.R;
import com.dradavia.wallet.liteui.custom.image.CurrencyImageViewLite;

public final class ItemSellCurrencyLiteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView ivCurrencyBalanceChangeDirection;

  @NonNull
  public final CurrencyImageViewLite ivIcon;

  @NonNull
  public final TextView tvBalanceFiat;

  @NonNull
  public final TextView tvCurrencyBalanceCrypto;

  @NonNull
  public final TextView tvCurrencyPrice;

  @NonNull
  public final TextView tvTitle;

  private ItemSellCurrencyLiteBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull ImageView ivCurrencyBalanceChangeDirection, @NonNull CurrencyImageViewLite ivIcon,
      @NonNull TextView tvBalanceFiat, @NonNull TextView tvCurrencyBalanceCrypto,
      @NonNull TextView tvCurrencyPrice, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.divider = divider;
    this.ivCurrencyBalanceChangeDirection = ivCurrencyBalanceChangeDirection;
    this.ivIcon = ivIcon;
    this.tvBalanceFiat = tvBalanceFiat;
    this.tvCurrencyBalanceCrypto = tvCurrencyBalanceCrypto;
    this.tvCurrencyPrice = tvCurrencyPrice;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSellCurrencyLiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSellCurrencyLiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for layout params but attaches manually, so the object returned
    // wraps the row root whether or not it was added to parent.
    View root = inflater.inflate(R.layout.item_sell_currency_lite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSellCurrencyLiteBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks out of the labeled block with id set to that view's ID; a layout
    // without tvCurrencyPrice passes the first five checks, fails the sixth, and the message names
    // tvCurrencyPrice.
    missingId: {
      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.ivCurrencyBalanceChangeDirection;
      ImageView ivCurrencyBalanceChangeDirection = rootView.findViewById(id);
      if (ivCurrencyBalanceChangeDirection == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      // Assigning the found view to CurrencyImageViewLite relies on the layout declaring that type
      // under ivIcon; a different view type there fails with ClassCastException rather than the
      // missing-view error.
      CurrencyImageViewLite ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvBalanceFiat;
      TextView tvBalanceFiat = rootView.findViewById(id);
      if (tvBalanceFiat == null) {
        break missingId;
      }

      id = R.id.tvCurrencyBalanceCrypto;
      TextView tvCurrencyBalanceCrypto = rootView.findViewById(id);
      if (tvCurrencyBalanceCrypto == null) {
        break missingId;
      }

      id = R.id.tvCurrencyPrice;
      TextView tvCurrencyPrice = rootView.findViewById(id);
      if (tvCurrencyPrice == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemSellCurrencyLiteBinding((ConstraintLayout) rootView, divider,
          ivCurrencyBalanceChangeDirection, ivIcon, tvBalanceFiat, tvCurrencyBalanceCrypto,
          tvCurrencyPrice, tvTitle);
    }
    // Reached only through a break, since the success path returns inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
