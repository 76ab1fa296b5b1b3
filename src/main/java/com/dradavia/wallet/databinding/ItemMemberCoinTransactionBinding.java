/*
 * Wraps the item_member_coin_transaction layout with typed references to two image views, three
 * text views and a divider. Callers inflate the layout, or bind an existing view, and then read
 * the public fields. bind checks all six ids in order and throws on the first one missing, so
 * construction happens only when every child is present.
 */
package com.dradavia.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.R;

public final class ItemMemberCoinTransactionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Public and final: set once by the constructor from bind's lookups and never reassigned.
   */
  @NonNull
  public final ImageView idAddToAddress;

  @NonNull
  public final ImageView ivImageWallet;

  @NonNull
  public final TextView tvHeaderTitle;

  @NonNull
  public final TextView tvWalletAddress;

  @NonNull
  public final TextView tvWalletName;

  @NonNull
  public final View viewDividerTo;

  private ItemMemberCoinTransactionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView idAddToAddress, @NonNull ImageView ivImageWallet,
      @NonNull TextView tvHeaderTitle, @NonNull TextView tvWalletAddress,
      @NonNull TextView tvWalletName, @NonNull View viewDividerTo) {
    this.rootView = rootView;
    this.idAddToAddress = idAddToAddress;
    this.ivImageWallet = ivImageWallet;
    this.tvHeaderTitle = tvHeaderTitle;
    this.tvWalletAddress = tvWalletAddress;
    this.tvWalletName = tvWalletName;
    this.viewDividerTo = viewDividerTo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMemberCoinTransactionBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument inflate with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMemberCoinTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the root view, not parent, comes back for binding. addView then
    // attaches the root only on request, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.item_member_coin_transaction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMemberCoinTransactionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Order matters: when several ids are missing, the earliest in this sequence is the one
      // reported.
      id = R.id.idAddToAddress;
      ImageView idAddToAddress = rootView.findViewById(id);
      if (idAddToAddress == null) {
        break missingId;
      }

      id = R.id.ivImageWallet;
      ImageView ivImageWallet = rootView.findViewById(id);
      if (ivImageWallet == null) {
        break missingId;
      }

      id = R.id.tvHeaderTitle;
      TextView tvHeaderTitle = rootView.findViewById(id);
      if (tvHeaderTitle == null) {
        break missingId;
      }

      id = R.id.tvWalletAddress;
      TextView tvWalletAddress = rootView.findViewById(id);
      if (tvWalletAddress == null) {
        break missingId;
      }

      id = R.id.tvWalletName;
      TextView tvWalletName = rootView.findViewById(id);
      if (tvWalletName == null) {
        break missingId;
      }

      id = R.id.viewDividerTo;
      View viewDividerTo = rootView.findViewById(id);
      if (viewDividerTo == null) {
        break missingId;
      }

      // Reachable only after all six lookups return non-null.
      return new ItemMemberCoinTransactionBinding((ConstraintLayout) rootView, idAddToAddress,
          ivImageWallet, tvHeaderTitle, tvWalletAddress, tvWalletName, viewDividerTo);
    }
    // Example: if only viewDividerTo is missing, five lookups succeed and id is
    // R.id.viewDividerTo. getResourceName turns that id into the name placed after the message
    // prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
