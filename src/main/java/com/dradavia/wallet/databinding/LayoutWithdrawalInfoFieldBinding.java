/*
 * Gives typed access to the withdrawal info field layout. inflate creates
 * R.layout.layout_withdrawal_info_field, and bind resolves its two images and two texts by id
 * beneath a ConstraintLayout root. Unlike the wallet bindings, the root has no separate public
 * field and is reachable only through getRoot. A missing child makes bind throw, so an instance
 * exists only when all four views were found.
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

public final class LayoutWithdrawalInfoFieldBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBackRect;

  @NonNull
  public final ImageView ivInfo;

  @NonNull
  public final TextView tvCryptoAmount;

  @NonNull
  public final TextView tvWithdrawal;

  private LayoutWithdrawalInfoFieldBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBackRect, @NonNull ImageView ivInfo, @NonNull TextView tvCryptoAmount,
      @NonNull TextView tvWithdrawal) {
    this.rootView = rootView;
    this.ivBackRect = ivBackRect;
    this.ivInfo = ivInfo;
    this.tvCryptoAmount = tvCryptoAmount;
    this.tvWithdrawal = tvWithdrawal;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWithdrawalInfoFieldBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: with no parent, the root is not attached and gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWithdrawalInfoFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_withdrawal_info_field, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWithdrawalInfoFieldBinding bind(@NonNull View rootView) {
    // id holds the first view that could not be found, for the error message.
    int id;
    missingId: {
      // Each step writes id before searching, and the code after the label reads whatever id was
      // written last. If an assignment moved below its check, the message would name the previous
      // view instead.
      id = R.id.ivBackRect;
      ImageView ivBackRect = rootView.findViewById(id);
      if (ivBackRect == null) {
        break missingId;
      }

      id = R.id.ivInfo;
      ImageView ivInfo = rootView.findViewById(id);
      if (ivInfo == null) {
        break missingId;
      }

      id = R.id.tvCryptoAmount;
      TextView tvCryptoAmount = rootView.findViewById(id);
      if (tvCryptoAmount == null) {
        break missingId;
      }

      id = R.id.tvWithdrawal;
      TextView tvWithdrawal = rootView.findViewById(id);
      if (tvWithdrawal == null) {
        break missingId;
      }

      // The root cast happens only after all four lookups succeed. A wrong root type therefore
      // shows up as ClassCastException only when no child is missing.
      return new LayoutWithdrawalInfoFieldBinding((ConstraintLayout) rootView, ivBackRect, ivInfo,
          tvCryptoAmount, tvWithdrawal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
