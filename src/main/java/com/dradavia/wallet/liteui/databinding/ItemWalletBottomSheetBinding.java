/*
 * Binds the item_wallet_bottom_sheet layout, a ConstraintLayout root with four TextViews, to typed
 * fields. The inflate overloads inflate the layout and delegate to bind, which looks the four
 * views up by ID and passes them to the private constructor; the instance then keeps them in final
 * fields. bind throws with the resource name of the first view it cannot find.
 */
package com.dradavia.wallet.liteui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.liteui.R;

public final class ItemWalletBottomSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvBalanceSelectWalletFiat;

  @NonNull
  public final TextView tvSelectWalletBalanceCrypto;

  @NonNull
  public final TextView tvWalletAddressSelect;

  @NonNull
  public final TextView tvWalletNameSelectBottomSheet;

  /**
   * Only bind calls this, after every lookup has returned non-null.
   */
  private ItemWalletBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvBalanceSelectWalletFiat, @NonNull TextView tvSelectWalletBalanceCrypto,
      @NonNull TextView tvWalletAddressSelect, @NonNull TextView tvWalletNameSelectBottomSheet) {
    this.rootView = rootView;
    this.tvBalanceSelectWalletFiat = tvBalanceSelectWalletFiat;
    this.tvSelectWalletBalanceCrypto = tvSelectWalletBalanceCrypto;
    this.tvWalletAddressSelect = tvWalletAddressSelect;
    this.tvWalletNameSelectBottomSheet = tvWalletNameSelectBottomSheet;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWalletBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWalletBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the call returns the layout root itself, which bind needs; with true
    // the inflater would return the parent. A true attachToParent with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.item_wallet_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWalletBottomSheetBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out with its ID.
    int id;
    // Any break leaves this block before the return with id naming the lookup that failed; e.g. if
    // tvWalletAddressSelect is absent, the two earlier views were found and the message names that
    // ID.
    missingId: {
      id = R.id.tvBalanceSelectWalletFiat;
      TextView tvBalanceSelectWalletFiat = rootView.findViewById(id);
      if (tvBalanceSelectWalletFiat == null) {
        break missingId;
      }

      id = R.id.tvSelectWalletBalanceCrypto;
      TextView tvSelectWalletBalanceCrypto = rootView.findViewById(id);
      if (tvSelectWalletBalanceCrypto == null) {
        break missingId;
      }

      id = R.id.tvWalletAddressSelect;
      TextView tvWalletAddressSelect = rootView.findViewById(id);
      if (tvWalletAddressSelect == null) {
        break missingId;
      }

      id = R.id.tvWalletNameSelectBottomSheet;
      TextView tvWalletNameSelectBottomSheet = rootView.findViewById(id);
      if (tvWalletNameSelectBottomSheet == null) {
        break missingId;
      }

      return new ItemWalletBottomSheetBinding((ConstraintLayout) rootView,
          tvBalanceSelectWalletFiat, tvSelectWalletBalanceCrypto, tvWalletAddressSelect,
          tvWalletNameSelectBottomSheet);
    }
    // getResourceName gives the readable resource name, so the error shows which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
