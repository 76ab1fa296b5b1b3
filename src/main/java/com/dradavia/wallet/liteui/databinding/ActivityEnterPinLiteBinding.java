/*
 * Turns the activity_enter_pin_lite layout into typed fields for the PIN entry screen: avatar,
 * greeting and prompt labels, the code view, the keyboard and spacer views. inflate inflates
 * without attaching, optionally adds the root to the given parent, and passes it to bind. bind
 * looks up each view in field order and either builds the binding with all of them or throws,
 * naming the first that is absent.
 */
package com.dradavia.wallet.liteui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.imageview.ShapeableImageView;

import com.dradavia.wallet.liteui.R;
import com.dradavia.wallet.ui.custom.Keyboard;
import com.dradavia.wallet.ui.custom.pin.SingleCodeView;

/**
 * Each field is non-null once built, because the only constructor is private and bind calls it
 * only after every lookup has succeeded.
 */
public final class ActivityEnterPinLiteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The Space fields are looked up like the others, so removing a spacer from the layout makes
   * bind throw even though it draws nothing.
   */
  @NonNull
  public final Space codeTop;

  @NonNull
  public final ShapeableImageView ivAvatar;

  @NonNull
  public final Keyboard keyboardCheckPin;

  @NonNull
  public final Space keyboardTop;

  @NonNull
  public final SingleCodeView singleCodeView;

  @NonNull
  public final Space spaceMessageTop;

  @NonNull
  public final TextView tvEnterYourPinLabel;

  @NonNull
  public final TextView tvHelloUserLabel;

  @NonNull
  public final TextView tvOrUseFingerprint;

  private ActivityEnterPinLiteBinding(@NonNull ConstraintLayout rootView, @NonNull Space codeTop,
      @NonNull ShapeableImageView ivAvatar, @NonNull Keyboard keyboardCheckPin,
      @NonNull Space keyboardTop, @NonNull SingleCodeView singleCodeView,
      @NonNull Space spaceMessageTop, @NonNull TextView tvEnterYourPinLabel,
      @NonNull TextView tvHelloUserLabel, @NonNull TextView tvOrUseFingerprint) {
    this.rootView = rootView;
    this.codeTop = codeTop;
    this.ivAvatar = ivAvatar;
    this.keyboardCheckPin = keyboardCheckPin;
    this.keyboardTop = keyboardTop;
    this.singleCodeView = singleCodeView;
    this.spaceMessageTop = spaceMessageTop;
    this.tvEnterYourPinLabel = tvEnterYourPinLabel;
    this.tvHelloUserLabel = tvHelloUserLabel;
    this.tvOrUseFingerprint = tvOrUseFingerprint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEnterPinLiteBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's layout_ attributes unapplied until some parent adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEnterPinLiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent throws at addView, since the parent is used
    // unguarded.
    View root = inflater.inflate(R.layout.activity_enter_pin_lite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEnterPinLiteBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Any missing view breaks out to the throw; for example, a layout without keyboardTop passes
    // the first three lookups and breaks with id set to R.id.keyboardTop.
    missingId: {
      id = R.id.codeTop;
      Space codeTop = rootView.findViewById(id);
      if (codeTop == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ShapeableImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.keyboardCheckPin;
      Keyboard keyboardCheckPin = rootView.findViewById(id);
      if (keyboardCheckPin == null) {
        break missingId;
      }

      id = R.id.keyboardTop;
      Space keyboardTop = rootView.findViewById(id);
      if (keyboardTop == null) {
        break missingId;
      }

      id = R.id.singleCodeView;
      SingleCodeView singleCodeView = rootView.findViewById(id);
      if (singleCodeView == null) {
        break missingId;
      }

      id = R.id.spaceMessageTop;
      Space spaceMessageTop = rootView.findViewById(id);
      if (spaceMessageTop == null) {
        break missingId;
      }

      id = R.id.tvEnterYourPinLabel;
      TextView tvEnterYourPinLabel = rootView.findViewById(id);
      if (tvEnterYourPinLabel == null) {
        break missingId;
      }

      id = R.id.tvHelloUserLabel;
      TextView tvHelloUserLabel = rootView.findViewById(id);
      if (tvHelloUserLabel == null) {
        break missingId;
      }

      id = R.id.tvOrUseFingerprint;
      TextView tvOrUseFingerprint = rootView.findViewById(id);
      if (tvOrUseFingerprint == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with ClassCastException.
      return new ActivityEnterPinLiteBinding((ConstraintLayout) rootView, codeTop, ivAvatar,
          keyboardCheckPin, keyboardTop, singleCodeView, spaceMessageTop, tvEnterYourPinLabel,
          tvHelloUserLabel, tvOrUseFingerprint);
    }
    // getResourceName turns the int id into its full name, so the message reads like Missing
    // required view with ID: package:id/keyboardTop.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
