/*
 * Wraps the inflated fragment_view_pager_categories layout and exposes its single RecyclerView.
 * inflate builds the view tree and delegates to bind, which looks up the list, checks it for null
 * and returns the finished binding.
 */
package com.dradavia.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.R;

public final class FragmentViewPagerCategoriesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvAnalyticCategoryList;

  private FragmentViewPagerCategoriesBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvAnalyticCategoryList) {
    this.rootView = rootView;
    this.rvAnalyticCategoryList = rvAnalyticCategoryList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentViewPagerCategoriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentViewPagerCategoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated root, not the parent, reaches bind. Attaching is
    // done by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_view_pager_categories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentViewPagerCategoriesBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message names the missing view.
    int id;
    // With only one lookup, reaching the code after this block means rvAnalyticCategoryList is
    // absent.
    missingId: {
      id = R.id.rvAnalyticCategoryList;
      RecyclerView rvAnalyticCategoryList = rootView.findViewById(id);
      if (rvAnalyticCategoryList == null) {
        break missingId;
      }

      // The cast expects the layout root to be a ConstraintLayout.
      return new FragmentViewPagerCategoriesBinding((ConstraintLayout) rootView,
          rvAnalyticCategoryList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
