/*
 * Holds the views of the item_wallet_select_mode layout: a radio button, two balance texts and a
 * wallet name, under a ConstraintLayout root. Callers either inflate the layout here or pass an
 * existing root to bind. bind checks the four ids in order and, on the first missing one, throws
 * an exception naming it.
 */
package com.dradavia.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.R;

public final class ItemWalletSelectModeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A RadioButton rather than a plain view, so callers can read or set its checked state directly.
   */
  @NonNull
  public final RadioButton btWalletSelect;

  @NonNull
  public final TextView tvBalanceWalletCrypto;

  @NonNull
  public final TextView tvBalanceWalletFiat;

  @NonNull
  public final TextView tvWalletNameSelect;

  private ItemWalletSelectModeBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioButton btWalletSelect, @NonNull TextView tvBalanceWalletCrypto,
      @NonNull TextView tvBalanceWalletFiat, @NonNull TextView tvWalletNameSelect) {
    this.rootView = rootView;
    this.btWalletSelect = btWalletSelect;
    this.tvBalanceWalletCrypto = tvBalanceWalletCrypto;
    this.tvBalanceWalletFiat = tvBalanceWalletFiat;
    this.tvWalletNameSelect = tvWalletNameSelect;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWalletSelectModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWalletSelectModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout params; attaching happens below, and
    // only then is the parent required to be non-null.
    View root = inflater.inflate(R.layout.item_wallet_select_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWalletSelectModeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup first records its id, so a break out of the block leaves the missing view's id
    // in place. Views after the first missing one are never looked up.
    missingId: {
      id = R.id.btWalletSelect;
      RadioButton btWalletSelect = rootView.findViewById(id);
      if (btWalletSelect == null) {
        break missingId;
      }

      id = R.id.tvBalanceWalletCrypto;
      TextView tvBalanceWalletCrypto = rootView.findViewById(id);
      if (tvBalanceWalletCrypto == null) {
        break missingId;
      }

      id = R.id.tvBalanceWalletFiat;
      TextView tvBalanceWalletFiat = rootView.findViewById(id);
      if (tvBalanceWalletFiat == null) {
        break missingId;
      }

      id = R.id.tvWalletNameSelect;
      TextView tvWalletNameSelect = rootView.findViewById(id);
      if (tvWalletNameSelect == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded. The root must be a ConstraintLayout, or the
      // cast throws ClassCastException.
      return new ItemWalletSelectModeBinding((ConstraintLayout) rootView, btWalletSelect,
          tvBalanceWalletCrypto, tvBalanceWalletFiat, tvWalletNameSelect);
    }
    // getResourceName gives the package:type/entry form, so a missing btWalletSelect yields a
    // message ending in ":id/btWalletSelect".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
