/*
 * Binds the create-PIN screen layout to typed view references, so a fragment can reach its keypad,
 * its two PIN rows, the progress overlay and its labels without repeated lookups. A caller gets an
 * instance either from inflate, which builds the layout and passes its root to bind, or from bind
 * on a root that is already inflated. bind resolves every required child by id. It either returns
 * a fully populated object or throws, so a constructed binding never holds a null view. The
 * instance keeps no state beyond these references.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.liteui.R;
import com.dradavia.wallet.liteui.custom.progress.LiquidProgressViewLite;
import com.dradavia.wallet.ui.custom.Keyboard;
import com.dradavia.wallet.ui.custom.pin.ClickableTextView;

public final class FragmentCreatePinLiteBinding implements ViewBinding {
  /**
   * The root is kept private and reached only through getRoot, whose return type is narrowed from
   * View to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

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
  public final LinearLayout linearContainer;

  @NonNull
  public final LiquidProgressViewLite liquidProgressOverview;

  @NonNull
  public final RecyclerView rvPinFirst;

  @NonNull
  public final RecyclerView rvPinSecond;

  @NonNull
  public final TextView tvCreatePinCode;

  @NonNull
  public final ClickableTextView tvEnterConfirmPin;

  @NonNull
  public final ClickableTextView tvEnterSixDigitPin;

  @NonNull
  public final TextView tvThisPinCodeWillBeUsed;

  /**
   * This field and the three View fields after it are looked up without a cast, so any view class
   * in the layout satisfies them.
   */
  @NonNull
  public final View vOverviewBlockScreen;

  @NonNull
  public final View viewClickHandlerFirstPin;

  @NonNull
  public final View viewClickHandlerSecondPin;

  @NonNull
  public final View viewEditTextDivider;

  /**
   * Private, so bind is the only way to get an instance, and bind supplies each argument only
   * after checking it is non-null.
   */
  private FragmentCreatePinLiteBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clPinContainer, @NonNull ImageView ivCreatePin,
      @NonNull ImageView ivShowFirstPin, @NonNull ImageView ivShowSecondPin,
      @NonNull Keyboard keyboardCreatePinCode, @NonNull LinearLayout linearContainer,
      @NonNull LiquidProgressViewLite liquidProgressOverview, @NonNull RecyclerView rvPinFirst,
      @NonNull RecyclerView rvPinSecond, @NonNull TextView tvCreatePinCode,
      @NonNull ClickableTextView tvEnterConfirmPin, @NonNull ClickableTextView tvEnterSixDigitPin,
      @NonNull TextView tvThisPinCodeWillBeUsed, @NonNull View vOverviewBlockScreen,
      @NonNull View viewClickHandlerFirstPin, @NonNull View viewClickHandlerSecondPin,
      @NonNull View viewEditTextDivider) {
    this.rootView = rootView;
    this.clPinContainer = clPinContainer;
    this.ivCreatePin = ivCreatePin;
    this.ivShowFirstPin = ivShowFirstPin;
    this.ivShowSecondPin = ivShowSecondPin;
    this.keyboardCreatePinCode = keyboardCreatePinCode;
    this.linearContainer = linearContainer;
    this.liquidProgressOverview = liquidProgressOverview;
    this.rvPinFirst = rvPinFirst;
    this.rvPinSecond = rvPinSecond;
    this.tvCreatePinCode = tvCreatePinCode;
    this.tvEnterConfirmPin = tvEnterConfirmPin;
    this.tvEnterSixDigitPin = tvEnterSixDigitPin;
    this.tvThisPinCodeWillBeUsed = tvThisPinCodeWillBeUsed;
    this.vOverviewBlockScreen = vOverviewBlockScreen;
    this.viewClickHandlerFirstPin = viewClickHandlerFirstPin;
    this.viewClickHandlerSecondPin = viewClickHandlerSecondPin;
    this.viewEditTextDivider = viewEditTextDivider;
  }

  /**
   * Returns the same root object that was passed to bind, which is the view a fragment returns as
   * its content.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params from a container.
   */
  @NonNull
  public static FragmentCreatePinLiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * false is always passed to the inflater, so the parent only supplies layout params, and
   * attaching happens afterwards through addView. When attachToParent is true, parent must be
   * non-null, because addView is called on it directly.
   */
  @NonNull
  public static FragmentCreatePinLiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_create_pin_lite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so a missing id still throws even though the root has
    // already been added to the parent.
    return bind(root);
  }

  /**
   * Looks up each required child in a fixed order, and the first absent one leaves the labeled
   * block early, so control falls to the throw below. For example, if keyboardCreatePinCode is
   * missing, the four lookups before it succeed and id is left holding R.id.keyboardCreatePinCode,
   * so the message names that resource. Each lookup casts to its declared type, so a view of an
   * unrelated class under the same id raises ClassCastException instead.
   */
  @NonNull
  public static FragmentCreatePinLiteBinding bind(@NonNull View rootView) {
    // Declared outside the block so that it still holds the last id tried when a break exits the
    // block.
    int id;
    missingId: {
      id = R.id.clPinContainer;
      // findViewById checks rootView itself and then its descendants, returning the first match,
      // so if an id is repeated the first view found wins.
      ConstraintLayout clPinContainer = (ConstraintLayout) rootView.findViewById(id);
      if (clPinContainer == null) {
        break missingId;
      }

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

      id = R.id.linearContainer;
      LinearLayout linearContainer = (LinearLayout) rootView.findViewById(id);
      if (linearContainer == null) {
        break missingId;
      }

      id = R.id.liquidProgressOverview;
      LiquidProgressViewLite liquidProgressOverview = (LiquidProgressViewLite) rootView.findViewById(id);
      if (liquidProgressOverview == null) {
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

      id = R.id.tvCreatePinCode;
      TextView tvCreatePinCode = (TextView) rootView.findViewById(id);
      if (tvCreatePinCode == null) {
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

      // The root is cast here, so bind needs a ConstraintLayout root; any other root class throws
      // ClassCastException even when every child is present.
      return new FragmentCreatePinLiteBinding((ConstraintLayout) rootView, clPinContainer,
          ivCreatePin, ivShowFirstPin, ivShowSecondPin, keyboardCreatePinCode, linearContainer,
          liquidProgressOverview, rvPinFirst, rvPinSecond, tvCreatePinCode, tvEnterConfirmPin,
          tvEnterSixDigitPin, tvThisPinCodeWillBeUsed, vOverviewBlockScreen,
          viewClickHandlerFirstPin, viewClickHandlerSecondPin, viewEditTextDivider);
    }
    // Reached only through a break. getResourceName turns the numeric id into its qualified
    // resource name, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
