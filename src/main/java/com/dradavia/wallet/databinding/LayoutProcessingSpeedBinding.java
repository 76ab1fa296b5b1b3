/*
 * Holds typed references to the views of the layout_processing_speed layout so callers avoid
 * repeated id lookups. Both inflate overloads lead into bind, which resolves each child by id and
 * only then calls the private constructor, so a constructed instance never has a missing view. If
 * a lookup fails, bind throws a NullPointerException naming that id's resource instead of
 * returning a partial binding.
 */
package com.dradavia.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.R;

public final class LayoutProcessingSpeedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBackRect;

  @NonNull
  public final ImageView ivDropDown;

  @NonNull
  public final ImageView ivRetry;

  /**
   * Not looked up by id: bind fills it with the root view itself, so this field and getRoot() hold
   * the same object.
   */
  @NonNull
  public final ConstraintLayout rootViewProcessingSpeed;

  @NonNull
  public final TextView tvFeeAmountLabel;

  @NonNull
  public final TextView tvTimeLabel;

  @NonNull
  public final TextView tvTopLabel;

  private LayoutProcessingSpeedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBackRect, @NonNull ImageView ivDropDown, @NonNull ImageView ivRetry,
      @NonNull ConstraintLayout rootViewProcessingSpeed, @NonNull TextView tvFeeAmountLabel,
      @NonNull TextView tvTimeLabel, @NonNull TextView tvTopLabel) {
    this.rootView = rootView;
    this.ivBackRect = ivBackRect;
    this.ivDropDown = ivDropDown;
    this.ivRetry = ivRetry;
    this.rootViewProcessingSpeed = rootViewProcessingSpeed;
    this.tvFeeAmountLabel = tvFeeAmountLabel;
    this.tvTimeLabel = tvTimeLabel;
    this.tvTopLabel = tvTopLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProcessingSpeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProcessingSpeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and the view is added afterwards by hand. With
    // attachToParent true, parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.layout_processing_speed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProcessingSpeedBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ivBackRect;
      ImageView ivBackRect = rootView.findViewById(id);
      if (ivBackRect == null) {
        break missingId;
      }

      id = R.id.ivDropDown;
      ImageView ivDropDown = rootView.findViewById(id);
      if (ivDropDown == null) {
        break missingId;
      }

      id = R.id.ivRetry;
      ImageView ivRetry = rootView.findViewById(id);
      if (ivRetry == null) {
        break missingId;
      }

      // No null check is needed because this is the argument itself. A root that is not a
      // ConstraintLayout fails here with a ClassCastException rather than taking the missing-id
      // path.
      ConstraintLayout rootViewProcessingSpeed = (ConstraintLayout) rootView;

      id = R.id.tvFeeAmountLabel;
      TextView tvFeeAmountLabel = rootView.findViewById(id);
      if (tvFeeAmountLabel == null) {
        break missingId;
      }

      id = R.id.tvTimeLabel;
      TextView tvTimeLabel = rootView.findViewById(id);
      if (tvTimeLabel == null) {
        break missingId;
      }

      id = R.id.tvTopLabel;
      TextView tvTopLabel = rootView.findViewById(id);
      if (tvTopLabel == null) {
        break missingId;
      }

      return new LayoutProcessingSpeedBinding((ConstraintLayout) rootView, ivBackRect, ivDropDown,
          ivRetry, rootViewProcessingSpeed, tvFeeAmountLabel, tvTimeLabel, tvTopLabel);
    }
    // id still holds the constant assigned just before the failed lookup, because each break
    // directly follows its own assignment. getResourceName renders it in package:type/entry form,
    // for example ending in id/ivRetry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
