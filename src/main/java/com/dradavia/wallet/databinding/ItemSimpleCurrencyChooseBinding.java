/*
 * Binds the item_simple_currency_choose layout to one object with six typed final fields: a
 * CardView, an ImageView, a ProgressBar, a RadioButton, a TextView and a plain View. The inflate
 * overloads inflate the layout and pass its root to bind. bind resolves every id in a fixed order
 * before calling the private constructor, and throws on the first one it cannot find. A returned
 * binding therefore never holds a null field.
 */
package com.dradavia.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.R;

/**
 * Private construction means bind is the only way to obtain an instance.
 */
public final class ItemSimpleCurrencyChooseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardViewFiatFlag;

  @NonNull
  public final ImageView ivFlagCurrencyPaymentItem;

  @NonNull
  public final ProgressBar pbSelectFiatLoadRate;

  @NonNull
  public final RadioButton rbSelectWallet;

  @NonNull
  public final TextView tvTitleCurrencyPaymentItem;

  @NonNull
  public final View viewDividerPaymentCurrencyDialog;

  /**
   * Only assigns fields; every argument has already passed bind's null checks.
   */
  private ItemSimpleCurrencyChooseBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardViewFiatFlag, @NonNull ImageView ivFlagCurrencyPaymentItem,
      @NonNull ProgressBar pbSelectFiatLoadRate, @NonNull RadioButton rbSelectWallet,
      @NonNull TextView tvTitleCurrencyPaymentItem, @NonNull View viewDividerPaymentCurrencyDialog) {
    this.rootView = rootView;
    this.cardViewFiatFlag = cardViewFiatFlag;
    this.ivFlagCurrencyPaymentItem = ivFlagCurrencyPaymentItem;
    this.pbSelectFiatLoadRate = pbSelectFiatLoadRate;
    this.rbSelectWallet = rbSelectWallet;
    this.tvTitleCurrencyPaymentItem = tvTitleCurrencyPaymentItem;
    this.viewDividerPaymentCurrencyDialog = viewDividerPaymentCurrencyDialog;
  }

  /**
   * Returns the ConstraintLayout root that bind was given.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and leaves the root detached.
   */
  @NonNull
  public static ItemSimpleCurrencyChooseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSimpleCurrencyChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, so this call returns the inflated root rather than
    // parent. That keeps the value handed to bind the layout's own root.
    View root = inflater.inflate(R.layout.item_simple_currency_choose, parent, false);
    // Attaches by hand only on request, which needs a non-null parent; a null parent with
    // attachToParent true throws NullPointerException in addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the six ids in field order. If rbSelectWallet is missing, cardViewFiatFlag,
   * ivFlagCurrencyPaymentItem and pbSelectFiatLoadRate are found first, and id is left at
   * R.id.rbSelectWallet when the block is left.
   */
  @NonNull
  public static ItemSimpleCurrencyChooseBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.cardViewFiatFlag;
      CardView cardViewFiatFlag = rootView.findViewById(id);
      if (cardViewFiatFlag == null) {
        break missingId;
      }

      id = R.id.ivFlagCurrencyPaymentItem;
      ImageView ivFlagCurrencyPaymentItem = rootView.findViewById(id);
      if (ivFlagCurrencyPaymentItem == null) {
        break missingId;
      }

      id = R.id.pbSelectFiatLoadRate;
      ProgressBar pbSelectFiatLoadRate = rootView.findViewById(id);
      if (pbSelectFiatLoadRate == null) {
        break missingId;
      }

      id = R.id.rbSelectWallet;
      RadioButton rbSelectWallet = rootView.findViewById(id);
      if (rbSelectWallet == null) {
        break missingId;
      }

      id = R.id.tvTitleCurrencyPaymentItem;
      TextView tvTitleCurrencyPaymentItem = rootView.findViewById(id);
      if (tvTitleCurrencyPaymentItem == null) {
        break missingId;
      }

      id = R.id.viewDividerPaymentCurrencyDialog;
      View viewDividerPaymentCurrencyDialog = rootView.findViewById(id);
      if (viewDividerPaymentCurrencyDialog == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null. The cast requires a ConstraintLayout
      // root.
      return new ItemSimpleCurrencyChooseBinding((ConstraintLayout) rootView, cardViewFiatFlag,
          ivFlagCurrencyPaymentItem, pbSelectFiatLoadRate, rbSelectWallet, tvTitleCurrencyPaymentItem,
          viewDividerPaymentCurrencyDialog);
    }
    // Reports the missing view by its resource name, not its numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
