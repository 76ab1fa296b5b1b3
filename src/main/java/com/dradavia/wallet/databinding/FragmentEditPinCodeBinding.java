/*
 * Gives typed access to the views of the fragment_edit_pin_code layout, whose root is a
 * ScrollView. inflate builds the layout and passes its root to bind, or a caller hands bind a tree
 * it inflated itself. bind looks up each required id, stops at the first one that is absent and
 * throws a NullPointerException naming it; otherwise it passes every view to the private
 * constructor. The final fields and getRoot then give direct access without further lookups.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.R;
import com.dradavia.wallet.ui.custom.Keyboard;
import com.dradavia.wallet.ui.custom.pin.ClickableTextView;

public final class FragmentEditPinCodeBinding implements ViewBinding {
  /**
   * Not looked up by id: bind casts its argument to ScrollView and stores it, so the view passed
   * to bind must be a ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView ivCreatePin;

  @NonNull
  public final ImageView ivShowFirstPin;

  @NonNull
  public final ImageView ivShowSecondPin;

  @NonNull
  public final Keyboard keyboardCreatePinCode;

  @NonNull
  public final RecyclerView rvPinFirst;

  @NonNull
  public final RecyclerView rvPinSecond;

  @NonNull
  public final Space spaceCodeTop;

  @NonNull
  public final Space spaceKeyboardTop;

  @NonNull
  public final Space spaceLinePin;

  @NonNull
  public final TextView tvEditPinCode;

  @NonNull
  public final ClickableTextView tvEnterConfirmPin;

  @NonNull
  public final ClickableTextView tvEnterSixDigitPin;

  @NonNull
  public final TextView tvThisPinCodeWillBeUsed;

  /**
   * Declared as plain View, like the two fields after it, so bind accepts whatever class the
   * layout uses for this id and checks only that the view exists.
   */
  @NonNull
  public final View viewClickHandlerFirstPin;

  @NonNull
  public final View viewClickHandlerSecondPin;

  @NonNull
  public final View viewEditTextDivider;

  private FragmentEditPinCodeBinding(@NonNull ScrollView rootView, @NonNull ImageView ivCreatePin,
      @NonNull ImageView ivShowFirstPin, @NonNull ImageView ivShowSecondPin,
      @NonNull Keyboard keyboardCreatePinCode, @NonNull RecyclerView rvPinFirst,
      @NonNull RecyclerView rvPinSecond, @NonNull Space spaceCodeTop, @NonNull Space spaceKeyboardTop,
      @NonNull Space spaceLinePin, @NonNull TextView tvEditPinCode,
      @NonNull ClickableTextView tvEnterConfirmPin, @NonNull ClickableTextView tvEnterSixDigitPin,
      @NonNull TextView tvThisPinCodeWillBeUsed, @NonNull View viewClickHandlerFirstPin,
      @NonNull View viewClickHandlerSecondPin, @NonNull View viewEditTextDivider) {
    this.rootView = rootView;
    this.ivCreatePin = ivCreatePin;
    this.ivShowFirstPin = ivShowFirstPin;
    this.ivShowSecondPin = ivShowSecondPin;
    this.keyboardCreatePinCode = keyboardCreatePinCode;
    this.rvPinFirst = rvPinFirst;
    this.rvPinSecond = rvPinSecond;
    this.spaceCodeTop = spaceCodeTop;
    this.spaceKeyboardTop = spaceKeyboardTop;
    this.spaceLinePin = spaceLinePin;
    this.tvEditPinCode = tvEditPinCode;
    this.tvEnterConfirmPin = tvEnterConfirmPin;
    this.tvEnterSixDigitPin = tvEnterSixDigitPin;
    this.tvThisPinCodeWillBeUsed = tvThisPinCodeWillBeUsed;
    this.viewClickHandlerFirstPin = viewClickHandlerFirstPin;
    this.viewClickHandlerSecondPin = viewClickHandlerSecondPin;
    this.viewEditTextDivider = viewEditTextDivider;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditPinCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so the root's layout_
    // attributes are not applied as layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditPinCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here, and addView below does the attaching, so bind gets the inflated
    // root and not the parent. A true attachToParent with a null parent throws from addView.
    View root = inflater.inflate(R.layout.fragment_edit_pin_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditPinCodeBinding bind(@NonNull View rootView) {
    // Views are looked up in order; the first missing one leaves the block with its id.
    int id;
    // The lookups halt at the first null, so one call reports only one missing view even when
    // several are absent.
    missingId: {
      id = R.id.ivCreatePin;
      ImageView ivCreatePin = (ImageView) rootView.findViewById(id);
      if (ivCreatePin == null) {
        break missingId;
      }

      id = R.id.ivShowFirstPin;
      ImageView ivShowFirstPin = (ImageView) rootView.findViewById(id);
      if (ivShowFirstPin == null) {
        break missingId;
      }

      id = R.id.ivShowSecondPin;
      ImageView ivShowSecondPin = (ImageView) rootView.findViewById(id);
      if (ivShowSecondPin == null) {
        break missingId;
      }

      id = R.id.keyboardCreatePinCode;
      Keyboard keyboardCreatePinCode = (Keyboard) rootView.findViewById(id);
      if (keyboardCreatePinCode == null) {
        break missingId;
      }

      id = R.id.rvPinFirst;
      RecyclerView rvPinFirst = (RecyclerView) rootView.findViewById(id);
      if (rvPinFirst == null) {
        break missingId;
      }

      id = R.id.rvPinSecond;
      RecyclerView rvPinSecond = (RecyclerView) rootView.findViewById(id);
      if (rvPinSecond == null) {
        break missingId;
      }

      id = R.id.spaceCodeTop;
      Space spaceCodeTop = (Space) rootView.findViewById(id);
      if (spaceCodeTop == null) {
        break missingId;
      }

      id = R.id.spaceKeyboardTop;
      Space spaceKeyboardTop = (Space) rootView.findViewById(id);
      if (spaceKeyboardTop == null) {
        break missingId;
      }

      id = R.id.spaceLinePin;
      Space spaceLinePin = (Space) rootView.findViewById(id);
      if (spaceLinePin == null) {
        break missingId;
      }

      id = R.id.tvEditPinCode;
      TextView tvEditPinCode = (TextView) rootView.findViewById(id);
      if (tvEditPinCode == null) {
        break missingId;
      }

      id = R.id.tvEnterConfirmPin;
      ClickableTextView tvEnterConfirmPin = (ClickableTextView) rootView.findViewById(id);
      if (tvEnterConfirmPin == null) {
        break missingId;
      }

      id = R.id.tvEnterSixDigitPin;
      ClickableTextView tvEnterSixDigitPin = (ClickableTextView) rootView.findViewById(id);
      if (tvEnterSixDigitPin == null) {
        break missingId;
      }

      id = R.id.tvThisPinCodeWillBeUsed;
      TextView tvThisPinCodeWillBeUsed = (TextView) rootView.findViewById(id);
      if (tvThisPinCodeWillBeUsed == null) {
        break missingId;
      }

      id = R.id.viewClickHandlerFirstPin;
      // There is no cast here, so unlike the typed lookups above, a view of any class with this id
      // passes the check.
      View viewClickHandlerFirstPin = rootView.findViewById(id);
      if (viewClickHandlerFirstPin == null) {
        break missingId;
      }

      id = R.id.viewClickHandlerSecondPin;
      View viewClickHandlerSecondPin = rootView.findViewById(id);
      if (viewClickHandlerSecondPin == null) {
        break missingId;
      }

      id = R.id.viewEditTextDivider;
      View viewEditTextDivider = rootView.findViewById(id);
      if (viewEditTextDivider == null) {
        break missingId;
      }

      // The ScrollView cast comes only after every lookup has succeeded, so a missing view is
      // reported first, and a root of the wrong type throws ClassCastException here.
      return new FragmentEditPinCodeBinding((ScrollView) rootView, ivCreatePin, ivShowFirstPin,
          ivShowSecondPin, keyboardCreatePinCode, rvPinFirst, rvPinSecond, spaceCodeTop,
          spaceKeyboardTop, spaceLinePin, tvEditPinCode, tvEnterConfirmPin, tvEnterSixDigitPin,
          tvThisPinCodeWillBeUsed, viewClickHandlerFirstPin, viewClickHandlerSecondPin,
          viewEditTextDivider);
    }
    // id still holds the failed lookup. For example, with keyboardCreatePinCode absent, the first
    // three lookups succeed and the message ends with id/keyboardCreatePinCode.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
