/*
 * Wraps a layout whose root is a single TextView, so the root and tvBalanceView are the same view
 * and no child lookup is needed.
 */
package com.dradavia.wallet.liteui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.liteui.R;

public final class ViewBalanceLiteBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Same object as the root; holding it under this name lets callers treat the root as the balance
   * text.
   */
  @NonNull
  public final TextView tvBalanceView;

  private ViewBalanceLiteBinding(@NonNull TextView rootView, @NonNull TextView tvBalanceView) {
    this.rootView = rootView;
    this.tvBalanceView = tvBalanceView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBalanceLiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBalanceLiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_balance_lite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBalanceLiteBinding bind(@NonNull View rootView) {
    // This null check is the only validation, because the root is not searched for children.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a TextView.
    TextView tvBalanceView = (TextView) rootView;

    return new ViewBalanceLiteBinding((TextView) rootView, tvBalanceView);
  }
}
