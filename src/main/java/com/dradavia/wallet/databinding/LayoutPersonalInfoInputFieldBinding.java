/*
 * Wraps a personal-info input field layout: a ConstraintLayout with an EditText, a background
 * ImageView and a top label TextView. Both inflate overloads produce the root and pass it to bind.
 * bind checks the three children in the order etInput, ivBackRect, tvTopLabel and throws a
 * NullPointerException naming the first one missing.
 */
package com.dradavia.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.R;

public final class LayoutPersonalInfoInputFieldBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Only the reference is final; the text inside stays editable through the EditText itself.
   */
  @NonNull
  public final EditText etInput;

  @NonNull
  public final ImageView ivBackRect;

  @NonNull
  public final TextView tvTopLabel;

  private LayoutPersonalInfoInputFieldBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etInput, @NonNull ImageView ivBackRect, @NonNull TextView tvTopLabel) {
    this.rootView = rootView;
    this.etInput = etInput;
    this.ivBackRect = ivBackRect;
    this.tvTopLabel = tvTopLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPersonalInfoInputFieldBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root has no container layout params until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPersonalInfoInputFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation keeps root as the layout's own ConstraintLayout, which bind casts. A
    // true attachToParent requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.layout_personal_info_input_field, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPersonalInfoInputFieldBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in id.
    int id;
    missingId: {
      id = R.id.etInput;
      EditText etInput = rootView.findViewById(id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.ivBackRect;
      ImageView ivBackRect = rootView.findViewById(id);
      if (ivBackRect == null) {
        break missingId;
      }

      id = R.id.tvTopLabel;
      TextView tvTopLabel = rootView.findViewById(id);
      if (tvTopLabel == null) {
        break missingId;
      }

      // Reached only when all three lookups returned views; the cast requires a ConstraintLayout
      // root.
      return new LayoutPersonalInfoInputFieldBinding((ConstraintLayout) rootView, etInput,
          ivBackRect, tvTopLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
