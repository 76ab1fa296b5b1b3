/*
 * Binds the chart marker layout: a FrameLayout root holding one ImageView found by id. inflate
 * builds R.layout.marker_chart and calls bind. bind returns an instance only when ivMarkerDrawable
 * exists, and otherwise throws naming that id.
 */
package com.dradavia.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.R;

public final class MarkerChartBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivMarkerDrawable;

  private MarkerChartBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivMarkerDrawable) {
    this.rootView = rootView;
    this.ivMarkerDrawable = ivMarkerDrawable;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MarkerChartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MarkerChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned view is the inflated root. The caller's
    // attach choice is honoured by the addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.marker_chart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MarkerChartBinding bind(@NonNull View rootView) {
    // id holds the first view that could not be found, for the error message.
    int id;
    missingId: {
      id = R.id.ivMarkerDrawable;
      ImageView ivMarkerDrawable = rootView.findViewById(id);
      if (ivMarkerDrawable == null) {
        break missingId;
      }

      // The cast comes after the lookup, so a non-FrameLayout root with the image present fails
      // with ClassCastException.
      return new MarkerChartBinding((FrameLayout) rootView, ivMarkerDrawable);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
