/*
 * Binds the mnemonic-verification dialog layout, rooted in a ConstraintLayout, with typed fields
 * for its two buttons, icon, title and subtitle. inflate builds R.layout.dialog_verify_mnemonic
 * and hands the root to bind, which resolves all five children by id and throws, naming the first
 * absent one.
 */
package com.dradavia.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.R;

public final class DialogVerifyMnemonicBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final Button btnSaveSecretPhrase;

  /**
   * The field name is the camel-case form of the layout id mnemonic_verification_icon used in
   * bind, so search the layout for that id, not for this name.
   */
  @NonNull
  public final ImageView mnemonicVerificationIcon;

  @NonNull
  public final TextView tvMnemonicVerifySubTitle;

  @NonNull
  public final TextView tvMnemonicVerifyTitle;

  /**
   * Only bind calls this, and only after every argument has passed its null check.
   */
  private DialogVerifyMnemonicBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnClose,
      @NonNull Button btnSaveSecretPhrase, @NonNull ImageView mnemonicVerificationIcon,
      @NonNull TextView tvMnemonicVerifySubTitle, @NonNull TextView tvMnemonicVerifyTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnSaveSecretPhrase = btnSaveSecretPhrase;
    this.mnemonicVerificationIcon = mnemonicVerificationIcon;
    this.tvMnemonicVerifySubTitle = tvMnemonicVerifySubTitle;
    this.tvMnemonicVerifyTitle = tvMnemonicVerifyTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVerifyMnemonicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVerifyMnemonicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps the returned view as the layout root rather than parent; parent, when
    // given, only shapes the root's layout params.
    View root = inflater.inflate(R.layout.dialog_verify_mnemonic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVerifyMnemonicBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnClose;
      Button btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnSaveSecretPhrase;
      Button btnSaveSecretPhrase = rootView.findViewById(id);
      if (btnSaveSecretPhrase == null) {
        break missingId;
      }

      // The only id in this bind that uses underscores, so a failure here reports
      // mnemonic_verification_icon.
      id = R.id.mnemonic_verification_icon;
      ImageView mnemonicVerificationIcon = rootView.findViewById(id);
      if (mnemonicVerificationIcon == null) {
        break missingId;
      }

      id = R.id.tvMnemonicVerifySubTitle;
      TextView tvMnemonicVerifySubTitle = rootView.findViewById(id);
      if (tvMnemonicVerifySubTitle == null) {
        break missingId;
      }

      id = R.id.tvMnemonicVerifyTitle;
      TextView tvMnemonicVerifyTitle = rootView.findViewById(id);
      if (tvMnemonicVerifyTitle == null) {
        break missingId;
      }

      // Succeeds only when rootView is a ConstraintLayout; any other root throws
      // ClassCastException here.
      return new DialogVerifyMnemonicBinding((ConstraintLayout) rootView, btnClose,
          btnSaveSecretPhrase, mnemonicVerificationIcon, tvMnemonicVerifySubTitle,
          tvMnemonicVerifyTitle);
    }
    // The message carries the full resource name; a missing btnSaveSecretPhrase, for example,
    // gives one ending in :id/btnSaveSecretPhrase, which points back to the layout id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
