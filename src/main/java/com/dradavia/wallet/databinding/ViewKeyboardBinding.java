/*
 * Binds the fourteen child views of the view_keyboard layout to typed public fields on a
 * ConstraintLayout root. The fourteen are one ProgressBar, eleven TextViews and two ImageViews.
 * inflate builds the tree and passes its root to bind. bind looks up each child by ID, from
 * pbSendPhoneNumber through tvPointDivider, and throws at the first absent one with that view's
 * resource name.
 */
package com.dradavia.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.R;

public final class ViewKeyboardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar pbSendPhoneNumber;

  @NonNull
  public final TextView tvPin0;

  @NonNull
  public final TextView tvPin1;

  @NonNull
  public final TextView tvPin2;

  @NonNull
  public final TextView tvPin3;

  @NonNull
  public final TextView tvPin4;

  @NonNull
  public final TextView tvPin5;

  @NonNull
  public final TextView tvPin6;

  @NonNull
  public final TextView tvPin7;

  @NonNull
  public final TextView tvPin8;

  @NonNull
  public final TextView tvPin9;

  /**
   * This field is held as an ImageView, like tvPinFingerprint, while the other tvPin fields and
   * tvPointDivider are TextViews. Callers must use ImageView methods on it, not TextView ones.
   */
  @NonNull
  public final ImageView tvPinBackspace;

  @NonNull
  public final ImageView tvPinFingerprint;

  @NonNull
  public final TextView tvPointDivider;

  private ViewKeyboardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar pbSendPhoneNumber, @NonNull TextView tvPin0, @NonNull TextView tvPin1,
      @NonNull TextView tvPin2, @NonNull TextView tvPin3, @NonNull TextView tvPin4,
      @NonNull TextView tvPin5, @NonNull TextView tvPin6, @NonNull TextView tvPin7,
      @NonNull TextView tvPin8, @NonNull TextView tvPin9, @NonNull ImageView tvPinBackspace,
      @NonNull ImageView tvPinFingerprint, @NonNull TextView tvPointDivider) {
    // Every value comes from bind's already-checked lookups; the constructor itself does no null
    // checks.
    this.rootView = rootView;
    this.pbSendPhoneNumber = pbSendPhoneNumber;
    this.tvPin0 = tvPin0;
    this.tvPin1 = tvPin1;
    this.tvPin2 = tvPin2;
    this.tvPin3 = tvPin3;
    this.tvPin4 = tvPin4;
    this.tvPin5 = tvPin5;
    this.tvPin6 = tvPin6;
    this.tvPin7 = tvPin7;
    this.tvPin8 = tvPin8;
    this.tvPin9 = tvPin9;
    this.tvPinBackspace = tvPinBackspace;
    this.tvPinFingerprint = tvPinFingerprint;
    this.tvPointDivider = tvPointDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewKeyboardBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no parent layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewKeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself. addView runs only when attachToParent is true, and
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.view_keyboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewKeyboardBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in the same order as the fields are declared, starting here. If several views
      // are absent, only the first one reached is reported.
      id = R.id.pbSendPhoneNumber;
      ProgressBar pbSendPhoneNumber = rootView.findViewById(id);
      if (pbSendPhoneNumber == null) {
        break missingId;
      }

      id = R.id.tvPin0;
      TextView tvPin0 = rootView.findViewById(id);
      if (tvPin0 == null) {
        break missingId;
      }

      id = R.id.tvPin1;
      TextView tvPin1 = rootView.findViewById(id);
      if (tvPin1 == null) {
        break missingId;
      }

      id = R.id.tvPin2;
      TextView tvPin2 = rootView.findViewById(id);
      if (tvPin2 == null) {
        break missingId;
      }

      id = R.id.tvPin3;
      TextView tvPin3 = rootView.findViewById(id);
      if (tvPin3 == null) {
        break missingId;
      }

      id = R.id.tvPin4;
      TextView tvPin4 = rootView.findViewById(id);
      if (tvPin4 == null) {
        break missingId;
      }

      id = R.id.tvPin5;
      TextView tvPin5 = rootView.findViewById(id);
      if (tvPin5 == null) {
        break missingId;
      }

      id = R.id.tvPin6;
      TextView tvPin6 = rootView.findViewById(id);
      if (tvPin6 == null) {
        break missingId;
      }

      id = R.id.tvPin7;
      TextView tvPin7 = rootView.findViewById(id);
      if (tvPin7 == null) {
        break missingId;
      }

      id = R.id.tvPin8;
      TextView tvPin8 = rootView.findViewById(id);
      if (tvPin8 == null) {
        break missingId;
      }

      id = R.id.tvPin9;
      TextView tvPin9 = rootView.findViewById(id);
      if (tvPin9 == null) {
        break missingId;
      }

      // findViewById returns its generic result cast to the local's type. If this ID belonged to a
      // view that is not an ImageView, the assignment throws ClassCastException instead of the
      // missing-view exception.
      id = R.id.tvPinBackspace;
      ImageView tvPinBackspace = rootView.findViewById(id);
      if (tvPinBackspace == null) {
        break missingId;
      }

      id = R.id.tvPinFingerprint;
      ImageView tvPinFingerprint = rootView.findViewById(id);
      if (tvPinFingerprint == null) {
        break missingId;
      }

      id = R.id.tvPointDivider;
      TextView tvPointDivider = rootView.findViewById(id);
      if (tvPointDivider == null) {
        break missingId;
      }

      // This cast throws ClassCastException if rootView is not a ConstraintLayout, even when all
      // fourteen lookups succeeded.
      return new ViewKeyboardBinding((ConstraintLayout) rootView, pbSendPhoneNumber, tvPin0, tvPin1,
          tvPin2, tvPin3, tvPin4, tvPin5, tvPin6, tvPin7, tvPin8, tvPin9, tvPinBackspace,
          tvPinFingerprint, tvPointDivider);
    }
    // getResourceName turns the int ID left by the break into a readable package:type/name string
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
