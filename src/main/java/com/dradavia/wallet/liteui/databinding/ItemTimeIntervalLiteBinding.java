/*
 * Binds the time-interval item layout, a FrameLayout root with a required background ImageView and
 * title TextView. bind looks both up in a fixed order and builds the binding only after both are
 * found; the first one missing ends the search and is named in the thrown NullPointerException.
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

public final class ItemTimeIntervalLiteBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivTimeIntervalItemBackground;

  @NonNull
  public final TextView tvTimeIntervalItemTitle;

  private ItemTimeIntervalLiteBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivTimeIntervalItemBackground,
      @NonNull TextView tvTimeIntervalItemTitle) {
    this.rootView = rootView;
    this.ivTimeIntervalItemBackground = ivTimeIntervalItemBackground;
    this.tvTimeIntervalItemTitle = tvTimeIntervalItemTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTimeIntervalLiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTimeIntervalLiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; when attachToParent is true the view is added by addView, so parent must
    // then be non-null.
    View root = inflater.inflate(R.layout.item_time_interval_lite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTimeIntervalLiteBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      // Looked up first: if both views are absent, only ivTimeIntervalItemBackground is reported.
      id = R.id.ivTimeIntervalItemBackground;
      ImageView ivTimeIntervalItemBackground = (ImageView) rootView.findViewById(id);
      if (ivTimeIntervalItemBackground == null) {
        break missingId;
      }

      // Overwriting id here means a failure at this lookup reports the title, not the background
      // found above.
      id = R.id.tvTimeIntervalItemTitle;
      TextView tvTimeIntervalItemTitle = (TextView) rootView.findViewById(id);
      if (tvTimeIntervalItemTitle == null) {
        break missingId;
      }

      return new ItemTimeIntervalLiteBinding((FrameLayout) rootView, ivTimeIntervalItemBackground,
          tvTimeIntervalItemTitle);
    }
    // getResourceName turns whichever ID was stored last into its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
