/*
 * Wraps the exchange-rate layout, a ConstraintLayout with two required ImageViews and two
 * TextViews, and exposes them as final fields. Each inflate path ends in bind, which finds the
 * four children in the order dropdownMarker, ivBackRect, tvTitle, tvTopLabel and throws a
 * NullPointerException naming the first one absent.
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

public final class LayoutExchnageRateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like the other children, this is never null once construction succeeds, because bind builds
   * the object only if every lookup found a view.
   */
  @NonNull
  public final ImageView dropdownMarker;

  @NonNull
  public final ImageView ivBackRect;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTopLabel;

  private LayoutExchnageRateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView dropdownMarker, @NonNull ImageView ivBackRect, @NonNull TextView tvTitle,
      @NonNull TextView tvTopLabel) {
    this.rootView = rootView;
    this.dropdownMarker = dropdownMarker;
    this.ivBackRect = ivBackRect;
    this.tvTitle = tvTitle;
    this.tvTopLabel = tvTopLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutExchnageRateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutExchnageRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here. Adding to it happens below, so a true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_exchnage_rate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutExchnageRateBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in id.
    int id;
    missingId: {
      id = R.id.dropdownMarker;
      ImageView dropdownMarker = rootView.findViewById(id);
      if (dropdownMarker == null) {
        break missingId;
      }

      id = R.id.ivBackRect;
      ImageView ivBackRect = rootView.findViewById(id);
      if (ivBackRect == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTopLabel;
      TextView tvTopLabel = rootView.findViewById(id);
      if (tvTopLabel == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the cast needs the root to be a
      // ConstraintLayout.
      return new LayoutExchnageRateBinding((ConstraintLayout) rootView, dropdownMarker, ivBackRect,
          tvTitle, tvTopLabel);
    }
    // getResourceName turns the numeric id into a package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
