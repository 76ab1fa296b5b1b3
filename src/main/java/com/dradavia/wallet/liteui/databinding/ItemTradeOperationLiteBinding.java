/*
 * Gives typed access to the views of the item_trade_operation_lite layout: an ImageView, a
 * ProgressBar, a TextView and a divider View under a ConstraintLayout root. The two inflate
 * overloads funnel into bind, which finds these four children in field order and passes them to
 * the private constructor only when all are present, so each public field is non-null for the life
 * of the binding.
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

public final class ItemTradeOperationLiteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivTradeOperationLite;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView tvTradeOperationLite;

  @NonNull
  public final View viewDividerTradeOperationItemLite;

  private ItemTradeOperationLiteBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivTradeOperationLite, @NonNull ProgressBar progress,
      @NonNull TextView tvTradeOperationLite, @NonNull View viewDividerTradeOperationItemLite) {
    this.rootView = rootView;
    this.ivTradeOperationLite = ivTradeOperationLite;
    this.progress = progress;
    this.tvTradeOperationLite = tvTradeOperationLite;
    this.viewDividerTradeOperationItemLite = viewDividerTradeOperationItemLite;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTradeOperationLiteBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the root is neither given parent layout params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTradeOperationLiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps root as the inflated layout, which bind needs;
    // attaching, if asked, is done by hand and requires a non-null parent.
    View root = inflater.inflate(R.layout.item_trade_operation_lite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTradeOperationLiteBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Lookup order is the field order, so if both progress and tvTradeOperationLite were absent
    // the exception would name progress, the first to fail.
    missingId: {
      id = R.id.ivTradeOperationLite;
      ImageView ivTradeOperationLite = rootView.findViewById(id);
      if (ivTradeOperationLite == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tvTradeOperationLite;
      TextView tvTradeOperationLite = rootView.findViewById(id);
      if (tvTradeOperationLite == null) {
        break missingId;
      }

      id = R.id.viewDividerTradeOperationItemLite;
      View viewDividerTradeOperationItemLite = rootView.findViewById(id);
      if (viewDividerTradeOperationItemLite == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; the cast assumes the inflated root is a
      // ConstraintLayout.
      return new ItemTradeOperationLiteBinding((ConstraintLayout) rootView, ivTradeOperationLite,
          progress, tvTradeOperationLite, viewDividerTradeOperationItemLite);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
