/*
 * Binds the item_exchange_receive_regular_header_lite layout, exposing the same five views as
 * ItemExchangeReceiveOtherHeaderLiteBinding under the same ids but read from its own layout
 * resource. Callers either call inflate, which creates the tree and may add it to a parent, or
 * call bind on an existing root. bind checks the logo, price, currency title, header title and
 * divider in that order. All five must exist before the private constructor runs, so every public
 * field is non-null.
 */
package com.dradavia.wallet.liteui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.liteui.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class ItemExchangeReceiveRegularHeaderLiteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The field type makes the lookup cast to ShapeableImageView, so a plain ImageView under this id
   * would throw ClassCastException.
   */
  @NonNull
  public final ShapeableImageView ivCurrencyLogo;

  @NonNull
  public final TextView tvCurrencyPrice;

  @NonNull
  public final TextView tvCurrencyTitle;

  @NonNull
  public final TextView tvHeaderTitle;

  @NonNull
  public final View viewDividerCurrencyLite;

  private ItemExchangeReceiveRegularHeaderLiteBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView ivCurrencyLogo, @NonNull TextView tvCurrencyPrice,
      @NonNull TextView tvCurrencyTitle, @NonNull TextView tvHeaderTitle,
      @NonNull View viewDividerCurrencyLite) {
    this.rootView = rootView;
    this.ivCurrencyLogo = ivCurrencyLogo;
    this.tvCurrencyPrice = tvCurrencyPrice;
    this.tvCurrencyTitle = tvCurrencyTitle;
    this.tvHeaderTitle = tvHeaderTitle;
    this.viewDividerCurrencyLite = viewDividerCurrencyLite;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExchangeReceiveRegularHeaderLiteBinding inflate(
      @NonNull LayoutInflater inflater) {
    // The returned root is detached and has no layout params derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExchangeReceiveRegularHeaderLiteBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_exchange_receive_regular_header_lite, parent, false);
    // A true flag needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExchangeReceiveRegularHeaderLiteBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ivCurrencyLogo;
      ShapeableImageView ivCurrencyLogo = rootView.findViewById(id);
      if (ivCurrencyLogo == null) {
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

      id = R.id.tvHeaderTitle;
      TextView tvHeaderTitle = rootView.findViewById(id);
      if (tvHeaderTitle == null) {
        break missingId;
      }

      id = R.id.viewDividerCurrencyLite;
      View viewDividerCurrencyLite = rootView.findViewById(id);
      if (viewDividerCurrencyLite == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the cast needs a ConstraintLayout root.
      return new ItemExchangeReceiveRegularHeaderLiteBinding((ConstraintLayout) rootView,
          ivCurrencyLogo, tvCurrencyPrice, tvCurrencyTitle, tvHeaderTitle,
          viewDividerCurrencyLite);
    }
    // Example: if the logo, price and currency title are found but the header title is missing,
    // the break leaves id at R.id.tvHeaderTitle, and its resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
