/*
 * Wraps the item_select_coin_lite layout so callers reach its eight child views through typed
 * fields instead of repeated lookups. Both inflate overloads build the view tree and hand it to
 * bind, which resolves each child by ID, checks that it exists and then builds the instance
 * through the private constructor. The view references are fixed at construction, so one instance
 * belongs to one inflated row, and a different view needs its own bind call.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.liteui.R;
import com.dradavia.wallet.liteui.custom.checkbox.ThreeStateCheckBox;
import com.dradavia.wallet.liteui.custom.textview.ShapeTextViewLite;
import com.google.android.material.imageview.ShapeableImageView;

public final class ItemSelectCoinLiteBinding implements ViewBinding {
  /**
   * Root of the bound layout, kept private and exposed only through getRoot, which returns it as a
   * ConstraintLayout rather than a plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ThreeStateCheckBox checkBox;

  @NonNull
  public final View divider;

  @NonNull
  public final ShapeableImageView ivCurrencyIcon;

  @NonNull
  public final ImageView ivPriceArrow;

  @NonNull
  public final ProgressBar progressCreateToken;

  @NonNull
  public final TextView tvNameWallet;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final ShapeTextViewLite tvPricePrefixMultiplierCoin;

  private ItemSelectCoinLiteBinding(@NonNull ConstraintLayout rootView,
      @NonNull ThreeStateCheckBox checkBox, @NonNull View divider,
      @NonNull ShapeableImageView ivCurrencyIcon, @NonNull ImageView ivPriceArrow,
      @NonNull ProgressBar progressCreateToken, @NonNull TextView tvNameWallet,
      @NonNull TextView tvPrice, @NonNull ShapeTextViewLite tvPricePrefixMultiplierCoin) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.divider = divider;
    this.ivCurrencyIcon = ivCurrencyIcon;
    this.ivPriceArrow = ivPriceArrow;
    this.progressCreateToken = progressCreateToken;
    this.tvNameWallet = tvNameWallet;
    this.tvPrice = tvPrice;
    this.tvPricePrefixMultiplierCoin = tvPricePrefixMultiplierCoin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectCoinLiteBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's XML layout params are not resolved against any
    // container and the view comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectCoinLiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater build layout params suited to
    // parent while leaving attachment to the explicit addView below; a true attachToParent
    // therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.item_select_coin_lite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectCoinLiteBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so a break leaves id naming the first
    // missing view; the checks run in field order, so with both checkBox and tvPrice absent the
    // message names checkBox.
    missingId: {
      id = R.id.checkBox;
      ThreeStateCheckBox checkBox = rootView.findViewById(id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.ivCurrencyIcon;
      ShapeableImageView ivCurrencyIcon = rootView.findViewById(id);
      if (ivCurrencyIcon == null) {
        break missingId;
      }

      id = R.id.ivPriceArrow;
      ImageView ivPriceArrow = rootView.findViewById(id);
      if (ivPriceArrow == null) {
        break missingId;
      }

      id = R.id.progressCreateToken;
      ProgressBar progressCreateToken = rootView.findViewById(id);
      if (progressCreateToken == null) {
        break missingId;
      }

      id = R.id.tvNameWallet;
      TextView tvNameWallet = rootView.findViewById(id);
      if (tvNameWallet == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvPricePrefixMultiplierCoin;
      ShapeTextViewLite tvPricePrefixMultiplierCoin = rootView.findViewById(id);
      if (tvPricePrefixMultiplierCoin == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type fails here
      // with ClassCastException.
      return new ItemSelectCoinLiteBinding((ConstraintLayout) rootView, checkBox, divider,
          ivCurrencyIcon, ivPriceArrow, progressCreateToken, tvNameWallet, tvPrice,
          tvPricePrefixMultiplierCoin);
    }
    // getResourceName gives the full package:type/entry form, so the message ends like :id/divider
    // for a missing divider.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
