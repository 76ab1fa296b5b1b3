/*
 * Binds the mnemonic confirmation bottom sheet: a ConstraintLayout root holding a save button, a
 * card, a close image and two text views. inflate produces the view tree and bind finds each child
 * by id, throwing on the first absent one, so every field of a returned object is set.
 */
package com.dradavia.wallet.liteui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.liteui.R;

public final class BottomSheetDialogConfirmMnemonicLiteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up first in bind, so a layout missing this button reports it ahead of any other missing
   * view.
   */
  @NonNull
  public final Button buttonSaveSecretPhrase;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTitle;

  private BottomSheetDialogConfirmMnemonicLiteBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonSaveSecretPhrase, @NonNull CardView cardView,
      @NonNull ImageView ivClose, @NonNull TextView tvMessage, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.buttonSaveSecretPhrase = buttonSaveSecretPhrase;
    this.cardView = cardView;
    this.ivClose = ivClose;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetDialogConfirmMnemonicLiteBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params during inflation; attaching is done by addView, and
   * only when attachToParent is true, which then needs a non-null parent.
   */
  @NonNull
  public static BottomSheetDialogConfirmMnemonicLiteBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet_dialog_confirm_mnemonic_lite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetDialogConfirmMnemonicLiteBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.buttonSaveSecretPhrase;
      Button buttonSaveSecretPhrase = rootView.findViewById(id);
      if (buttonSaveSecretPhrase == null) {
        break missingId;
      }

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

      id = R.id.tvMessage;
      TextView tvMessage = rootView.findViewById(id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the cast fails with ClassCastException for a
      // root that is not a ConstraintLayout.
      return new BottomSheetDialogConfirmMnemonicLiteBinding((ConstraintLayout) rootView,
          buttonSaveSecretPhrase, cardView, ivClose, tvMessage, tvTitle);
    }
    // id still holds the value set just before the failed lookup, for example R.id.tvMessage when
    // that view is absent, since no assignment follows a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
