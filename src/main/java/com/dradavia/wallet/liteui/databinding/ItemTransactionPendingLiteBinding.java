/*
 * Holds typed references to the views of the item_transaction_pending_lite layout so callers reach
 * them by field. Views reach the object only through bind, called directly or via either inflate
 * overload; it checks all eight children, two ImageViews, four TextViews and two plain Views,
 * against null before the private constructor stores them. The fields are final and public, so
 * after binding the same view objects are reused for as long as the binding is kept.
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

public final class ItemTransactionPendingLiteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCategoryIconSmall;

  @NonNull
  public final ImageView ivPendingTransactionIcon;

  @NonNull
  public final TextView tvPendingTransactionCrypto;

  @NonNull
  public final TextView tvPendingTransactionDestination;

  @NonNull
  public final TextView tvPendingTransactionFiat;

  @NonNull
  public final TextView tvPendingTransactionTime;

  @NonNull
  public final View viewDividerCategoryIcon;

  @NonNull
  public final View viewPendingTransactionDivider;

  private ItemTransactionPendingLiteBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCategoryIconSmall, @NonNull ImageView ivPendingTransactionIcon,
      @NonNull TextView tvPendingTransactionCrypto, @NonNull TextView tvPendingTransactionDestination,
      @NonNull TextView tvPendingTransactionFiat, @NonNull TextView tvPendingTransactionTime,
      @NonNull View viewDividerCategoryIcon, @NonNull View viewPendingTransactionDivider) {
    // Plain assignment with no checks: the constructor relies on bind having rejected null views
    // already.
    this.rootView = rootView;
    this.ivCategoryIconSmall = ivCategoryIconSmall;
    this.ivPendingTransactionIcon = ivPendingTransactionIcon;
    this.tvPendingTransactionCrypto = tvPendingTransactionCrypto;
    this.tvPendingTransactionDestination = tvPendingTransactionDestination;
    this.tvPendingTransactionFiat = tvPendingTransactionFiat;
    this.tvPendingTransactionTime = tvPendingTransactionTime;
    this.viewDividerCategoryIcon = viewDividerCategoryIcon;
    this.viewPendingTransactionDivider = viewPendingTransactionDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTransactionPendingLiteBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no parent layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTransactionPendingLiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's own root, which bind expects;
    // attachToParent only controls the manual addView below, and needs a non-null parent when
    // true.
    View root = inflater.inflate(R.layout.item_transaction_pending_lite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTransactionPendingLiteBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Breaking out of this labeled block skips the return and lands on the exception code, with id
    // left at the lookup that failed; for example a layout lacking only tvPendingTransactionFiat
    // fails on the fifth lookup and id is R.id.tvPendingTransactionFiat.
    missingId: {
      id = R.id.ivCategoryIconSmall;
      ImageView ivCategoryIconSmall = rootView.findViewById(id);
      if (ivCategoryIconSmall == null) {
        break missingId;
      }

      id = R.id.ivPendingTransactionIcon;
      ImageView ivPendingTransactionIcon = rootView.findViewById(id);
      if (ivPendingTransactionIcon == null) {
        break missingId;
      }

      id = R.id.tvPendingTransactionCrypto;
      TextView tvPendingTransactionCrypto = rootView.findViewById(id);
      if (tvPendingTransactionCrypto == null) {
        break missingId;
      }

      id = R.id.tvPendingTransactionDestination;
      TextView tvPendingTransactionDestination = rootView.findViewById(id);
      if (tvPendingTransactionDestination == null) {
        break missingId;
      }

      id = R.id.tvPendingTransactionFiat;
      TextView tvPendingTransactionFiat = rootView.findViewById(id);
      if (tvPendingTransactionFiat == null) {
        break missingId;
      }

      id = R.id.tvPendingTransactionTime;
      TextView tvPendingTransactionTime = rootView.findViewById(id);
      if (tvPendingTransactionTime == null) {
        break missingId;
      }

      id = R.id.viewDividerCategoryIcon;
      View viewDividerCategoryIcon = rootView.findViewById(id);
      if (viewDividerCategoryIcon == null) {
        break missingId;
      }

      id = R.id.viewPendingTransactionDivider;
      View viewPendingTransactionDivider = rootView.findViewById(id);
      if (viewPendingTransactionDivider == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root of another type fails here with
      // ClassCastException.
      return new ItemTransactionPendingLiteBinding((ConstraintLayout) rootView,
          ivCategoryIconSmall, ivPendingTransactionIcon, tvPendingTransactionCrypto,
          tvPendingTransactionDestination, tvPendingTransactionFiat, tvPendingTransactionTime,
          viewDividerCategoryIcon, viewPendingTransactionDivider);
    }
    // getResourceName gives the text form of the failing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
