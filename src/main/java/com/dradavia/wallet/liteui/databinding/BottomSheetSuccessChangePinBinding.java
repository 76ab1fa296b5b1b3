/*
 * Binds the change-PIN success bottom sheet layout, rooted at a ConstraintLayout, to typed fields
 * for its card, close icon and title text. inflate creates the view tree and passes its root to
 * bind, which checks the three children in order and throws, naming the first one missing.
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

public final class BottomSheetSuccessChangePinBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvTitleSelectWallet;

  private BottomSheetSuccessChangePinBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardView, @NonNull ImageView ivClose, @NonNull TextView tvTitleSelectWallet) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.ivClose = ivClose;
    this.tvTitleSelectWallet = tvTitleSelectWallet;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetSuccessChangePinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetSuccessChangePinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind always gets the layout root. A requested attach follows
    // via addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.bottom_sheet_success_change_pin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetSuccessChangePinBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup assigns id first, so a failed lookup exits with id naming the absent child. The
    // three checks run in field order and stop at the first failure.
    missingId: {
      id = R.id.cardView;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tvTitleSelectWallet;
      TextView tvTitleSelectWallet = rootView.findViewById(id);
      if (tvTitleSelectWallet == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root; any other root type fails this cast with
      // ClassCastException.
      return new BottomSheetSuccessChangePinBinding((ConstraintLayout) rootView, cardView, ivClose,
          tvTitleSelectWallet);
    }
    // Maps the id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
