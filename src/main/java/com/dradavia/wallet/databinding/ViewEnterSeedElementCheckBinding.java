/*
 * Gives typed access to the FrameLayout root of the view_enter_seed_element_check layout and
 * nothing else. Inflation and bind only produce the root, with no child views to resolve.
 */
package com.dradavia.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.R;

public final class ViewEnterSeedElementCheckBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ViewEnterSeedElementCheckBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEnterSeedElementCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEnterSeedElementCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only contributes layout params. The manual addView below attaches the root when
    // requested, and bind still receives the root.
    View root = inflater.inflate(R.layout.view_enter_seed_element_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEnterSeedElementCheckBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so this check is what stops a null root from being stored as
    // the binding's root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This throws ClassCastException when the passed view is not a FrameLayout, for example if the
    // layout's top element is changed to another container.
    return new ViewEnterSeedElementCheckBinding((FrameLayout) rootView);
  }
}
