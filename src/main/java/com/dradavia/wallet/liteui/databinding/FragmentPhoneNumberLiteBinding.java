/*
 * Binds the views of the fragment_phone_number_lite layout to typed final fields, so a fragment
 * can reach the phone entry field, custom keyboard, flag text and labels without repeated lookups.
 * Both inflate overloads end in bind, as does a caller that passes in an already inflated tree.
 * bind resolves every child id once and only then calls the private constructor. The root must be
 * a ScrollView and every listed id must be present, or binding fails before any object exists.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.liteui.R;
import com.dradavia.wallet.ui.custom.Keyboard;
import com.dradavia.wallet.ui.custom.phone.MaskEditText;

public final class FragmentPhoneNumberLiteBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it as a ScrollView rather than a plain
   * View so callers need no cast.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ConstraintLayout clContainerPhoneNumber;

  @NonNull
  public final MaskEditText etEnterPhone;

  @NonNull
  public final ImageView ivBackspacePhoneNumber;

  @NonNull
  public final ImageView ivLabelYourPhone;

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
   * Private so that instances only come from bind, which has already found every argument. The
   * constructor itself does no checking and only stores references.
   */
  private FragmentPhoneNumberLiteBinding(@NonNull ScrollView rootView,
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
   * Passes a null parent, so the layout attributes on the root element are not turned into
   * LayoutParams. The root must be attached by the caller later.
   */
  @NonNull
  public static FragmentPhoneNumberLiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhoneNumberLiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build LayoutParams of the parent's type, but
    // attachment is kept false here. Adding the view happens separately below, so the same root
    // object is what bind receives and what getRoot returns.
    View root = inflater.inflate(R.layout.fragment_phone_number_lite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhoneNumberLiteBinding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found when the block is left early.
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming exactly the absent
    // view. Only the first missing id in this order is reported: if both spaceCodeTop and
    // tvEmojiFlag are absent, the failure names spaceCodeTop.
    missingId: {
      id = R.id.clContainerPhoneNumber;
      ConstraintLayout clContainerPhoneNumber = rootView.findViewById(id);
      if (clContainerPhoneNumber == null) {
        break missingId;
      }

      id = R.id.etEnterPhone;
      // findViewById is generic, so this assignment casts the result. A view with this id whose
      // type is not MaskEditText fails with ClassCastException here, not with the missing-view
      // message below.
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

      // The root is cast without a check, so a tree whose root is not a ScrollView throws
      // ClassCastException even after all children were found.
      return new FragmentPhoneNumberLiteBinding((ScrollView) rootView, clContainerPhoneNumber,
          etEnterPhone, ivBackspacePhoneNumber, ivLabelYourPhone, keyboardEnterPhoneNumber,
          spaceCodeTop, spaceKeyboardTop, spaceLinePin, tvEmojiFlag, tvEnterPhoneNumberLabel,
          tvPleaseEnterYourNumberLabel, viewDividerEnterPhoneNumber);
    }
    // Reached only by a break. getResourceName turns the numeric id into its package:type/entry
    // form, so the message ends in something like id/keyboardEnterPhoneNumber instead of a raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
