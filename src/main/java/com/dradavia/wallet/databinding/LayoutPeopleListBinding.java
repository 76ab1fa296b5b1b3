/*
 * Wraps the people-list layout: a RecyclerView, a Scroller, and an included empty-search section
 * that is exposed as its own LayoutEmptySearchBinding rather than a raw view. bind finds each
 * child under the root in order, wraps the included one and builds the binding. A missing child
 * stops it with a NullPointerException naming that child's resource.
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
import com.dradavia.wallet.ui.custom.Scroller;

public final class LayoutPeopleListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds a binding, not a view, so the included section's views are reached through this nested
   * binding.
   */
  @NonNull
  public final LayoutEmptySearchBinding layoutPeopleListEmptySearch;

  @NonNull
  public final RecyclerView rvPeopleList;

  @NonNull
  public final Scroller scrollerPeopleList;

  private LayoutPeopleListBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutEmptySearchBinding layoutPeopleListEmptySearch,
      @NonNull RecyclerView rvPeopleList, @NonNull Scroller scrollerPeopleList) {
    this.rootView = rootView;
    this.layoutPeopleListEmptySearch = layoutPeopleListEmptySearch;
    this.rvPeopleList = rvPeopleList;
    this.scrollerPeopleList = scrollerPeopleList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPeopleListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPeopleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_people_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPeopleListBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in id.
    int id;
    missingId: {
      id = R.id.layoutPeopleListEmptySearch;
      // Looked up as a plain View, then handed to LayoutEmptySearchBinding.bind to produce the
      // typed wrapper.
      View layoutPeopleListEmptySearch = rootView.findViewById(id);
      if (layoutPeopleListEmptySearch == null) {
        break missingId;
      }
      // Runs before the RecyclerView and Scroller lookups. An exception thrown inside this nested
      // bind propagates out directly and does not pass through the missingId exit below.
      LayoutEmptySearchBinding binding_layoutPeopleListEmptySearch = LayoutEmptySearchBinding.bind(layoutPeopleListEmptySearch);

      id = R.id.rvPeopleList;
      RecyclerView rvPeopleList = rootView.findViewById(id);
      if (rvPeopleList == null) {
        break missingId;
      }

      id = R.id.scrollerPeopleList;
      Scroller scrollerPeopleList = rootView.findViewById(id);
      if (scrollerPeopleList == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new LayoutPeopleListBinding((ConstraintLayout) rootView,
          binding_layoutPeopleListEmptySearch, rvPeopleList, scrollerPeopleList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
