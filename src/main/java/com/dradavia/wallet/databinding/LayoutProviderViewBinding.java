/*
 * Inflates the provider layout or wraps an already inflated tree, and exposes the root
 * ConstraintLayout and its child views as final fields. Both inflate overloads end in bind. bind
 * looks up each child by id in a fixed order and builds the binding only when every lookup
 * succeeds.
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

public final class LayoutProviderViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView dropdownMarker;

  @NonNull
  public final ImageView ivBackRect;

  @NonNull
  public final ImageView ivProviderIcon;

  /**
   * This is the same object as rootView, because bind gets it by casting the root rather than by
   * an id lookup.
   */
  @NonNull
  public final ConstraintLayout rootViewLayout;

  @NonNull
  public final TextView tvProviderName;

  @NonNull
  public final TextView tvTopLabel;

  private LayoutProviderViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView dropdownMarker, @NonNull ImageView ivBackRect,
      @NonNull ImageView ivProviderIcon, @NonNull ConstraintLayout rootViewLayout,
      @NonNull TextView tvProviderName, @NonNull TextView tvTopLabel) {
    this.rootView = rootView;
    this.dropdownMarker = dropdownMarker;
    this.ivBackRect = ivBackRect;
    this.ivProviderIcon = ivProviderIcon;
    this.rootViewLayout = rootViewLayout;
    this.tvProviderName = tvProviderName;
    this.tvTopLabel = tvTopLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProviderViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProviderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params here. Attaching is done separately, so
    // bind gets the layout's own root rather than the parent. Passing attachToParent true requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.layout_provider_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProviderViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.dropdownMarker;
      ImageView dropdownMarker = (ImageView) rootView.findViewById(id);
      if (dropdownMarker == null) {
        break missingId;
      }

      id = R.id.ivBackRect;
      ImageView ivBackRect = (ImageView) rootView.findViewById(id);
      if (ivBackRect == null) {
        break missingId;
      }

      id = R.id.ivProviderIcon;
      ImageView ivProviderIcon = (ImageView) rootView.findViewById(id);
      if (ivProviderIcon == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with ClassCastException, not with the
      // missing-view error.
      ConstraintLayout rootViewLayout = (ConstraintLayout) rootView;

      id = R.id.tvProviderName;
      TextView tvProviderName = (TextView) rootView.findViewById(id);
      if (tvProviderName == null) {
        break missingId;
      }

      id = R.id.tvTopLabel;
      TextView tvTopLabel = (TextView) rootView.findViewById(id);
      if (tvTopLabel == null) {
        break missingId;
      }

      return new LayoutProviderViewBinding((ConstraintLayout) rootView, dropdownMarker, ivBackRect,
          ivProviderIcon, rootViewLayout, tvProviderName, tvTopLabel);
    }
    // This line is reached only by a break, so id holds the lookup that failed. For example, if
    // dropdownMarker is found but ivBackRect is not, the message names ivBackRect's resource and
    // the later views go unchecked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
