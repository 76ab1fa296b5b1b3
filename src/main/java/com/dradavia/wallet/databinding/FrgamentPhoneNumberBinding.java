/*
 * Wraps the phone-number screen layout so callers reach its twelve child views through typed
 * fields instead of repeated findViewById calls. Both inflate overloads funnel into bind. bind
 * looks up every required child under the root, stops at the first one that is absent and throws
 * with its resource name; otherwise it hands all references to the private constructor. The root
 * must be a ScrollView, since bind casts it, and getRoot returns that same instance for use as the
 * screen's content view.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.R;
import com.dradavia.wallet.ui.custom.Keyboard;
import com.dradavia.wallet.ui.custom.phone.MaskEditText;

public final class FrgamentPhoneNumberBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, so the root is typed as ScrollView both here
   * and in the return type.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ConstraintLayout clContainerPhoneNumber;

  /**
   * Typed as MaskEditText rather than a plain EditText, so callers can use its own API without
   * casting.
   */
  @NonNull
  public final MaskEditText etEnterPhone;

  @NonNull
  public final ImageView ivBackspacePhoneNumber;

  @NonNull
  public final ImageView ivLabelYourPhone;

  /**
   * Holds the Keyboard view from the layout; the binding only stores the reference and attaches no
   * listeners.
   */
  @NonNull
  public final Keyboard keyboardEnterPhoneNumber;

  @NonNull
  public final Space spaceCodeTop;

  @NonNull
  public final Space spaceKeyboardTop;

  @NonNull
  public final Space spaceLinePin;

  @NonNull
  public final AppCompatTextView tvEmojiFlag;

  @NonNull
  public final TextView tvEnterPhoneNumberLabel;

  @NonNull
  public final TextView tvPleaseEnterYourNumberLabel;

  @NonNull
  public final View viewDividerEnterPhoneNumber;

  /**
   * Private, so instances come only from bind, which has already checked that none of the
   * arguments is null.
   */
  private FrgamentPhoneNumberBinding(@NonNull ScrollView rootView,
      @NonNull ConstraintLayout clContainerPhoneNumber, @NonNull MaskEditText etEnterPhone,
      @NonNull ImageView ivBackspacePhoneNumber, @NonNull ImageView ivLabelYourPhone,
      @NonNull Keyboard keyboardEnterPhoneNumber, @NonNull Space spaceCodeTop,
      @NonNull Space spaceKeyboardTop, @NonNull Space spaceLinePin,
      @NonNull AppCompatTextView tvEmojiFlag, @NonNull TextView tvEnterPhoneNumberLabel,
      @NonNull TextView tvPleaseEnterYourNumberLabel, @NonNull View viewDividerEnterPhoneNumber) {
    this.rootView = rootView;
    this.clContainerPhoneNumber = clContainerPhoneNumber;
    this.etEnterPhone = etEnterPhone;
    this.ivBackspacePhoneNumber = ivBackspacePhoneNumber;
    this.ivLabelYourPhone = ivLabelYourPhone;
    this.keyboardEnterPhoneNumber = keyboardEnterPhoneNumber;
    this.spaceCodeTop = spaceCodeTop;
    this.spaceKeyboardTop = spaceKeyboardTop;
    this.spaceLinePin = spaceLinePin;
    this.tvEmojiFlag = tvEmojiFlag;
    this.tvEnterPhoneNumberLabel = tvEnterPhoneNumberLabel;
    this.tvPleaseEnterYourNumberLabel = tvPleaseEnterYourNumberLabel;
    this.viewDividerEnterPhoneNumber = viewDividerEnterPhoneNumber;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root element's layout_ attributes have nothing to build layout params
   * from, so they are not applied; use the three-argument form when the target container is known.
   */
  @NonNull
  public static FrgamentPhoneNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrgamentPhoneNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can create layout params that match it, while attaching
    // is always left to the explicit addView below.
    View root = inflater.inflate(R.layout.frgament_phone_number, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrgamentPhoneNumberBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be named in the error below.
    int id;
    // Worked case: if the first two lookups succeed and ivBackspacePhoneNumber is absent, id still
    // holds R.id.ivBackspacePhoneNumber when the block is left. The two views already found are
    // dropped, and the exception names that third id.
    missingId: {
      id = R.id.clContainerPhoneNumber;
      ConstraintLayout clContainerPhoneNumber = rootView.findViewById(id);
      if (clContainerPhoneNumber == null) {
        break missingId;
      }

      id = R.id.etEnterPhone;
      MaskEditText etEnterPhone = rootView.findViewById(id);
      if (etEnterPhone == null) {
        break missingId;
      }

      id = R.id.ivBackspacePhoneNumber;
      ImageView ivBackspacePhoneNumber = rootView.findViewById(id);
      if (ivBackspacePhoneNumber == null) {
        break missingId;
      }

      id = R.id.ivLabelYourPhone;
      ImageView ivLabelYourPhone = rootView.findViewById(id);
      if (ivLabelYourPhone == null) {
        break missingId;
      }

      id = R.id.keyboardEnterPhoneNumber;
      Keyboard keyboardEnterPhoneNumber = rootView.findViewById(id);
      if (keyboardEnterPhoneNumber == null) {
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

      id = R.id.tvEmojiFlag;
      AppCompatTextView tvEmojiFlag = rootView.findViewById(id);
      if (tvEmojiFlag == null) {
        break missingId;
      }

      id = R.id.tvEnterPhoneNumberLabel;
      TextView tvEnterPhoneNumberLabel = rootView.findViewById(id);
      if (tvEnterPhoneNumberLabel == null) {
        break missingId;
      }

      id = R.id.tvPleaseEnterYourNumberLabel;
      TextView tvPleaseEnterYourNumberLabel = rootView.findViewById(id);
      if (tvPleaseEnterYourNumberLabel == null) {
        break missingId;
      }

      id = R.id.viewDividerEnterPhoneNumber;
      View viewDividerEnterPhoneNumber = rootView.findViewById(id);
      if (viewDividerEnterPhoneNumber == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned non-null; the cast throws ClassCastException
      // if the root passed in is not a ScrollView.
      return new FrgamentPhoneNumberBinding((ScrollView) rootView, clContainerPhoneNumber,
          etEnterPhone, ivBackspacePhoneNumber, ivLabelYourPhone, keyboardEnterPhoneNumber,
          spaceCodeTop, spaceKeyboardTop, spaceLinePin, tvEmojiFlag, tvEnterPhoneNumberLabel,
          tvPleaseEnterYourNumberLabel, viewDividerEnterPhoneNumber);
    }
    // getResourceName turns the numeric id into its full resource name, so the message shows the
    // layout id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
