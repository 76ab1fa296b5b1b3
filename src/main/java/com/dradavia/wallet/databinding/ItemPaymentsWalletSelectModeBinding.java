/*
 * Binds the item_payments_wallet_select_mode layout, whose ConstraintLayout root holds a
 * Guideline, three text views and a divider. The inflate overloads create the tree and forward its
 * root to bind. bind resolves each child by ID in a fixed order and builds the holder only when
 * all five exist. Otherwise it throws a NullPointerException carrying the resource name of the
 * first absent ID.
 */
package com.dradavia.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.R;

public final class ItemPaymentsWalletSelectModeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The Guideline, a ConstraintLayout positioning helper, is bound like the other children. The
   * layout must therefore give it the guideline ID, or binding fails.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView tvCryptoAmountBalanceWalletSelect;

  @NonNull
  public final TextView tvFiatAmountBalanceWalletSelect;

  @NonNull
  public final TextView tvWalletNameSelect;

  @NonNull
  public final View viewDividerWalletItemSelect;

  private ItemPaymentsWalletSelectModeBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline, @NonNull TextView tvCryptoAmountBalanceWalletSelect,
      @NonNull TextView tvFiatAmountBalanceWalletSelect, @NonNull TextView tvWalletNameSelect,
      @NonNull View viewDividerWalletItemSelect) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.tvCryptoAmountBalanceWalletSelect = tvCryptoAmountBalanceWalletSelect;
    this.tvFiatAmountBalanceWalletSelect = tvFiatAmountBalanceWalletSelect;
    this.tvWalletNameSelect = tvWalletNameSelect;
    this.viewDividerWalletItemSelect = viewDividerWalletItemSelect;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attachment, so the returned root is detached and the
   * caller must add it to a container.
   */
  @NonNull
  public static ItemPaymentsWalletSelectModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPaymentsWalletSelectModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_payments_wallet_select_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPaymentsWalletSelectModeBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // Each failed check breaks to the throw after this block. For example, with the guideline and
    // crypto amount present but tvFiatAmountBalanceWalletSelect absent, id ends as that ID and the
    // wallet-name and divider lookups are skipped.
    missingId: {
      id = R.id.guideline;
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.tvCryptoAmountBalanceWalletSelect;
      TextView tvCryptoAmountBalanceWalletSelect = rootView.findViewById(id);
      if (tvCryptoAmountBalanceWalletSelect == null) {
        break missingId;
      }

      id = R.id.tvFiatAmountBalanceWalletSelect;
      TextView tvFiatAmountBalanceWalletSelect = rootView.findViewById(id);
      if (tvFiatAmountBalanceWalletSelect == null) {
        break missingId;
      }

      id = R.id.tvWalletNameSelect;
      TextView tvWalletNameSelect = rootView.findViewById(id);
      if (tvWalletNameSelect == null) {
        break missingId;
      }

      id = R.id.viewDividerWalletItemSelect;
      View viewDividerWalletItemSelect = rootView.findViewById(id);
      if (viewDividerWalletItemSelect == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast requires the bound view to be a
      // ConstraintLayout; otherwise ClassCastException is thrown instead of the missing-view
      // error.
      return new ItemPaymentsWalletSelectModeBinding((ConstraintLayout) rootView, guideline,
          tvCryptoAmountBalanceWalletSelect, tvFiatAmountBalanceWalletSelect, tvWalletNameSelect,
          viewDividerWalletItemSelect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
