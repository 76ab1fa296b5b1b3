/*
 * Holds typed references to the views of the item_transaction_pending_title_lite layout. It
 * carries one more TextView, tvPendingTitleDay, than the pending item binding, giving nine
 * children in all: two ImageViews, five TextViews and two Views. bind searches the root for each
 * in field order and builds the object through the private constructor only once all nine are
 * found; either inflate overload inflates the layout and then delegates to bind. getRoot exposes
 * the ConstraintLayout root that the children were found under.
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

/**
 * Instances are immutable; each field is fixed at bind time.
 */
public final class ItemTransactionPendingTitleLiteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCategoryIconSmall;

  @NonNull
  public final ImageView ivPendingTitleTransactionIcon;

  @NonNull
  public final TextView tvPendingTitleDay;

  @NonNull
  public final TextView tvPendingTitleTransactionCrypto;

  @NonNull
  public final TextView tvPendingTitleTransactionDestination;

  @NonNull
  public final TextView tvPendingTitleTransactionFiat;

  @NonNull
  public final TextView tvPendingTitleTransactionTime;

  @NonNull
  public final View viewDividerCategoryIcon;

  @NonNull
  public final View viewPendingTitleTransactionDivider;

  /**
   * Arguments arrive already null-checked by bind, the only caller, so nothing is checked again
   * here.
   */
  private ItemTransactionPendingTitleLiteBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCategoryIconSmall, @NonNull ImageView ivPendingTitleTransactionIcon,
      @NonNull TextView tvPendingTitleDay, @NonNull TextView tvPendingTitleTransactionCrypto,
      @NonNull TextView tvPendingTitleTransactionDestination,
      @NonNull TextView tvPendingTitleTransactionFiat,
      @NonNull TextView tvPendingTitleTransactionTime, @NonNull View viewDividerCategoryIcon,
      @NonNull View viewPendingTitleTransactionDivider) {
    this.rootView = rootView;
    this.ivCategoryIconSmall = ivCategoryIconSmall;
    this.ivPendingTitleTransactionIcon = ivPendingTitleTransactionIcon;
    this.tvPendingTitleDay = tvPendingTitleDay;
    this.tvPendingTitleTransactionCrypto = tvPendingTitleTransactionCrypto;
    this.tvPendingTitleTransactionDestination = tvPendingTitleTransactionDestination;
    this.tvPendingTitleTransactionFiat = tvPendingTitleTransactionFiat;
    this.tvPendingTitleTransactionTime = tvPendingTitleTransactionTime;
    this.viewDividerCategoryIcon = viewDividerCategoryIcon;
    this.viewPendingTitleTransactionDivider = viewPendingTitleTransactionDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root object that bind received, held in a final field.
    return rootView;
  }

  @NonNull
  public static ItemTransactionPendingTitleLiteBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root's layout params are not resolved against a ViewGroup and the view stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTransactionPendingTitleLiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater resolve layout params while still
    // returning the inflated root; the manual addView then attaches it, so a true attachToParent
    // with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.item_transaction_pending_title_lite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTransactionPendingTitleLiteBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Each step writes id first, so a break carries the failing id out of the block; with all nine
    // present, control returns from inside and the code after the block never runs.
    missingId: {
      id = R.id.ivCategoryIconSmall;
      ImageView ivCategoryIconSmall = rootView.findViewById(id);
      if (ivCategoryIconSmall == null) {
        break missingId;
      }

      id = R.id.ivPendingTitleTransactionIcon;
      ImageView ivPendingTitleTransactionIcon = rootView.findViewById(id);
      if (ivPendingTitleTransactionIcon == null) {
        break missingId;
      }

      // tvPendingTitleDay is required like the others: a layout without it fails here, before the
      // later TextViews are checked.
      id = R.id.tvPendingTitleDay;
      TextView tvPendingTitleDay = rootView.findViewById(id);
      if (tvPendingTitleDay == null) {
        break missingId;
      }

      id = R.id.tvPendingTitleTransactionCrypto;
      TextView tvPendingTitleTransactionCrypto = rootView.findViewById(id);
      if (tvPendingTitleTransactionCrypto == null) {
        break missingId;
      }

      id = R.id.tvPendingTitleTransactionDestination;
      TextView tvPendingTitleTransactionDestination = rootView.findViewById(id);
      if (tvPendingTitleTransactionDestination == null) {
        break missingId;
      }

      id = R.id.tvPendingTitleTransactionFiat;
      TextView tvPendingTitleTransactionFiat = rootView.findViewById(id);
      if (tvPendingTitleTransactionFiat == null) {
        break missingId;
      }

      id = R.id.tvPendingTitleTransactionTime;
      TextView tvPendingTitleTransactionTime = rootView.findViewById(id);
      if (tvPendingTitleTransactionTime == null) {
        break missingId;
      }

      id = R.id.viewDividerCategoryIcon;
      View viewDividerCategoryIcon = rootView.findViewById(id);
      if (viewDividerCategoryIcon == null) {
        break missingId;
      }

      id = R.id.viewPendingTitleTransactionDivider;
      View viewPendingTitleTransactionDivider = rootView.findViewById(id);
      if (viewPendingTitleTransactionDivider == null) {
        break missingId;
      }

      // Casting rootView assumes the inflated layout's top view is a ConstraintLayout; otherwise
      // ClassCastException is thrown instead of the missing-view exception.
      return new ItemTransactionPendingTitleLiteBinding((ConstraintLayout) rootView,
          ivCategoryIconSmall, ivPendingTitleTransactionIcon, tvPendingTitleDay,
          tvPendingTitleTransactionCrypto, tvPendingTitleTransactionDestination,
          tvPendingTitleTransactionFiat, tvPendingTitleTransactionTime, viewDividerCategoryIcon,
          viewPendingTitleTransactionDivider);
    }
    // Resolves id to its package:type/entry name; only reached after a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
