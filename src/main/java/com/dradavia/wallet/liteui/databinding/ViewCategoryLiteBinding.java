/*
 * Binds the views of the view_category_lite layout into typed public fields, so callers reach the
 * click handler, thumbnail, shimmer placeholder, label and balance view without doing their own
 * lookups. inflate adds the layout's views straight into the given parent and then binds that
 * parent, so the binding's root is the caller's container rather than a newly created view. bind
 * is the only place the views are looked up; it either returns a binding with every field set or
 * throws before any instance exists.
 */
package com.dradavia.wallet.liteui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.liteui.R;
import com.dradavia.wallet.liteui.custom.shimmer.ShimmerLayoutLite;
import com.dradavia.wallet.ui.custom.container.ChildClickHandleLinearLayout;

import java.util.Objects;

public final class ViewCategoryLiteBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ChildClickHandleLinearLayout clickableRegularHandler;

  @NonNull
  public final ImageView ivCategoryThumbnailColor;

  @NonNull
  public final ShimmerLayoutLite progressBar;

  @NonNull
  public final TextView tvSelectorCategory;

  @NonNull
  public final View viewBalance;

  private ViewCategoryLiteBinding(@NonNull View rootView,
      @NonNull ChildClickHandleLinearLayout clickableRegularHandler,
      @NonNull ImageView ivCategoryThumbnailColor, @NonNull ShimmerLayoutLite progressBar,
      @NonNull TextView tvSelectorCategory, @NonNull View viewBalance) {
    this.rootView = rootView;
    this.clickableRegularHandler = clickableRegularHandler;
    this.ivCategoryThumbnailColor = ivCategoryThumbnailColor;
    this.progressBar = progressBar;
    this.tvSelectorCategory = tvSelectorCategory;
    this.viewBalance = viewBalance;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCategoryLiteBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this block, which skips the return and falls through to the
    // throw, with id still holding the value of the lookup that failed.
    missingId: {
      id = R.id.clickableRegularHandler;
      ChildClickHandleLinearLayout clickableRegularHandler = rootView.findViewById(id);
      if (clickableRegularHandler == null) {
        break missingId;
      }

      id = R.id.ivCategoryThumbnailColor;
      ImageView ivCategoryThumbnailColor = rootView.findViewById(id);
      if (ivCategoryThumbnailColor == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ShimmerLayoutLite progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvSelectorCategory;
      TextView tvSelectorCategory = rootView.findViewById(id);
      if (tvSelectorCategory == null) {
        break missingId;
      }

      id = R.id.viewBalance;
      View viewBalance = rootView.findViewById(id);
      if (viewBalance == null) {
        break missingId;
      }

      return new ViewCategoryLiteBinding(rootView, clickableRegularHandler, ivCategoryThumbnailColor,
          progressBar, tvSelectorCategory, viewBalance);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewCategoryLiteBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // Passing only the parent attaches the inflated views to it, which is why parent must be
    // non-null and why parent, not the inflated layout, is handed to bind.
    inflater.inflate(R.layout.view_category_lite, parent);
    return bind(parent);
  }
}
