/*
 * Holds typed references to the views of the fragment_enter_pin_code layout, whose root is a
 * ScrollView. The two inflate methods and a direct call to bind all end in bind, which resolves
 * ten child views by id and only then calls the private constructor. A binding object therefore
 * exists only once every field has been found. Its fields are final and are never reassigned after
 * construction.
 */
package com.dradavia.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.R;
import com.dradavia.wallet.ui.custom.Keyboard;
import com.dradavia.wallet.ui.custom.pin.SingleCodeView;

public final class FragmentEnterPinCodeBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as ScrollView rather
   * than as plain View.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Space codeTop;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final Keyboard keyboardCheckPin;

  @NonNull
  public final Space keyboardTop;

  @NonNull
  public final SingleCodeView singleCodeView;

  @NonNull
  public final Space spaceLinePin;

  @NonNull
  public final Space spaceMessageTop;

  @NonNull
  public final TextView tvEnterYourPinLabel;

  @NonNull
  public final TextView tvHelloUserLabel;

  @NonNull
  public final TextView tvOrUseFingerprint;

  private FragmentEnterPinCodeBinding(@NonNull ScrollView rootView, @NonNull Space codeTop,
      @NonNull ImageView ivAvatar, @NonNull Keyboard keyboardCheckPin, @NonNull Space keyboardTop,
      @NonNull SingleCodeView singleCodeView, @NonNull Space spaceLinePin,
      @NonNull Space spaceMessageTop, @NonNull TextView tvEnterYourPinLabel,
      @NonNull TextView tvHelloUserLabel, @NonNull TextView tvOrUseFingerprint) {
    this.rootView = rootView;
    this.codeTop = codeTop;
    this.ivAvatar = ivAvatar;
    this.keyboardCheckPin = keyboardCheckPin;
    this.keyboardTop = keyboardTop;
    this.singleCodeView = singleCodeView;
    this.spaceLinePin = spaceLinePin;
    this.spaceMessageTop = spaceMessageTop;
    this.tvEnterYourPinLabel = tvEnterYourPinLabel;
    this.tvHelloUserLabel = tvHelloUserLabel;
    this.tvOrUseFingerprint = tvOrUseFingerprint;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEnterPinCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and is not attached, so the
    // caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEnterPinCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attachToRoot even when a parent is given. The parent only supplies layout
    // params here, and attaching happens explicitly below, so the result is the layout's own root
    // and not the parent.
    View root = inflater.inflate(R.layout.fragment_enter_pin_code, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEnterPinCodeBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its id.
    int id;
    // A failed lookup breaks out past the return, with id still set to the view that was missing.
    // For example, if ivAvatar is absent, id stays R.id.ivAvatar and the found codeTop is
    // discarded.
    missingId: {
      id = R.id.codeTop;
      Space codeTop = rootView.findViewById(id);
      if (codeTop == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = rootView.findViewById(id);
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

      id = R.id.spaceLinePin;
      Space spaceLinePin = rootView.findViewById(id);
      if (spaceLinePin == null) {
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

      // The cast assumes the given view is the layout's ScrollView root; any other type throws
      // ClassCastException here even when every child was found.
      return new FragmentEnterPinCodeBinding((ScrollView) rootView, codeTop, ivAvatar,
          keyboardCheckPin, keyboardTop, singleCodeView, spaceLinePin, spaceMessageTop,
          tvEnterYourPinLabel, tvHelloUserLabel, tvOrUseFingerprint);
    }
    // getResourceName turns the int id into its package:type/entry name so the exception message
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
