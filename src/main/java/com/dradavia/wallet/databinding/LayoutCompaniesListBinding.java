/*
 * Binds layout_companies_list, exposing its RecyclerView, its Scroller and a nested binding for
 * the empty-search block. The root comes from inflate or is handed to bind directly. bind looks up
 * the three children in order, wraps the empty-search child in LayoutEmptySearchBinding, and
 * throws with the resource name of the first one that is missing.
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

public final class LayoutCompaniesListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds a nested binding rather than a raw view, so the included layout's own root is reached
   * through getRoot on this field.
   */
  @NonNull
  public final LayoutEmptySearchBinding layoutCompaniesListEmptySearch;

  @NonNull
  public final RecyclerView rvCompaniesList;

  @NonNull
  public final Scroller scrollerCompaniesList;

  private LayoutCompaniesListBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutEmptySearchBinding layoutCompaniesListEmptySearch,
      @NonNull RecyclerView rvCompaniesList, @NonNull Scroller scrollerCompaniesList) {
    this.rootView = rootView;
    this.layoutCompaniesListEmptySearch = layoutCompaniesListEmptySearch;
    this.rvCompaniesList = rvCompaniesList;
    this.scrollerCompaniesList = scrollerCompaniesList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCompaniesListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCompaniesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches afterward, so bind always starts from this layout's root. A
    // null parent with attachToParent set to true fails at addView.
    View root = inflater.inflate(R.layout.layout_companies_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCompaniesListBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup leaves id naming the missing view before it breaks out, so the message
    // after the block points at that view.
    missingId: {
      id = R.id.layoutCompaniesListEmptySearch;
      View layoutCompaniesListEmptySearch = rootView.findViewById(id);
      if (layoutCompaniesListEmptySearch == null) {
        break missingId;
      }
      // Wrapped only after the null check. LayoutEmptySearchBinding.bind casts its argument to
      // LinearLayout, so the included view's root must be that type.
      LayoutEmptySearchBinding binding_layoutCompaniesListEmptySearch = LayoutEmptySearchBinding.bind(layoutCompaniesListEmptySearch);

      id = R.id.rvCompaniesList;
      RecyclerView rvCompaniesList = rootView.findViewById(id);
      if (rvCompaniesList == null) {
        break missingId;
      }

      id = R.id.scrollerCompaniesList;
      Scroller scrollerCompaniesList = rootView.findViewById(id);
      if (scrollerCompaniesList == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws.
      return new LayoutCompaniesListBinding((ConstraintLayout) rootView,
          binding_layoutCompaniesListEmptySearch, rvCompaniesList, scrollerCompaniesList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
