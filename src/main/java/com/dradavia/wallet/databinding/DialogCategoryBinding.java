/*
 * Binds the views of the dialog_category layout to public final fields, including the included
 * empty-search layout as its own binding. Callers either inflate a new tree or pass an existing
 * root to bind; both paths end in bind, which resolves each child by id before the private
 * constructor runs. The result is all-or-nothing: every field is set, or a NullPointerException
 * names the first id that was not found.
 */
package com.dradavia.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.R;

public final class DialogCategoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etSearchCategory;

  @NonNull
  public final FrameLayout flContainerLabel;

  @NonNull
  public final ImageView ivCloseDialog;

  /**
   * Holds a LayoutEmptySearchCategoryBinding, not a View, so the category empty-search views are
   * reached through this nested binding.
   */
  @NonNull
  public final LayoutEmptySearchCategoryBinding layoutCategoriesEmptySearch;

  @NonNull
  public final RecyclerView rvCategories;

  @NonNull
  public final TextView tvCategoryLabel;

  private DialogCategoryBinding(@NonNull RelativeLayout rootView, @NonNull EditText etSearchCategory,
      @NonNull FrameLayout flContainerLabel, @NonNull ImageView ivCloseDialog,
      @NonNull LayoutEmptySearchCategoryBinding layoutCategoriesEmptySearch,
      @NonNull RecyclerView rvCategories, @NonNull TextView tvCategoryLabel) {
    this.rootView = rootView;
    this.etSearchCategory = etSearchCategory;
    this.flContainerLabel = flContainerLabel;
    this.ivCloseDialog = ivCloseDialog;
    this.layoutCategoriesEmptySearch = layoutCategoriesEmptySearch;
    this.rvCategories = rvCategories;
    this.tvCategoryLabel = tvCategoryLabel;
  }

  /**
   * Narrows ViewBinding's getRoot to RelativeLayout; it is the same view that was given to bind.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the call returns the layout root rather than parent; any attaching
    // happens in the next step, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCategoryBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.etSearchCategory;
      EditText etSearchCategory = rootView.findViewById(id);
      if (etSearchCategory == null) {
        break missingId;
      }

      id = R.id.flContainerLabel;
      FrameLayout flContainerLabel = rootView.findViewById(id);
      if (flContainerLabel == null) {
        break missingId;
      }

      id = R.id.ivCloseDialog;
      ImageView ivCloseDialog = rootView.findViewById(id);
      if (ivCloseDialog == null) {
        break missingId;
      }

      // The included layout is first found as a plain View under the id
      // layoutCategoriesEmptySearch, then wrapped by the nested binding's bind.
      id = R.id.layoutCategoriesEmptySearch;
      View layoutCategoriesEmptySearch = rootView.findViewById(id);
      if (layoutCategoriesEmptySearch == null) {
        break missingId;
      }
      LayoutEmptySearchCategoryBinding binding_layoutCategoriesEmptySearch = LayoutEmptySearchCategoryBinding.bind(layoutCategoriesEmptySearch);

      id = R.id.rvCategories;
      RecyclerView rvCategories = rootView.findViewById(id);
      if (rvCategories == null) {
        break missingId;
      }

      id = R.id.tvCategoryLabel;
      TextView tvCategoryLabel = rootView.findViewById(id);
      if (tvCategoryLabel == null) {
        break missingId;
      }

      // Requires rootView to be a RelativeLayout; another type makes this cast throw
      // ClassCastException.
      return new DialogCategoryBinding((RelativeLayout) rootView, etSearchCategory,
          flContainerLabel, ivCloseDialog, binding_layoutCategoriesEmptySearch, rvCategories,
          tvCategoryLabel);
    }
    // id names the lookup that failed: with etSearchCategory present but flContainerLabel absent,
    // id is R.id.flContainerLabel here and the message ends with its resource name, of the form
    // package:id/flContainerLabel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
