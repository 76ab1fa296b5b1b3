/*
 * Binds the twelve named child views of the item_transaction layout to final fields behind a
 * ConstraintLayout root. The inflate overloads create the view tree, optionally add it to a
 * parent, and pass it to bind. bind searches the tree for each id in a fixed order, builds the
 * binding only when every view is found, and otherwise throws naming the first absent id. Callers
 * then read the public fields to fill in or react to a transaction row.
 */
package com.dradavia.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.R;

public final class ItemTransactionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivIconCategory;

  @NonNull
  public final ImageView ivIconTransaction;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final View toDividerTransaction;

  @NonNull
  public final TextView tvAmountTransaction;

  @NonNull
  public final TextView tvDateTransaction;

  @NonNull
  public final TextView tvOtherInfoTransaction;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitleTransaction;

  @NonNull
  public final View vDividerShort;

  @NonNull
  public final View viewClickableHandler;

  @NonNull
  public final View viewDividerIconCategory;

  private ItemTransactionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivIconCategory, @NonNull ImageView ivIconTransaction,
      @NonNull LinearLayout linearLayout2, @NonNull View toDividerTransaction,
      @NonNull TextView tvAmountTransaction, @NonNull TextView tvDateTransaction,
      @NonNull TextView tvOtherInfoTransaction, @NonNull TextView tvTime,
      @NonNull TextView tvTitleTransaction, @NonNull View vDividerShort,
      @NonNull View viewClickableHandler, @NonNull View viewDividerIconCategory) {
    this.rootView = rootView;
    this.ivIconCategory = ivIconCategory;
    this.ivIconTransaction = ivIconTransaction;
    this.linearLayout2 = linearLayout2;
    this.toDividerTransaction = toDividerTransaction;
    this.tvAmountTransaction = tvAmountTransaction;
    this.tvDateTransaction = tvDateTransaction;
    this.tvOtherInfoTransaction = tvOtherInfoTransaction;
    this.tvTime = tvTime;
    this.tvTitleTransaction = tvTitleTransaction;
    this.vDividerShort = vDividerShort;
    this.viewClickableHandler = viewClickableHandler;
    this.viewDividerIconCategory = viewDividerIconCategory;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTransactionBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to calling the three-argument form with a null parent and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root. Adding it by hand next
    // keeps root pointing at the item view, which bind needs, rather than at the parent.
    View root = inflater.inflate(R.layout.item_transaction, parent, false);
    // attachToParent true requires a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTransactionBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id first, so when a break leaves this block, id holds the id that was
    // not found. Lookups after that point are never run.
    missingId: {
      // findViewById also matches the root itself, so an id placed on the root view would satisfy
      // one of these checks.
      id = R.id.ivIconCategory;
      ImageView ivIconCategory = rootView.findViewById(id);
      if (ivIconCategory == null) {
        break missingId;
      }

      id = R.id.ivIconTransaction;
      ImageView ivIconTransaction = rootView.findViewById(id);
      if (ivIconTransaction == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = rootView.findViewById(id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.toDividerTransaction;
      View toDividerTransaction = rootView.findViewById(id);
      if (toDividerTransaction == null) {
        break missingId;
      }

      id = R.id.tvAmountTransaction;
      TextView tvAmountTransaction = rootView.findViewById(id);
      if (tvAmountTransaction == null) {
        break missingId;
      }

      id = R.id.tvDateTransaction;
      TextView tvDateTransaction = rootView.findViewById(id);
      if (tvDateTransaction == null) {
        break missingId;
      }

      id = R.id.tvOtherInfoTransaction;
      TextView tvOtherInfoTransaction = rootView.findViewById(id);
      if (tvOtherInfoTransaction == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTitleTransaction;
      TextView tvTitleTransaction = rootView.findViewById(id);
      if (tvTitleTransaction == null) {
        break missingId;
      }

      id = R.id.vDividerShort;
      View vDividerShort = rootView.findViewById(id);
      if (vDividerShort == null) {
        break missingId;
      }

      id = R.id.viewClickableHandler;
      View viewClickableHandler = rootView.findViewById(id);
      if (viewClickableHandler == null) {
        break missingId;
      }

      id = R.id.viewDividerIconCategory;
      View viewDividerIconCategory = rootView.findViewById(id);
      if (viewDividerIconCategory == null) {
        break missingId;
      }

      // Fails with ClassCastException if the supplied root is not a ConstraintLayout, even after
      // all child lookups passed.
      return new ItemTransactionBinding((ConstraintLayout) rootView, ivIconCategory,
          ivIconTransaction, linearLayout2, toDividerTransaction, tvAmountTransaction,
          tvDateTransaction, tvOtherInfoTransaction, tvTime, tvTitleTransaction, vDividerShort,
          viewClickableHandler, viewDividerIconCategory);
    }
    // Only reached through a break. The id is turned into its full resource name so the message
    // points at the exact entry missing from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
