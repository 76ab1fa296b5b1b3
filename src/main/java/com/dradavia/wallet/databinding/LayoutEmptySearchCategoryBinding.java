/*
 * Holds only the LinearLayout root of layout_empty_search_category, with no child fields. Both
 * inflate overloads inflate the layout and pass the root to bind, which rejects null and then
 * casts.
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

public final class LayoutEmptySearchCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private LayoutEmptySearchCategoryBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEmptySearchCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and no container layout params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEmptySearchCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment, when requested, happens through addView after inflation, so parent must not be
    // null in that case.
    View root = inflater.inflate(R.layout.layout_empty_search_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEmptySearchCategoryBinding bind(@NonNull View rootView) {
    // @NonNull is only an annotation; this check throws a NullPointerException that names the
    // parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException unless the view is a LinearLayout.
    return new LayoutEmptySearchCategoryBinding((LinearLayout) rootView);
  }
}
