/*
 * Binds a layout whose root view is itself a single ImageView, exposing that image both as the
 * root and as ivSubstrate. Inflation builds the view unattached, adds it to the parent only if
 * asked, then hands the root to bind.
 */
package com.dradavia.wallet.liteui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.liteui.R;

public final class ViewSubstrateLiteBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView ivSubstrate;

  private ViewSubstrateLiteBinding(@NonNull ImageView rootView, @NonNull ImageView ivSubstrate) {
    this.rootView = rootView;
    this.ivSubstrate = ivSubstrate;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSubstrateLiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSubstrateLiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout root itself rather than the parent,
    // so bind receives the ImageView. When attachToParent is true, parent must be non-null for
    // addView.
    View root = inflater.inflate(R.layout.view_substrate_lite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSubstrateLiteBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is needed: the root is cast and reused, so rootView and ivSubstrate hold the
    // same object. A root of another type throws ClassCastException here.
    ImageView iVSubstrate = (ImageView) rootView;

    return new ViewSubstrateLiteBinding((ImageView) rootView, iVSubstrate);
  }
}
