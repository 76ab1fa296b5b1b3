/*
 * Binds the sell-wallets bottom sheet layout, rooted at a ConstraintLayout, to typed fields for
 * its card, close icon, wallet list and title. inflate inflates the layout and forwards the root
 * to bind. bind looks up each of the four children in order and constructs the binding only if all
 * are present; otherwise it throws with the name of the first missing id.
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
import com.dradavia.wallet.liteui.custom.behavior.BottomSheetRecyclerView;

public final class BottomSheetSellWalletsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView ivCloseWalletList;

  @NonNull
  public final BottomSheetRecyclerView rvWalletsList;

  @NonNull
  public final TextView tvTitleSelectWallet;

  private BottomSheetSellWalletsBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardView, @NonNull ImageView ivCloseWalletList,
      @NonNull BottomSheetRecyclerView rvWalletsList, @NonNull TextView tvTitleSelectWallet) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.ivCloseWalletList = ivCloseWalletList;
    this.rvWalletsList = rvWalletsList;
    this.tvTitleSelectWallet = tvTitleSelectWallet;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetSellWalletsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetSellWalletsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is false so the inflater returns the sheet's own root, and the parent only
    // provides layout params. If attachToParent is true the root is added afterwards, which needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.bottom_sheet_sell_wallets, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetSellWalletsBinding bind(@NonNull View rootView) {
    int id;
    // After a break, id holds the last id assigned, which is the one whose lookup returned null.
    // For example, with ivCloseWalletList missing, the message names R.id.ivCloseWalletList and
    // the later two lookups never run.
    missingId: {
      id = R.id.cardView;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.ivCloseWalletList;
      ImageView ivCloseWalletList = rootView.findViewById(id);
      if (ivCloseWalletList == null) {
        break missingId;
      }

      id = R.id.rvWalletsList;
      BottomSheetRecyclerView rvWalletsList = rootView.findViewById(id);
      if (rvWalletsList == null) {
        break missingId;
      }

      id = R.id.tvTitleSelectWallet;
      TextView tvTitleSelectWallet = rootView.findViewById(id);
      if (tvTitleSelectWallet == null) {
        break missingId;
      }

      // The root passed to bind must be a ConstraintLayout, or this cast throws
      // ClassCastException.
      return new BottomSheetSellWalletsBinding((ConstraintLayout) rootView, cardView,
          ivCloseWalletList, rvWalletsList, tvTitleSelectWallet);
    }
    // Turns the failing id into its resource name, so the message points at the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
