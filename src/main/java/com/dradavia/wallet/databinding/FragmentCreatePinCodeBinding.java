/*
 * Binds the fragment_create_pin_code layout, whose root is a ScrollView, to nineteen typed child
 * references. These are two pin RecyclerViews with their show icons and click-handler views, a
 * custom Keyboard, a progress view, three Space views, labels, and several plain Views. inflate
 * builds the tree and passes it to bind, which performs the nineteen findViewById lookups in field
 * order and aborts on the first null with a NullPointerException naming that id. Once constructed,
 * the binding holds final references and does no further lookups, so views replaced in the
 * hierarchy later are not reflected in its fields.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.R;
import com.dradavia.wallet.ui.custom.Keyboard;
import com.dradavia.wallet.ui.custom.LiquidProgressView;
import com.dradavia.wallet.ui.custom.pin.ClickableTextView;

public final class FragmentCreatePinCodeBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ConstraintLayout clPinContainer;

  @NonNull
  public final ImageView ivCreatePin;

  @NonNull
  public final ImageView ivShowFirstPin;

  @NonNull
  public final ImageView ivShowSecondPin;

  @NonNull
  public final Keyboard keyboardCreatePinCode;

  @NonNull
  public final LiquidProgressView liquidProgressOverview;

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
  public final TextView tvCreatePinCode;

  @NonNull
  public final ClickableTextView tvEnterConfirmPin;

  @NonNull
  public final ClickableTextView tvEnterSixDigitPin;

  @NonNull
  public final TextView tvThisPinCodeWillBeUsed;

  @NonNull
  public final View vOverviewBlockScreen;

  @NonNull
  public final View viewClickHandlerFirstPin;

  @NonNull
  public final View viewClickHandlerSecondPin;

  @NonNull
  public final View viewEditTextDivider;

  /**
   * Private, so bind is the only place a binding is created and every instance has passed all
   * nineteen null checks.
   */
  private FragmentCreatePinCodeBinding(@NonNull ScrollView rootView,
      @NonNull ConstraintLayout clPinContainer, @NonNull ImageView ivCreatePin,
      @NonNull ImageView ivShowFirstPin, @NonNull ImageView ivShowSecondPin,
      @NonNull Keyboard keyboardCreatePinCode, @NonNull LiquidProgressView liquidProgressOverview,
      @NonNull RecyclerView rvPinFirst, @NonNull RecyclerView rvPinSecond,
      @NonNull Space spaceCodeTop, @NonNull Space spaceKeyboardTop, @NonNull Space spaceLinePin,
      @NonNull TextView tvCreatePinCode, @NonNull ClickableTextView tvEnterConfirmPin,
      @NonNull ClickableTextView tvEnterSixDigitPin, @NonNull TextView tvThisPinCodeWillBeUsed,
      @NonNull View vOverviewBlockScreen, @NonNull View viewClickHandlerFirstPin,
      @NonNull View viewClickHandlerSecondPin, @NonNull View viewEditTextDivider) {
    this.rootView = rootView;
    this.clPinContainer = clPinContainer;
    this.ivCreatePin = ivCreatePin;
    this.ivShowFirstPin = ivShowFirstPin;
    this.ivShowSecondPin = ivShowSecondPin;
    this.keyboardCreatePinCode = keyboardCreatePinCode;
    this.liquidProgressOverview = liquidProgressOverview;
    this.rvPinFirst = rvPinFirst;
    this.rvPinSecond = rvPinSecond;
    this.spaceCodeTop = spaceCodeTop;
    this.spaceKeyboardTop = spaceKeyboardTop;
    this.spaceLinePin = spaceLinePin;
    this.tvCreatePinCode = tvCreatePinCode;
    this.tvEnterConfirmPin = tvEnterConfirmPin;
    this.tvEnterSixDigitPin = tvEnterSixDigitPin;
    this.tvThisPinCodeWillBeUsed = tvThisPinCodeWillBeUsed;
    this.vOverviewBlockScreen = vOverviewBlockScreen;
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
  public static FragmentCreatePinCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreatePinCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed regardless of attachToParent so that inflate returns the new ScrollView
    // root. With true it would return parent, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.fragment_create_pin_code, parent, false);
    // Precondition: parent is non-null here, otherwise addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreatePinCodeBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so after a break it names exactly the view that was
    // missing. For example, if rvPinSecond is absent, the lookups for the first seven views
    // succeed, id holds R.id.rvPinSecond, and the later views are never searched.
    missingId: {
      id = R.id.clPinContainer;
      ConstraintLayout clPinContainer = rootView.findViewById(id);
      if (clPinContainer == null) {
        break missingId;
      }

      id = R.id.ivCreatePin;
      ImageView ivCreatePin = rootView.findViewById(id);
      if (ivCreatePin == null) {
        break missingId;
      }

      id = R.id.ivShowFirstPin;
      ImageView ivShowFirstPin = rootView.findViewById(id);
      if (ivShowFirstPin == null) {
        break missingId;
      }

      id = R.id.ivShowSecondPin;
      ImageView ivShowSecondPin = rootView.findViewById(id);
      if (ivShowSecondPin == null) {
        break missingId;
      }

      id = R.id.keyboardCreatePinCode;
      // findViewById infers its target type from the variable, so a view with this id that is not
      // a Keyboard throws ClassCastException here instead of being reported as missing.
      Keyboard keyboardCreatePinCode = rootView.findViewById(id);
      if (keyboardCreatePinCode == null) {
        break missingId;
      }

      id = R.id.liquidProgressOverview;
      LiquidProgressView liquidProgressOverview = rootView.findViewById(id);
      if (liquidProgressOverview == null) {
        break missingId;
      }

      id = R.id.rvPinFirst;
      RecyclerView rvPinFirst = rootView.findViewById(id);
      if (rvPinFirst == null) {
        break missingId;
      }

      id = R.id.rvPinSecond;
      RecyclerView rvPinSecond = rootView.findViewById(id);
      if (rvPinSecond == null) {
        break missingId;
      }

      id = R.id.spaceCodeTop;
      Space spaceCodeTop = rootView.findViewById(id);
      if (spaceCodeTop == null) {
        break missingId;
      }

      id = R.id.spaceKeyboardTop;
      Space spaceKeyboardTop = rootView.findViewById(id);
      if (spaceKeyboardTop == null) {
        break missingId;
      }

      id = R.id.spaceLinePin;
      Space spaceLinePin = rootView.findViewById(id);
      if (spaceLinePin == null) {
        break missingId;
      }

      id = R.id.tvCreatePinCode;
      TextView tvCreatePinCode = rootView.findViewById(id);
      if (tvCreatePinCode == null) {
        break missingId;
      }

      id = R.id.tvEnterConfirmPin;
      // This and the next lookup both yield ClickableTextView; each field is matched only by its
      // own id, not by type or position.
      ClickableTextView tvEnterConfirmPin = rootView.findViewById(id);
      if (tvEnterConfirmPin == null) {
        break missingId;
      }

      id = R.id.tvEnterSixDigitPin;
      ClickableTextView tvEnterSixDigitPin = rootView.findViewById(id);
      if (tvEnterSixDigitPin == null) {
        break missingId;
      }

      id = R.id.tvThisPinCodeWillBeUsed;
      TextView tvThisPinCodeWillBeUsed = rootView.findViewById(id);
      if (tvThisPinCodeWillBeUsed == null) {
        break missingId;
      }

      id = R.id.vOverviewBlockScreen;
      // The last four lookups accept any View subclass, so they fail only when the id is absent
      // from the tree.
      View vOverviewBlockScreen = rootView.findViewById(id);
      if (vOverviewBlockScreen == null) {
        break missingId;
      }

      id = R.id.viewClickHandlerFirstPin;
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

      // The cast to ScrollView matches getRoot's return type, so a layout with a different root
      // class fails here with ClassCastException.
      return new FragmentCreatePinCodeBinding((ScrollView) rootView, clPinContainer, ivCreatePin,
          ivShowFirstPin, ivShowSecondPin, keyboardCreatePinCode, liquidProgressOverview,
          rvPinFirst, rvPinSecond, spaceCodeTop, spaceKeyboardTop, spaceLinePin, tvCreatePinCode,
          tvEnterConfirmPin, tvEnterSixDigitPin, tvThisPinCodeWillBeUsed, vOverviewBlockScreen,
          viewClickHandlerFirstPin, viewClickHandlerSecondPin, viewEditTextDivider);
    }
    // Builds the message from the resource name of the failed lookup; in the rvPinSecond example
    // above, the name ends in id/rvPinSecond.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
