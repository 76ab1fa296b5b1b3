/*
 * Wraps the item_contact_footer_lite layout, whose root FrameLayout is the only view it exposes;
 * no children are looked up, so bind just checks the root and casts it.
 */
package com.dradavia.wallet.liteui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.liteui.R;

public final class ItemContactFooterLiteBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ItemContactFooterLiteBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContactFooterLiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContactFooterLiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_contact_footer_lite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContactFooterLiteBinding bind(@NonNull View rootView) {
    // @NonNull is only an annotation and is not enforced at run time, so this explicit check gives
    // a clear NullPointerException before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FrameLayout fails here with ClassCastException.
    return new ItemContactFooterLiteBinding((FrameLayout) rootView);
  }
}
