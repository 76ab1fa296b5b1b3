/*
 * Binds the change-PIN layout, whose root is a ScrollView, to typed references for each of its
 * twenty-one identified child views, so callers never look them up themselves. Callers use either
 * inflate overload, which inflates the layout and hands its root to bind, or call bind directly on
 * a view already inflated from this layout. bind looks up every required id in a fixed order and
 * either builds the holder or throws a NullPointerException naming the first id it could not find.
 * Once built, an instance only holds final references and does no further work.
 */
package com.dradavia.wallet.liteui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.liteui.R;
import com.dradavia.wallet.liteui.custom.progress.LiquidProgressViewLite;
import com.dradavia.wallet.ui.custom.Keyboard;
import com.dradavia.wallet.ui.custom.pin.ClickableTextView;

public final class FragmentChangePinLiteBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView btnNavigateBack;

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
  public final LiquidProgressViewLite liquidProgressOverview;

  @NonNull
  public final Toolbar rootToolbar;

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
   * Private, so bind is the only way to get an instance, and every argument has already passed
   * bind's null check.
   */
  private FragmentChangePinLiteBinding(@NonNull ScrollView rootView,
      @NonNull ImageView btnNavigateBack, @NonNull ConstraintLayout clPinContainer,
      @NonNull ImageView ivCreatePin, @NonNull ImageView ivShowFirstPin,
      @NonNull ImageView ivShowSecondPin, @NonNull Keyboard keyboardCreatePinCode,
      @NonNull LiquidProgressViewLite liquidProgressOverview, @NonNull Toolbar rootToolbar,
      @NonNull RecyclerView rvPinFirst, @NonNull RecyclerView rvPinSecond,
      @NonNull Space spaceCodeTop, @NonNull Space spaceKeyboardTop, @NonNull Space spaceLinePin,
      @NonNull TextView tvCreatePinCode, @NonNull ClickableTextView tvEnterConfirmPin,
      @NonNull ClickableTextView tvEnterSixDigitPin, @NonNull TextView tvThisPinCodeWillBeUsed,
      @NonNull View vOverviewBlockScreen, @NonNull View viewClickHandlerFirstPin,
      @NonNull View viewClickHandlerSecondPin, @NonNull View viewEditTextDivider) {
    this.rootView = rootView;
    this.btnNavigateBack = btnNavigateBack;
    this.clPinContainer = clPinContainer;
    this.ivCreatePin = ivCreatePin;
    this.ivShowFirstPin = ivShowFirstPin;
    this.ivShowSecondPin = ivShowSecondPin;
    this.keyboardCreatePinCode = keyboardCreatePinCode;
    this.liquidProgressOverview = liquidProgressOverview;
    this.rootToolbar = rootToolbar;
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
  public static FragmentChangePinLiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangePinLiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets LayoutInflater build layout params from
    // that parent without attaching; attaching is done by hand below, so attachToParent set to
    // true needs a non-null parent or addView fails.
    View root = inflater.inflate(R.layout.fragment_change_pin_lite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a layout missing a required id throws while the root is
    // already in the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentChangePinLiteBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // break missingId leaves this block and skips the return, so control reaches the throw below
    // only when a lookup came back null, and id then holds that lookup's id. Lookups run in field
    // order: if btnNavigateBack and rootToolbar were both absent, only btnNavigateBack would be
    // reported.
    missingId: {
      id = R.id.btnNavigateBack;
      // findViewById searches the root and its descendants; a view with this id but of another
      // class fails with a ClassCastException at this assignment rather than with the missing-view
      // message.
      ImageView btnNavigateBack = rootView.findViewById(id);
      if (btnNavigateBack == null) {
        break missingId;
      }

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
      Keyboard keyboardCreatePinCode = rootView.findViewById(id);
      if (keyboardCreatePinCode == null) {
        break missingId;
      }

      id = R.id.liquidProgressOverview;
      LiquidProgressViewLite liquidProgressOverview = rootView.findViewById(id);
      if (liquidProgressOverview == null) {
        break missingId;
      }

      id = R.id.rootToolbar;
      Toolbar rootToolbar = rootView.findViewById(id);
      if (rootToolbar == null) {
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

      // Reached only when all twenty-one lookups succeeded; if bind was given a root that is not a
      // ScrollView, the cast throws a ClassCastException here.
      return new FragmentChangePinLiteBinding((ScrollView) rootView, btnNavigateBack,
          clPinContainer, ivCreatePin, ivShowFirstPin, ivShowSecondPin, keyboardCreatePinCode,
          liquidProgressOverview, rootToolbar, rvPinFirst, rvPinSecond, spaceCodeTop,
          spaceKeyboardTop, spaceLinePin, tvCreatePinCode, tvEnterConfirmPin, tvEnterSixDigitPin,
          tvThisPinCodeWillBeUsed, vOverviewBlockScreen, viewClickHandlerFirstPin,
          viewClickHandlerSecondPin, viewEditTextDivider);
    }
    // Turns the numeric id into its full resource name, so the message identifies the view in the
    // layout rather than showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout lacking a required id therefore surfaces to callers as a NullPointerException,
    // never as a holder with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
