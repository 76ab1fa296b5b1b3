/*
 * Binds the item_time_interval layout, whose root is a FrameLayout, to an object holding its
 * background ImageView and title TextView. The inflate overloads build the view tree and pass the
 * root to bind. bind checks both ids before constructing the instance.
 */
package com.dradavia.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.R;

/**
 * Unlike the ConstraintLayout-rooted bindings, the root type here is FrameLayout.
 */
public final class ItemTimeIntervalBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivTimeIntervalItemBackground;

  @NonNull
  public final TextView tvTimeIntervalItemTitle;

  private ItemTimeIntervalBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivTimeIntervalItemBackground, @NonNull TextView tvTimeIntervalItemTitle) {
    this.rootView = rootView;
    this.ivTimeIntervalItemBackground = ivTimeIntervalItemBackground;
    this.tvTimeIntervalItemTitle = tvTimeIntervalItemTitle;
  }

  /**
   * Returns the root typed as FrameLayout.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTimeIntervalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTimeIntervalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, so root is the FrameLayout itself.
    View root = inflater.inflate(R.layout.item_time_interval, parent, false);
    // Needs a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks ivTimeIntervalItemBackground, then tvTimeIntervalItemTitle. If only the title is
   * missing, id ends at R.id.tvTimeIntervalItemTitle and bind throws naming it.
   */
  @NonNull
  public static ItemTimeIntervalBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ivTimeIntervalItemBackground;
      ImageView ivTimeIntervalItemBackground = rootView.findViewById(id);
      if (ivTimeIntervalItemBackground == null) {
        break missingId;
      }

      id = R.id.tvTimeIntervalItemTitle;
      TextView tvTimeIntervalItemTitle = rootView.findViewById(id);
      if (tvTimeIntervalItemTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a FrameLayout.
      return new ItemTimeIntervalBinding((FrameLayout) rootView, ivTimeIntervalItemBackground,
          tvTimeIntervalItemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
