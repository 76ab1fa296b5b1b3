/*
 * Binds the wallet-selection bottom sheet layout, rooted at a LinearLayout, to typed fields for
 * its card, close icon, loading progress view, wallet list and title. Instances come from inflate,
 * which inflates the layout and passes the root to bind, or from calling bind directly on an
 * existing root. bind resolves the five children in declaration order and throws on the first one
 * absent from the tree.
 */
package com.dradavia.wallet.liteui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.liteui.R;
import com.dradavia.wallet.liteui.custom.behavior.BottomSheetRecyclerView;
import com.dradavia.wallet.liteui.custom.progress.LiquidProgressViewLite;

public final class BottomSheetSelectWalletBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView ivCloseWalletList;

  @NonNull
  public final LiquidProgressViewLite progressWalletsLoading;

  @NonNull
  public final BottomSheetRecyclerView rvWalletsList;

  @NonNull
  public final TextView tvTitleSelectWallet;

  private BottomSheetSelectWalletBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cardView, @NonNull ImageView ivCloseWalletList,
      @NonNull LiquidProgressViewLite progressWalletsLoading,
      @NonNull BottomSheetRecyclerView rvWalletsList, @NonNull TextView tvTitleSelectWallet) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.ivCloseWalletList = ivCloseWalletList;
    this.progressWalletsLoading = progressWalletsLoading;
    this.rvWalletsList = rvWalletsList;
    this.tvTitleSelectWallet = tvTitleSelectWallet;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetSelectWalletBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetSelectWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout root itself. When
    // attachToParent is true the root is added to parent afterwards, and parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.bottom_sheet_select_wallet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetSelectWalletBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so a break leaves it holding the id of the first
    // missing child, which the code after the block reports. For example, a layout lacking only
    // rvWalletsList passes three checks and fails with R.id.rvWalletsList, and tvTitleSelectWallet
    // is never looked up.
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

      id = R.id.progressWalletsLoading;
      LiquidProgressViewLite progressWalletsLoading = rootView.findViewById(id);
      if (progressWalletsLoading == null) {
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

      // The cast requires the root passed to bind to be a LinearLayout; any other type raises
      // ClassCastException after all children have been found.
      return new BottomSheetSelectWalletBinding((LinearLayout) rootView, cardView,
          ivCloseWalletList, progressWalletsLoading, rvWalletsList, tvTitleSelectWallet);
    }
    // Maps the stored id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
