/*
 * Wraps the layout_bottom_navigation_view layout, whose root is itself a RecyclerView, in a
 * binding. The inflate overloads inflate the layout and call bind. bind does no ID lookup and uses
 * the root view for both the root and the one public field.
 */
package com.dradavia.wallet.liteui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.liteui.R;

public final class LayoutBottomNavigationViewBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  /**
   * Refers to the same object as rootView, since bind assigns the cast root to both.
   */
  @NonNull
  public final RecyclerView recyclerViewContainerView;

  private LayoutBottomNavigationViewBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView recyclerViewContainerView) {
    this.rootView = rootView;
    this.recyclerViewContainerView = recyclerViewContainerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBottomNavigationViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBottomNavigationViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_bottom_navigation_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBottomNavigationViewBinding bind(@NonNull View rootView) {
    // Explicit check that throws with a named message if a null root is passed.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the view passed to bind is not a RecyclerView.
    RecyclerView recyclerViewContainerView = (RecyclerView) rootView;

    return new LayoutBottomNavigationViewBinding((RecyclerView) rootView,
        recyclerViewContainerView);
  }
}
