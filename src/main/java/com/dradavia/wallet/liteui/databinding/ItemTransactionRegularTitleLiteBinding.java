/*
 * Binds the views of the item_transaction_regular_title_lite layout to typed fields, so callers
 * reach them without repeated lookups. Either inflate overload inflates the layout and hands its
 * root to bind. bind finds nine required child views by ID and passes them, with the root, to the
 * private constructor. bind can also be called directly on a view that was inflated elsewhere.
 * Every field is final and set once, so an instance is a fixed snapshot of one inflated view tree,
 * and a missing child makes bind throw rather than return a partly filled binding.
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

public final class ItemTransactionRegularTitleLiteBinding implements ViewBinding {
  /**
   * The layout's root, kept private and exposed only through getRoot; bind casts the passed view
   * to ConstraintLayout, so the layout root must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCategoryIconSmall;

  @NonNull
  public final ImageView ivRegularTitleTransactionIcon;

  @NonNull
  public final TextView tvRegularTitleDay;

  @NonNull
  public final TextView tvRegularTitleTransactionCrypto;

  @NonNull
  public final TextView tvRegularTitleTransactionDestination;

  @NonNull
  public final TextView tvRegularTitleTransactionFiat;

  @NonNull
  public final TextView tvRegularTitleTransactionTime;

  @NonNull
  public final View viewDividerCategoryIcon;

  @NonNull
  public final View viewRegularTitleTransactionDivider;

  /**
   * Private so that bind, after checking every lookup, is the only way to build an instance; the
   * references are stored without further checks.
   */
  private ItemTransactionRegularTitleLiteBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCategoryIconSmall, @NonNull ImageView ivRegularTitleTransactionIcon,
      @NonNull TextView tvRegularTitleDay, @NonNull TextView tvRegularTitleTransactionCrypto,
      @NonNull TextView tvRegularTitleTransactionDestination,
      @NonNull TextView tvRegularTitleTransactionFiat,
      @NonNull TextView tvRegularTitleTransactionTime, @NonNull View viewDividerCategoryIcon,
      @NonNull View viewRegularTitleTransactionDivider) {
    this.rootView = rootView;
    this.ivCategoryIconSmall = ivCategoryIconSmall;
    this.ivRegularTitleTransactionIcon = ivRegularTitleTransactionIcon;
    this.tvRegularTitleDay = tvRegularTitleDay;
    this.tvRegularTitleTransactionCrypto = tvRegularTitleTransactionCrypto;
    this.tvRegularTitleTransactionDestination = tvRegularTitleTransactionDestination;
    this.tvRegularTitleTransactionFiat = tvRegularTitleTransactionFiat;
    this.tvRegularTitleTransactionTime = tvRegularTitleTransactionTime;
    this.viewDividerCategoryIcon = viewDividerCategoryIcon;
    this.viewRegularTitleTransactionDivider = viewRegularTitleTransactionDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTransactionRegularTitleLiteBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTransactionRegularTitleLiteBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the inflater returns the layout root itself, which bind
    // needs; with true it would return parent instead. Passing parent still lets the inflater
    // build layout params from it. When attachToParent is true, parent must be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout.item_transaction_regular_title_lite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTransactionRegularTitleLiteBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out with its ID.
    int id;
    // The labeled block holds the success path: each null check breaks to the code after the
    // block, skipping the return, and id still holds the ID of the view that was not found.
    missingId: {
      id = R.id.ivCategoryIconSmall;
      ImageView ivCategoryIconSmall = rootView.findViewById(id);
      if (ivCategoryIconSmall == null) {
        break missingId;
      }

      id = R.id.ivRegularTitleTransactionIcon;
      ImageView ivRegularTitleTransactionIcon = rootView.findViewById(id);
      if (ivRegularTitleTransactionIcon == null) {
        break missingId;
      }

      id = R.id.tvRegularTitleDay;
      TextView tvRegularTitleDay = rootView.findViewById(id);
      if (tvRegularTitleDay == null) {
        break missingId;
      }

      id = R.id.tvRegularTitleTransactionCrypto;
      TextView tvRegularTitleTransactionCrypto = rootView.findViewById(id);
      if (tvRegularTitleTransactionCrypto == null) {
        break missingId;
      }

      id = R.id.tvRegularTitleTransactionDestination;
      TextView tvRegularTitleTransactionDestination = rootView.findViewById(id);
      if (tvRegularTitleTransactionDestination == null) {
        break missingId;
      }

      id = R.id.tvRegularTitleTransactionFiat;
      TextView tvRegularTitleTransactionFiat = rootView.findViewById(id);
      if (tvRegularTitleTransactionFiat == null) {
        break missingId;
      }

      id = R.id.tvRegularTitleTransactionTime;
      TextView tvRegularTitleTransactionTime = rootView.findViewById(id);
      if (tvRegularTitleTransactionTime == null) {
        break missingId;
      }

      id = R.id.viewDividerCategoryIcon;
      View viewDividerCategoryIcon = rootView.findViewById(id);
      if (viewDividerCategoryIcon == null) {
        break missingId;
      }

      id = R.id.viewRegularTitleTransactionDivider;
      View viewRegularTitleTransactionDivider = rootView.findViewById(id);
      if (viewRegularTitleTransactionDivider == null) {
        break missingId;
      }

      // Reached only when all nine lookups found a view; the cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new ItemTransactionRegularTitleLiteBinding((ConstraintLayout) rootView,
          ivCategoryIconSmall, ivRegularTitleTransactionIcon, tvRegularTitleDay,
          tvRegularTitleTransactionCrypto, tvRegularTitleTransactionDestination,
          tvRegularTitleTransactionFiat, tvRegularTitleTransactionTime, viewDividerCategoryIcon,
          viewRegularTitleTransactionDivider);
    }
    // Turns the numeric ID into its full resource name for the message; e.g. if tvRegularTitleDay
    // is absent, the first three lookups succeeded, id holds R.id.tvRegularTitleDay, and the
    // message ends with that resource's name instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
