/*
 * Binds the four child views of layout_provider_view_480 to typed final fields, with the
 * ConstraintLayout root kept privately and exposed through getRoot. inflate creates the view tree
 * and hands it to bind, which looks up each id in turn and builds the instance only once all four
 * are found. Otherwise it throws a NullPointerException carrying the resource name of the first
 * missing id.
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

public final class LayoutProviderView480Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView dropdownMarker;

  @NonNull
  public final ImageView ivBackRect;

  @NonNull
  public final TextView tvProviderName;

  @NonNull
  public final TextView tvTopLabel;

  private LayoutProviderView480Binding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView dropdownMarker, @NonNull ImageView ivBackRect,
      @NonNull TextView tvProviderName, @NonNull TextView tvTopLabel) {
    this.rootView = rootView;
    this.dropdownMarker = dropdownMarker;
    this.ivBackRect = ivBackRect;
    this.tvProviderName = tvProviderName;
    this.tvTopLabel = tvTopLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProviderView480Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflated root stands alone and is shown only once the caller adds it to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProviderView480Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_provider_view_480, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProviderView480Binding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.dropdownMarker;
      // findViewById's result is cast to ImageView at this assignment, so a view with this id but
      // another class throws a ClassCastException, not the missing-view error.
      ImageView dropdownMarker = rootView.findViewById(id);
      if (dropdownMarker == null) {
        break missingId;
      }

      id = R.id.ivBackRect;
      ImageView ivBackRect = rootView.findViewById(id);
      if (ivBackRect == null) {
        break missingId;
      }

      id = R.id.tvProviderName;
      TextView tvProviderName = rootView.findViewById(id);
      if (tvProviderName == null) {
        break missingId;
      }

      id = R.id.tvTopLabel;
      TextView tvTopLabel = rootView.findViewById(id);
      if (tvTopLabel == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a ConstraintLayout fails
      // here with a ClassCastException.
      return new LayoutProviderView480Binding((ConstraintLayout) rootView, dropdownMarker,
          ivBackRect, tvProviderName, tvTopLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
