/*
 * Gives typed access to the six identified child views of the mnemonic-confirmation layout, whose
 * root is a ConstraintLayout. Either inflate overload inflates the layout and passes its root to
 * bind, and bind looks up each id in field order, then builds the holder or throws a
 * NullPointerException naming the first id it did not find.
 */
package com.dradavia.wallet.liteui.databinding;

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

import com.dradavia.wallet.liteui.R;
import com.dradavia.wallet.liteui.custom.seed.EnterSeedViewLite;
import com.google.android.material.imageview.ShapeableImageView;

public final class FragmentConfirmMnemonicLiteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonContinue;

  @NonNull
  public final EnterSeedViewLite enterSeedView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ShapeableImageView ivQrCode;

  @NonNull
  public final LinearLayout llExportWalletCautionLayout;

  @NonNull
  public final TextView textView2;

  /**
   * Private, so instances come only from bind, after every view passed its null check.
   */
  private FragmentConfirmMnemonicLiteBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonContinue, @NonNull EnterSeedViewLite enterSeedView,
      @NonNull ImageView ivBack, @NonNull ShapeableImageView ivQrCode,
      @NonNull LinearLayout llExportWalletCautionLayout, @NonNull TextView textView2) {
    this.rootView = rootView;
    this.buttonContinue = buttonContinue;
    this.enterSeedView = enterSeedView;
    this.ivBack = ivBack;
    this.ivQrCode = ivQrCode;
    this.llExportWalletCautionLayout = llExportWalletCautionLayout;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConfirmMnemonicLiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConfirmMnemonicLiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachToParent set to true also needs a
    // non-null parent, since the attach happens through addView below.
    View root = inflater.inflate(R.layout.fragment_confirm_mnemonic_lite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConfirmMnemonicLiteBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A null lookup breaks out past the return to the throw, with id still set to the failed
    // lookup; if ivBack and textView2 were both missing, ivBack is the one named.
    missingId: {
      id = R.id.buttonContinue;
      Button buttonContinue = rootView.findViewById(id);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.enterSeedView;
      EnterSeedViewLite enterSeedView = rootView.findViewById(id);
      if (enterSeedView == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivQrCode;
      ShapeableImageView ivQrCode = rootView.findViewById(id);
      if (ivQrCode == null) {
        break missingId;
      }

      id = R.id.llExportWalletCautionLayout;
      LinearLayout llExportWalletCautionLayout = rootView.findViewById(id);
      if (llExportWalletCautionLayout == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = rootView.findViewById(id);
      if (textView2 == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with a ClassCastException after all
      // six lookups succeed.
      return new FragmentConfirmMnemonicLiteBinding((ConstraintLayout) rootView, buttonContinue,
          enterSeedView, ivBack, ivQrCode, llExportWalletCautionLayout, textView2);
    }
    // Converts the failing numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
