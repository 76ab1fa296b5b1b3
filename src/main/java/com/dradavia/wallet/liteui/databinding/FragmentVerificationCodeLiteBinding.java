/*
 * Binds the views of the fragment_verification_code_lite layout to typed, final fields so callers
 * reach them without their own lookups. Either inflate overload builds the view tree and passes
 * its root to bind, which finds each listed child by id and hands them all to the private
 * constructor. bind can also be called directly on a tree inflated elsewhere. A binding exists
 * only when all eleven child views are present and the root is a ConstraintLayout. After that the
 * fields never change, so they stay tied to that one tree.
 */
package com.dradavia.wallet.liteui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.liteui.R;
import com.dradavia.wallet.ui.custom.Keyboard;
import com.dradavia.wallet.ui.custom.pin.SingleCodeView;

public final class FragmentVerificationCodeLiteBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; every public field below is a view that bind
   * found inside it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field holds the view whose id matches its name, as looked up by bind; none is
   * null, because bind throws rather than build a binding with a gap.
   */
  @NonNull
  public final CardView cardViewResendCode;

  @NonNull
  public final ImageView ivBackButton;

  @NonNull
  public final ImageView ivEnterVerificationCodeIcon;

  @NonNull
  public final ImageView ivSupport;

  @NonNull
  public final Keyboard keyboardPin;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final SingleCodeView singleCodeView;

  @NonNull
  public final TextView tvEnterVerificationCodeLabel;

  @NonNull
  public final TextView tvResendCode;

  @NonNull
  public final TextView tvResendCodeMessage;

  @NonNull
  public final TextView tvSmsWithVerifCode;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private FragmentVerificationCodeLiteBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardViewResendCode, @NonNull ImageView ivBackButton,
      @NonNull ImageView ivEnterVerificationCodeIcon, @NonNull ImageView ivSupport,
      @NonNull Keyboard keyboardPin, @NonNull LinearLayout linearLayout,
      @NonNull SingleCodeView singleCodeView, @NonNull TextView tvEnterVerificationCodeLabel,
      @NonNull TextView tvResendCode, @NonNull TextView tvResendCodeMessage,
      @NonNull TextView tvSmsWithVerifCode) {
    this.rootView = rootView;
    this.cardViewResendCode = cardViewResendCode;
    this.ivBackButton = ivBackButton;
    this.ivEnterVerificationCodeIcon = ivEnterVerificationCodeIcon;
    this.ivSupport = ivSupport;
    this.keyboardPin = keyboardPin;
    this.linearLayout = linearLayout;
    this.singleCodeView = singleCodeView;
    this.tvEnterVerificationCodeLabel = tvEnterVerificationCodeLabel;
    this.tvResendCode = tvResendCode;
    this.tvResendCodeMessage = tvResendCodeMessage;
    this.tvSmsWithVerifCode = tvSmsWithVerifCode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is returned
   * unattached for the caller to place.
   */
  @NonNull
  public static FragmentVerificationCodeLiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, because the code calls parent.addView on
   * it.
   */
  @NonNull
  public static FragmentVerificationCodeLiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the root by hand below keeps the inflated root as the value used,
    // since an inflater asked to attach returns the parent instead; parent still supplies layout
    // params during inflation.
    View root = inflater.inflate(R.layout.fragment_verification_code_lite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first required view it cannot find; a root that is not
   * a ConstraintLayout throws ClassCastException only after every lookup has passed.
   */
  @NonNull
  public static FragmentVerificationCodeLiteBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any break leaves this block with id still holding the id just looked up, which the code
    // after the block turns into the error message.
    missingId: {
      // The checks run in this order, so when several views are missing the message names the
      // earliest; with both ivSupport and tvResendCode absent it reports ivSupport.
      id = R.id.cardViewResendCode;
      CardView cardViewResendCode = rootView.findViewById(id);
      if (cardViewResendCode == null) {
        break missingId;
      }

      id = R.id.ivBackButton;
      ImageView ivBackButton = rootView.findViewById(id);
      if (ivBackButton == null) {
        break missingId;
      }

      id = R.id.ivEnterVerificationCodeIcon;
      ImageView ivEnterVerificationCodeIcon = rootView.findViewById(id);
      if (ivEnterVerificationCodeIcon == null) {
        break missingId;
      }

      id = R.id.ivSupport;
      ImageView ivSupport = rootView.findViewById(id);
      if (ivSupport == null) {
        break missingId;
      }

      id = R.id.keyboardPin;
      Keyboard keyboardPin = rootView.findViewById(id);
      if (keyboardPin == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = rootView.findViewById(id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.singleCodeView;
      SingleCodeView singleCodeView = rootView.findViewById(id);
      if (singleCodeView == null) {
        break missingId;
      }

      id = R.id.tvEnterVerificationCodeLabel;
      TextView tvEnterVerificationCodeLabel = rootView.findViewById(id);
      if (tvEnterVerificationCodeLabel == null) {
        break missingId;
      }

      id = R .id.tvResendCode;
      TextView tvResendCode=rootView.findViewById(id);
      if (tvResendCode == null) {
        break missingId;
      }

      id = R .id.tvResendCodeMessage;
      TextView tvResendCodeMessage=rootView.findViewById(id);
      if (tvResendCodeMessage == null) {
        break missingId;
      }

      id = R .id.tvSmsWithVerifCode;
      TextView tvSmsWithVerifCode=rootView.findViewById(id);
      if (tvSmsWithVerifCode == null) {
        break missingId;
      }

      return new FragmentVerificationCodeLiteBinding((ConstraintLayout) rootView, cardViewResendCode,
          ivBackButton, ivEnterVerificationCodeIcon, ivSupport, keyboardPin, linearLayout,
          singleCodeView, tvEnterVerificationCodeLabel, tvResendCode, tvResendCodeMessage,
          tvSmsWithVerifCode);
    }
    // getResourceName gives the full package:type/entry form, so a missing ivBackButton yields a
    // message ending in id/ivBackButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
