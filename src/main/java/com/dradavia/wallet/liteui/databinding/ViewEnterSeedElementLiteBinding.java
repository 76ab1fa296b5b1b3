/*
 * Wraps the view_enter_seed_element_lite layout, whose FrameLayout root is the only view the
 * binding exposes. The inflate overloads build the layout and pass its root to bind, which does no
 * child lookups.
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

public final class ViewEnterSeedElementLiteBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ViewEnterSeedElementLiteBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEnterSeedElementLiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEnterSeedElementLiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_enter_seed_element_lite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEnterSeedElementLiteBinding bind(@NonNull View rootView) {
    // With no child views to look up, this null check is the only validation apart from the cast
    // below, which throws ClassCastException for a root that is not a FrameLayout.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewEnterSeedElementLiteBinding((FrameLayout) rootView);
  }
}
