/*
 * Holds direct references to the views of the item_member_transaction layout, so callers read
 * fields instead of searching the view tree each time. Either inflate overload creates the layout
 * and passes its root to bind, which looks up six child views by ID. If one is absent, bind throws
 * a NullPointerException naming the first one it could not find. bind can also be called on its
 * own for a view inflated elsewhere. Every reference is final and set once in the private
 * constructor.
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

public final class ItemMemberTransactionBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns the same ConstraintLayout object that
   * bind received.
   */
  @NonNull
  private final ConstraintLayout rootView;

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

  private ItemMemberTransactionBinding(@NonNull ConstraintLayout rootView,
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
  public static ItemMemberTransactionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated with attachToRoot false, so parent only supplies layout parameters. The
   * view is then added explicitly when attachToParent is true, which requires parent to be
   * non-null in that case.
   */
  @NonNull
  public static ItemMemberTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_member_transaction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMemberTransactionBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this block to the throw below and skips the constructor. For
    // example, if tvWalletName is absent, id still holds R.id.tvWalletName and viewDividerTo is
    // never searched.
    missingId: {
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

      // The cast requires the bound view to be a ConstraintLayout; any other root type throws
      // ClassCastException here even when every child was found.
      return new ItemMemberTransactionBinding((ConstraintLayout) rootView, idAddToAddress,
          ivImageWallet, tvHeaderTitle, tvWalletAddress, tvWalletName, viewDividerTo);
    }
    // getResourceName turns the ID left by the failed lookup into its package:type/entry name, so
    // the message shows a readable identifier instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
