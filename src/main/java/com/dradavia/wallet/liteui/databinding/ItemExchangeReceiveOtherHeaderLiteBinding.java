/*
 * Holds the views of the item_exchange_receive_other_header_lite layout: a ShapeableImageView
 * logo, price, currency title and header title text views, and a divider. inflate builds the tree
 * from the layout resource, optionally adds it to a parent, and passes the root to bind. bind
 * resolves the five ids one after another and constructs the binding only if all resolve. A
 * missing id stops the sequence and becomes a NullPointerException naming that resource, so
 * callers receive either a complete binding or none.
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

public final class ItemExchangeReceiveOtherHeaderLiteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as the Material ShapeableImageView, so the layout must place that class or a subclass
   * under this id; otherwise the assignment from findViewById fails with ClassCastException.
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

  private ItemExchangeReceiveOtherHeaderLiteBinding(@NonNull ConstraintLayout rootView,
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
  public static ItemExchangeReceiveOtherHeaderLiteBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExchangeReceiveOtherHeaderLiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the matching LayoutParams type be generated from the
    // root's layout_ attributes, while the view stays detached until addView.
    View root = inflater.inflate(R.layout.item_exchange_receive_other_header_lite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExchangeReceiveOtherHeaderLiteBinding bind(@NonNull View rootView) {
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

      return new ItemExchangeReceiveOtherHeaderLiteBinding((ConstraintLayout) rootView,
          ivCurrencyLogo, tvCurrencyPrice, tvCurrencyTitle, tvHeaderTitle,
          viewDividerCurrencyLite);
    }
    // Example: if tvHeaderTitle is missing, id holds R.id.tvHeaderTitle, the divider is never
    // checked, and the message names that header id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
