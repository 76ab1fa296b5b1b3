/*
 * Binds the wallet-selection dialog layout, giving callers typed access to its search field, close
 * icon, progress bar, wallet list, label and the nested empty-search binding. inflate builds the
 * tree from R.layout.dialog_select_wallet and forwards the root to bind. bind resolves every child
 * once by id. A missing required child or a root that is not a RelativeLayout makes bind throw
 * instead of returning a partial binding.
 */
package com.dradavia.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.R;

public final class DialogSelectWalletBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etSearchWallet;

  @NonNull
  public final ImageView ivCloseDialogSelectWallet;

  /**
   * Wrapper from LayoutEmptySearchWalletsBinding.bind over the included empty-search view;
   * DialogSendExchangeBinding uses the same wrapper type for its own empty-search view.
   */
  @NonNull
  public final LayoutEmptySearchWalletsBinding layoutSelectWalletEmptySearch;

  @NonNull
  public final ProgressBar pbWallets;

  @NonNull
  public final RecyclerView rvSelectWalletList;

  @NonNull
  public final TextView tvLabelSelectProvider;

  private DialogSelectWalletBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText etSearchWallet, @NonNull ImageView ivCloseDialogSelectWallet,
      @NonNull LayoutEmptySearchWalletsBinding layoutSelectWalletEmptySearch,
      @NonNull ProgressBar pbWallets, @NonNull RecyclerView rvSelectWalletList,
      @NonNull TextView tvLabelSelectProvider) {
    this.rootView = rootView;
    this.etSearchWallet = etSearchWallet;
    this.ivCloseDialogSelectWallet = ivCloseDialogSelectWallet;
    this.layoutSelectWalletEmptySearch = layoutSelectWalletEmptySearch;
    this.pbWallets = pbWallets;
    this.rvSelectWalletList = rvSelectWalletList;
    this.tvLabelSelectProvider = tvLabelSelectProvider;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Top of the bound tree, and the view to add or show; every other field is found beneath it.
    return rootView;
  }

  @NonNull
  public static DialogSelectWalletBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_select_wallet, parent, false);
    if (attachToParent) {
      // addView runs before bind, so if bind then throws for a missing child, the root has already
      // been added to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectWalletBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.etSearchWallet;
      EditText etSearchWallet = rootView.findViewById(id);
      if (etSearchWallet == null) {
        break missingId;
      }

      id = R.id.ivCloseDialogSelectWallet;
      ImageView ivCloseDialogSelectWallet = rootView.findViewById(id);
      if (ivCloseDialogSelectWallet == null) {
        break missingId;
      }

      id = R.id.layoutSelectWalletEmptySearch;
      // Found as a plain View and wrapped right after the null check; wrapping before the check
      // would pass null to the nested bind.
      View layoutSelectWalletEmptySearch = rootView.findViewById(id);
      if (layoutSelectWalletEmptySearch == null) {
        break missingId;
      }
      LayoutEmptySearchWalletsBinding binding_layoutSelectWalletEmptySearch = LayoutEmptySearchWalletsBinding.bind(layoutSelectWalletEmptySearch);

      id = R.id.pbWallets;
      ProgressBar pbWallets = rootView.findViewById(id);
      if (pbWallets == null) {
        break missingId;
      }

      id = R.id.rvSelectWalletList;
      RecyclerView rvSelectWalletList = rootView.findViewById(id);
      if (rvSelectWalletList == null) {
        break missingId;
      }

      id = R.id.tvLabelSelectProvider;
      TextView tvLabelSelectProvider = rootView.findViewById(id);
      if (tvLabelSelectProvider == null) {
        break missingId;
      }

      return new DialogSelectWalletBinding((RelativeLayout) rootView, etSearchWallet,
          ivCloseDialogSelectWallet, binding_layoutSelectWalletEmptySearch, pbWallets,
          rvSelectWalletList, tvLabelSelectProvider);
    }
    // Only a break reaches here, with id set to the failed lookup; for example, a missing
    // pbWallets yields a message ending in :id/pbWallets.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
