/*
 * Gives typed access to the views of the item_member_transaction_lite layout: a card, two images
 * and three text views under a ConstraintLayout root. Either inflate overload inflates the layout
 * and delegates to bind. bind checks each required ID in a fixed order and returns a holder only
 * when every view is present. If one is absent, it throws a NullPointerException carrying that
 * view's resource name. No field changes after construction, so callers can keep the holder as
 * long as they keep the row.
 */
package com.dradavia.wallet.liteui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.liteui.R;

public final class ItemMemberTransactionLiteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardViewMemberIconLite;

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

  /**
   * Reachable only from bind, which has already checked every argument for null.
   */
  private ItemMemberTransactionLiteBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardViewMemberIconLite, @NonNull ImageView idAddToAddress,
      @NonNull ImageView ivImageWallet, @NonNull TextView tvHeaderTitle,
      @NonNull TextView tvWalletAddress, @NonNull TextView tvWalletName) {
    this.rootView = rootView;
    this.cardViewMemberIconLite = cardViewMemberIconLite;
    this.idAddToAddress = idAddToAddress;
    this.ivImageWallet = ivImageWallet;
    this.tvHeaderTitle = tvHeaderTitle;
    this.tvWalletAddress = tvWalletAddress;
    this.tvWalletName = tvWalletName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMemberTransactionLiteBinding inflate(@NonNull LayoutInflater inflater) {
    // The root comes back detached and without a parent's layout params; the caller decides where
    // it goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMemberTransactionLiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; adding the view is done separately so that bind
    // always runs on the inflated root. A null parent together with attachToParent true fails in
    // addView.
    View root = inflater.inflate(R.layout.item_member_transaction_lite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMemberTransactionLiteBinding bind(@NonNull View rootView) {
    // The first missing view's ID is recorded and reported after the block.
    int id;
    // Lookups run in declaration order and stop at the first null. If both ivImageWallet and
    // tvWalletName were absent, only ivImageWallet would be reported.
    missingId: {
      CardView cardViewMemberIconLite = rootView.findViewById(R.id.cardViewMemberIconLite);
      if (cardViewMemberIconLite == null) {
        id = R.id.cardViewMemberIconLite;
        break missingId;
      }

      ImageView idAddToAddress = rootView.findViewById(R.id.idAddToAddress);
      if (idAddToAddress == null) {
        id = R.id.idAddToAddress;
        break missingId;
      }

      ImageView ivImageWallet = rootView.findViewById(R.id.ivImageWallet);
      if (ivImageWallet == null) {
        id = R.id.ivImageWallet;
        break missingId;
      }

      // ItemOtherCurrencyHeaderBinding also looks up R.id.tvHeaderTitle; each lookup searches only
      // the tree passed to bind, so the two layouts do not clash.
      TextView tvHeaderTitle = rootView.findViewById(R.id.tvHeaderTitle);
      if (tvHeaderTitle == null) {
        id = R.id.tvHeaderTitle;
        break missingId;
      }

      TextView tvWalletAddress = rootView.findViewById(R.id.tvWalletAddress);
      if (tvWalletAddress == null) {
        id = R.id.tvWalletAddress;
        break missingId;
      }

      TextView tvWalletName = rootView.findViewById(R.id.tvWalletName);
      if (tvWalletName == null) {
        id = R.id.tvWalletName;
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout and throws ClassCastException
      // otherwise.
      return new ItemMemberTransactionLiteBinding((ConstraintLayout) rootView, cardViewMemberIconLite,
          idAddToAddress, ivImageWallet, tvHeaderTitle, tvWalletAddress, tvWalletName);
    }
    // Control gets here only after a break has set id, which is why the compiler accepts id as
    // assigned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
