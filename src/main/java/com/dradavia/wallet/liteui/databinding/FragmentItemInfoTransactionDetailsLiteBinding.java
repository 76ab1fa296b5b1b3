/*
 * Binds the transaction info details layout to typed references for its chains view, status view,
 * date and fee texts and their labels. The inflate overloads load
 * R.layout.fragment_item_info_transaction_details_lite and pass the root to bind, which finds six
 * child views by id in a fixed order. The constructor runs only once all six exist, so every
 * public field is non-null; the first missing view stops binding with a NullPointerException
 * naming its resource.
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
import com.dradavia.wallet.liteui.custom.chains.ChainsView;
import com.dradavia.wallet.liteui.custom.status.StatusTransactionView;

public final class FragmentItemInfoTransactionDetailsLiteBinding implements ViewBinding {
  /**
   * The layout's top view, kept private and returned by getRoot; bind requires it to be a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ChainsView chainsViewItemTransaction;

  @NonNull
  public final StatusTransactionView statusTransactionView;

  @NonNull
  public final TextView tvDateItemTransactionInfo;

  @NonNull
  public final TextView tvFeeTransactionDetailsLite;

  @NonNull
  public final TextView tvLabelDate;

  @NonNull
  public final TextView tvTransactionDetailsFeeLabelLite;

  /**
   * Assigns the found views without checks; only bind calls it.
   */
  private FragmentItemInfoTransactionDetailsLiteBinding(@NonNull ConstraintLayout rootView,
      @NonNull ChainsView chainsViewItemTransaction,
      @NonNull StatusTransactionView statusTransactionView,
      @NonNull TextView tvDateItemTransactionInfo, @NonNull TextView tvFeeTransactionDetailsLite,
      @NonNull TextView tvLabelDate, @NonNull TextView tvTransactionDetailsFeeLabelLite) {
    this.rootView = rootView;
    this.chainsViewItemTransaction = chainsViewItemTransaction;
    this.statusTransactionView = statusTransactionView;
    this.tvDateItemTransactionInfo = tvDateItemTransactionInfo;
    this.tvFeeTransactionDetailsLite = tvFeeTransactionDetailsLite;
    this.tvLabelDate = tvLabelDate;
    this.tvTransactionDetailsFeeLabelLite = tvTransactionDetailsFeeLabelLite;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and leaves the root unattached.
   */
  @NonNull
  public static FragmentItemInfoTransactionDetailsLiteBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentItemInfoTransactionDetailsLiteBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching so the root itself is returned; the parent, if any, still
    // decides the root's layout params.
    View root = inflater.inflate(R.layout.fragment_item_info_transaction_details_lite, parent, false);
    // A true flag with a null parent cannot be served, so callers asking to attach must pass a
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Looks up children only within the new root, after any attach has happened.
    return bind(root);
  }

  @NonNull
  public static FragmentItemInfoTransactionDetailsLiteBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error message.
    int id;
    // Each id is stored before its lookup, so a break leaves the failing id in place; e.g. if
    // tvFeeTransactionDetailsLite is missing, id is that view's id and tvLabelDate and
    // tvTransactionDetailsFeeLabelLite are not looked up.
    missingId: {
      id = R.id.chainsViewItemTransaction;
      ChainsView chainsViewItemTransaction = rootView.findViewById(id);
      if (chainsViewItemTransaction == null) {
        break missingId;
      }

      id = R.id.statusTransactionView;
      StatusTransactionView statusTransactionView = rootView.findViewById(id);
      if (statusTransactionView == null) {
        break missingId;
      }

      id = R.id.tvDateItemTransactionInfo;
      TextView tvDateItemTransactionInfo = rootView.findViewById(id);
      if (tvDateItemTransactionInfo == null) {
        break missingId;
      }

      id = R.id.tvFeeTransactionDetailsLite;
      TextView tvFeeTransactionDetailsLite = rootView.findViewById(id);
      if (tvFeeTransactionDetailsLite == null) {
        break missingId;
      }

      id = R.id.tvLabelDate;
      TextView tvLabelDate = rootView.findViewById(id);
      if (tvLabelDate == null) {
        break missingId;
      }

      id = R.id.tvTransactionDetailsFeeLabelLite;
      TextView tvTransactionDetailsFeeLabelLite = rootView.findViewById(id);
      if (tvTransactionDetailsFeeLabelLite == null) {
        break missingId;
      }

      // Reached only after all six lookups found a view; the cast needs a ConstraintLayout root.
      return new FragmentItemInfoTransactionDetailsLiteBinding((ConstraintLayout) rootView,
          chainsViewItemTransaction, statusTransactionView, tvDateItemTransactionInfo,
          tvFeeTransactionDetailsLite, tvLabelDate, tvTransactionDetailsFeeLabelLite);
    }
    // Converts the failing id into a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
