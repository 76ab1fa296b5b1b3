/*
 * Connects the fragment_preview_check_mnemonic_pro layout to typed fields for a continue button,
 * an EnterSeedView, a back image, a layout, a qrCode image and a text view. inflate builds the
 * tree and hands it to bind, which confirms each required id in order and calls the private
 * constructor only when all are found. A missing view ends in a NullPointerException naming its
 * resource.
 */
package com.dradavia.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.R;
import com.dradavia.wallet.ui.custom.EnterSeedView;

/**
 * Created only through bind, which guarantees that every public field is non-null.
 */
public final class FragmentPreviewCheckMnemonicProBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnContinue;

  @NonNull
  public final EnterSeedView enterSeedView;

  @NonNull
  public final ImageView ivBackSecretPhrase;

  @NonNull
  public final LinearLayout llExportWalletCautionLayout;

  @NonNull
  public final ImageView qrCode;

  @NonNull
  public final TextView textView2;

  /**
   * Stores the checked references; it runs only after bind has found all six child views.
   */
  private FragmentPreviewCheckMnemonicProBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnContinue, @NonNull EnterSeedView enterSeedView,
      @NonNull ImageView ivBackSecretPhrase, @NonNull LinearLayout llExportWalletCautionLayout,
      @NonNull ImageView qrCode, @NonNull TextView textView2) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.enterSeedView = enterSeedView;
    this.ivBackSecretPhrase = ivBackSecretPhrase;
    this.llExportWalletCautionLayout = llExportWalletCautionLayout;
    this.qrCode = qrCode;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent, no container resolves the root's layout params and nothing is attached.
   */
  @NonNull
  public static FragmentPreviewCheckMnemonicProBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, because addView is invoked on it.
   */
  @NonNull
  public static FragmentPreviewCheckMnemonicProBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attach false makes inflate return the layout root that bind expects, with attachment
    // done afterwards.
    View root = inflater.inflate(R.layout.fragment_preview_check_mnemonic_pro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups cover rootView and all its descendants, in field order, so the earliest absent id is
   * the one named.
   */
  @NonNull
  public static FragmentPreviewCheckMnemonicProBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.btnContinue;
      Button btnContinue = rootView.findViewById(id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.enterSeedView;
      // EnterSeedView is a custom type, so a view with this id of another class fails at the
      // implicit cast on assignment.
      EnterSeedView enterSeedView = rootView.findViewById(id);
      if (enterSeedView == null) {
        break missingId;
      }

      id = R.id.ivBackSecretPhrase;
      ImageView ivBackSecretPhrase = rootView.findViewById(id);
      if (ivBackSecretPhrase == null) {
        break missingId;
      }

      id = R.id.llExportWalletCautionLayout;
      LinearLayout llExportWalletCautionLayout = rootView.findViewById(id);
      if (llExportWalletCautionLayout == null) {
        break missingId;
      }

      id = R.id.qrCode;
      ImageView qrCode = rootView.findViewById(id);
      if (qrCode == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = rootView.findViewById(id);
      if (textView2 == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all lookups succeed; another root class
      // throws ClassCastException here.
      return new FragmentPreviewCheckMnemonicProBinding((ConstraintLayout) rootView, btnContinue,
          enterSeedView, ivBackSecretPhrase, llExportWalletCautionLayout, qrCode, textView2);
    }
    // Example: if qrCode is absent, id holds R.id.qrCode and the message ends with that resource's
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
