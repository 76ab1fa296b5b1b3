/*
 * Wraps the bottom_sheet_wallets_contact layout, a card, close icon, title and a
 * BottomSheetRecyclerView list, in typed fields. Either inflate overload builds the tree and hands
 * it to bind. bind finds the four required children by id in order and throws naming the first one
 * missing. When none is missing, bind creates the instance through the private constructor.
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

public final class BottomSheetWalletsContactBinding implements ViewBinding {
  /**
   * Top-level view of the layout, returned by getRoot; bind requires it to be a ConstraintLayout.
   */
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

  /**
   * Private, so instances exist only after bind has found all four views.
   */
  private BottomSheetWalletsContactBinding(@NonNull ConstraintLayout rootView,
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
  public static BottomSheetWalletsContactBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached; the caller adds it to a container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetWalletsContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so the view passed to bind is always the layout root. A
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.bottom_sheet_wallets_contact, parent, false);
    // True here with a null parent throws a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetWalletsContactBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // A null lookup breaks out of this block to the throw below, with id naming the view that
    // failed. Lookups run in field order, so cardView is reported ahead of any later missing view.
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

      // The cast fails with ClassCastException unless the view given to bind is a
      // ConstraintLayout.
      return new BottomSheetWalletsContactBinding((ConstraintLayout) rootView, cardView,
          ivCloseWalletList, rvWalletsList, tvTitleSelectWallet);
    }
    // Resolves the id to its package:id/name string, for example one ending in id/rvWalletsList,
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
