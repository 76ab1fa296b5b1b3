/*
 * Binds the item_exchange_receive_regular_lite layout to typed fields: a logo, price and currency
 * title text views, and a divider. It matches ItemExchangeReceiveRegularHeaderLiteBinding without
 * tvHeaderTitle. inflate produces the view tree and hands it to bind, which walks the four ids in
 * order and throws at the first missing one, so views already found are discarded.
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

public final class ItemExchangeReceiveRegularLiteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView ivCurrencyLogo;

  @NonNull
  public final TextView tvCurrencyPrice;

  @NonNull
  public final TextView tvCurrencyTitle;

  /**
   * Kept as a plain View, so the layout may use any widget type for the divider.
   */
  @NonNull
  public final View viewDividerCurrencyLite;

  /**
   * Private, and reached only from bind after every lookup has succeeded.
   */
  private ItemExchangeReceiveRegularLiteBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView ivCurrencyLogo, @NonNull TextView tvCurrencyPrice,
      @NonNull TextView tvCurrencyTitle, @NonNull View viewDividerCurrencyLite) {
    this.rootView = rootView;
    this.ivCurrencyLogo = ivCurrencyLogo;
    this.tvCurrencyPrice = tvCurrencyPrice;
    this.tvCurrencyTitle = tvCurrencyTitle;
    this.viewDividerCurrencyLite = viewDividerCurrencyLite;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExchangeReceiveRegularLiteBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root's layout_width and layout_height are not applied as layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExchangeReceiveRegularLiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout root itself, which bind casts
    // to ConstraintLayout.
    View root = inflater.inflate(R.layout.item_exchange_receive_regular_lite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExchangeReceiveRegularLiteBinding bind(@NonNull View rootView) {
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

      id = R.id.viewDividerCurrencyLite;
      View viewDividerCurrencyLite = rootView.findViewById(id);
      if (viewDividerCurrencyLite == null) {
        break missingId;
      }

      return new ItemExchangeReceiveRegularLiteBinding((ConstraintLayout) rootView, ivCurrencyLogo,
          tvCurrencyPrice, tvCurrencyTitle, viewDividerCurrencyLite);
    }
    // Example: a layout without viewDividerCurrencyLite passes the first three checks and reports
    // R.id.viewDividerCurrencyLite by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
