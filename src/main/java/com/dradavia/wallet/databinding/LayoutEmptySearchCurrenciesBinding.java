/*
 * Holds only the LinearLayout root of layout_empty_search_currencies, with no child fields. Both
 * inflate overloads inflate the layout and pass the root to bind, which rejects null and casts
 * before wrapping.
 */
package com.dradavia.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.R;

public final class LayoutEmptySearchCurrenciesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private LayoutEmptySearchCurrenciesBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEmptySearchCurrenciesBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the view is left unattached and no container layout params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEmptySearchCurrenciesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, then added to parent only when attachToParent is true, so parent must be
    // non-null in that case.
    View root = inflater.inflate(R.layout.layout_empty_search_currencies, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEmptySearchCurrenciesBinding bind(@NonNull View rootView) {
    // The annotation is not checked at runtime, so this explicit test turns a null argument into a
    // NullPointerException that names rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The view must be a LinearLayout, or this cast throws ClassCastException.
    return new LayoutEmptySearchCurrenciesBinding((LinearLayout) rootView);
  }
}
