/*
 * Binds the item_sell_currency layout to one object holding its five children as typed final
 * fields. The inflate overloads create the view tree and pass its root to bind. bind finds each
 * child by id in order and builds the instance only when all are present; otherwise it throws a
 * NullPointerException naming the first missing id.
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

/**
 * Created only through bind, since the constructor is private.
 */
public final class ItemSellCurrencyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CurrencyImageView currencyImageView;

  @NonNull
  public final TextView tvSellBalanceItem;

  @NonNull
  public final ImageView tvSellItemCheck;

  @NonNull
  public final TextView tvSellItemTitle;

  @NonNull
  public final View viewSellDivider;

  /**
   * Receives views that bind has already found and null-checked, and only stores them.
   */
  private ItemSellCurrencyBinding(@NonNull ConstraintLayout rootView,
      @NonNull CurrencyImageView currencyImageView, @NonNull TextView tvSellBalanceItem,
      @NonNull ImageView tvSellItemCheck, @NonNull TextView tvSellItemTitle,
      @NonNull View viewSellDivider) {
    this.rootView = rootView;
    this.currencyImageView = currencyImageView;
    this.tvSellBalanceItem = tvSellBalanceItem;
    this.tvSellItemCheck = tvSellItemCheck;
    this.tvSellItemTitle = tvSellItemTitle;
    this.viewSellDivider = viewSellDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching, so the returned root is detached.
   */
  @NonNull
  public static ItemSellCurrencyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSellCurrencyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded here, so the inflater always returns the layout root
    // itself, which bind needs.
    View root = inflater.inflate(R.layout.item_sell_currency, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order and stop at the first null. If tvSellItemTitle is absent, id ends
   * as R.id.tvSellItemTitle and control jumps past the return.
   */
  @NonNull
  public static ItemSellCurrencyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.currencyImageView;
      CurrencyImageView currencyImageView = rootView.findViewById(id);
      if (currencyImageView == null) {
        break missingId;
      }

      id = R.id.tvSellBalanceItem;
      TextView tvSellBalanceItem = rootView.findViewById(id);
      if (tvSellBalanceItem == null) {
        break missingId;
      }

      id = R.id.tvSellItemCheck;
      ImageView tvSellItemCheck = rootView.findViewById(id);
      if (tvSellItemCheck == null) {
        break missingId;
      }

      id = R.id.tvSellItemTitle;
      TextView tvSellItemTitle = rootView.findViewById(id);
      if (tvSellItemTitle == null) {
        break missingId;
      }

      id = R.id.viewSellDivider;
      View viewSellDivider = rootView.findViewById(id);
      if (viewSellDivider == null) {
        break missingId;
      }

      // Casting fails with ClassCastException when the root is not a ConstraintLayout.
      return new ItemSellCurrencyBinding((ConstraintLayout) rootView, currencyImageView,
          tvSellBalanceItem, tvSellItemCheck, tvSellItemTitle, viewSellDivider);
    }
    // Converts the stored id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
