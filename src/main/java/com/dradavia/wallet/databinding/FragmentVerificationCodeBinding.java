/*
 * Wraps the inflated fragment_verification_code layout and holds typed references to eleven of its
 * child views, including the Keyboard and SingleCodeView widgets. Both inflate overloads inflate
 * the layout and hand the root to bind. bind resolves every child in a single pass and either
 * returns a complete instance or throws, naming the first view it could not find. All fields are
 * final and set only in the private constructor, so a binding stays tied to one view tree for its
 * whole life.
 */
package com.dradavia.wallet.databinding;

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

import com.dradavia.wallet.R;
import com.dradavia.wallet.ui.custom.Keyboard;
import com.dradavia.wallet.ui.custom.pin.SingleCodeView;

public final class FragmentVerificationCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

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

  private FragmentVerificationCodeBinding(@NonNull ConstraintLayout rootView,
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

  @NonNull
  public static FragmentVerificationCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root view gets no container layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVerificationCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout root; with true,
    // LayoutInflater would return the parent instead, and bind would search the wrong tree. A true
    // attachToParent needs a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.fragment_verification_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVerificationCodeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message names the missing view.
    int id;
    // Labeled block: the first null lookup jumps past the return with id set to that lookup's id.
    // Order matters only for which id is reported; with linearLayout and tvResendCode both absent,
    // linearLayout is named.
    missingId: {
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
      // findViewById is generic, so a view with this id but of another class fails with
      // ClassCastException at this assignment rather than taking the missing-view path.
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

      id = R.id.tvResendCode;
      TextView tvResendCode = rootView.findViewById(id);
      if (tvResendCode == null) {
        break missingId;
      }

      id = R.id.tvResendCodeMessage;
      TextView tvResendCodeMessage = rootView.findViewById(id);
      if (tvResendCodeMessage == null) {
        break missingId;
      }

      id = R.id.tvSmsWithVerifCode;
      TextView tvSmsWithVerifCode = rootView.findViewById(id);
      if (tvSmsWithVerifCode == null) {
        break missingId;
      }

      // Runs only after all eleven lookups succeed. The cast assumes the layout root is a
      // ConstraintLayout.
      return new FragmentVerificationCodeBinding((ConstraintLayout) rootView, cardViewResendCode,
          ivBackButton, ivEnterVerificationCodeIcon, ivSupport, keyboardPin, linearLayout,
          singleCodeView, tvEnterVerificationCodeLabel, tvResendCode, tvResendCodeMessage,
          tvSmsWithVerifCode);
    }
    // The resource name, not the raw integer, goes into the message, so a failing layout shows
    // which id it lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
