/*
 * Inflates the pull-to-refresh layout or wraps an existing tree, and exposes its FrameLayout root
 * and four child views as final fields set once. inflate always delegates to bind. bind resolves
 * the children by id in a fixed order and throws on the first one that is absent.
 */
package com.dradavia.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.R;

public final class LayoutPullToRefreshBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout llRefreshContainer;

  @NonNull
  public final TextView tvPullToRefreshTime;

  @NonNull
  public final TextView tvPullToRefreshTitle;

  private LayoutPullToRefreshBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageView,
      @NonNull LinearLayout llRefreshContainer, @NonNull TextView tvPullToRefreshTime,
      @NonNull TextView tvPullToRefreshTitle) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.llRefreshContainer = llRefreshContainer;
    this.tvPullToRefreshTime = tvPullToRefreshTime;
    this.tvPullToRefreshTitle = tvPullToRefreshTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPullToRefreshBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPullToRefreshBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root the parent's layout params. The
    // addView below then attaches it, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_pull_to_refresh, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPullToRefreshBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.imageView;
      // findViewById also matches the root itself, so an id placed on the root would satisfy this
      // lookup.
      ImageView imageView = (ImageView) rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.llRefreshContainer;
      LinearLayout llRefreshContainer = (LinearLayout) rootView.findViewById(id);
      if (llRefreshContainer == null) {
        break missingId;
      }

      id = R.id.tvPullToRefreshTime;
      TextView tvPullToRefreshTime = (TextView) rootView.findViewById(id);
      if (tvPullToRefreshTime == null) {
        break missingId;
      }

      id = R.id.tvPullToRefreshTitle;
      TextView tvPullToRefreshTitle = (TextView) rootView.findViewById(id);
      if (tvPullToRefreshTitle == null) {
        break missingId;
      }

      // The root cast runs only after all four lookups pass, so a wrong root type surfaces as
      // ClassCastException only for a tree that holds every child.
      return new LayoutPullToRefreshBinding((FrameLayout) rootView, imageView, llRefreshContainer,
          tvPullToRefreshTime, tvPullToRefreshTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
