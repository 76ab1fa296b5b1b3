/*
 * Wraps the LinearLayout root of view_periodic_balance_switcher_empty. The binding exposes no
 * children, so the root is all it holds.
 */
package com.dradavia.wallet.liteui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.liteui.R;

public final class ViewPeriodicBalanceSwitcherEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ViewPeriodicBalanceSwitcherEmptyBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPeriodicBalanceSwitcherEmptyBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPeriodicBalanceSwitcherEmptyBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_periodic_balance_switcher_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Makes no id lookups, so it cannot fail on a missing view. It throws NullPointerException with
   * the message rootView for a null argument, and ClassCastException when the view is not a
   * LinearLayout.
   */
  @NonNull
  public static ViewPeriodicBalanceSwitcherEmptyBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewPeriodicBalanceSwitcherEmptyBinding((LinearLayout) rootView);
  }
}
