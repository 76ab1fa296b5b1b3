/*
 * Binds the selected time-interval item layout, a FrameLayout root with a background ImageView and
 * a title TextView. It uses the same background ID as the unselected item but a title ID of its
 * own, tvTimeIntervalItemTitleSelected, and bind checks them in that order, throwing on the first
 * that is missing.
 */
package com.dradavia.wallet.liteui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.liteui.R;

public final class ItemTimeIntervalSelectedLiteBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivTimeIntervalItemBackground;

  @NonNull
  public final TextView tvTimeIntervalItemTitleSelected;

  private ItemTimeIntervalSelectedLiteBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivTimeIntervalItemBackground,
      @NonNull TextView tvTimeIntervalItemTitleSelected) {
    this.rootView = rootView;
    this.ivTimeIntervalItemBackground = ivTimeIntervalItemBackground;
    this.tvTimeIntervalItemTitleSelected = tvTimeIntervalItemTitleSelected;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTimeIntervalSelectedLiteBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with no attach, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTimeIntervalSelectedLiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView does, only on request, and fails with
    // NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.item_time_interval_selected_lite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTimeIntervalSelectedLiteBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ivTimeIntervalItemBackground;
      ImageView ivTimeIntervalItemBackground = (ImageView) rootView.findViewById(id);
      if (ivTimeIntervalItemBackground == null) {
        break missingId;
      }

      // Reached only once the background is found; a missing title leaves id set to this ID for
      // the message.
      id = R.id.tvTimeIntervalItemTitleSelected;
      TextView tvTimeIntervalItemTitleSelected = (TextView) rootView.findViewById(id);
      if (tvTimeIntervalItemTitleSelected == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the layout root is a FrameLayout.
      return new ItemTimeIntervalSelectedLiteBinding((FrameLayout) rootView,
          ivTimeIntervalItemBackground, tvTimeIntervalItemTitleSelected);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
