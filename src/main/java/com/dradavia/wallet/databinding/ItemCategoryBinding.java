/*
 * Binds the category row, a ConstraintLayout with an image, two text views and a plain View, to
 * typed fields. Both inflate overloads end in bind, which checks the four children in order and
 * throws naming the first missing one. Otherwise the private constructor stores them, and getRoot
 * returns the row root.
 */
package com.dradavia.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.R;

public final class ItemCategoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivImageCategory;

  @NonNull
  public final TextView tvCategoryCount;

  @NonNull
  public final TextView tvCategoryName;

  /**
   * Typed as plain View because the layout gives it only this id, so no widget API is available
   * through it.
   */
  @NonNull
  public final View view7;

  private ItemCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivImageCategory, @NonNull TextView tvCategoryCount,
      @NonNull TextView tvCategoryName, @NonNull View view7) {
    this.rootView = rootView;
    this.ivImageCategory = ivImageCategory;
    this.tvCategoryCount = tvCategoryCount;
    this.tvCategoryName = tvCategoryName;
    this.view7 = view7;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false for attaching lets the layout params match the parent, while
    // the addView below does the attaching. A null parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.item_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCategoryBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be named in the error below.
    int id;
    // Example: if only view7 is absent, the first three views are found and then dropped, id
    // equals R.id.view7, and the message names view7.
    missingId: {
      id = R.id.ivImageCategory;
      ImageView ivImageCategory = rootView.findViewById(id);
      if (ivImageCategory == null) {
        break missingId;
      }

      id = R.id.tvCategoryCount;
      TextView tvCategoryCount = rootView.findViewById(id);
      if (tvCategoryCount == null) {
        break missingId;
      }

      id = R.id.tvCategoryName;
      TextView tvCategoryName = rootView.findViewById(id);
      if (tvCategoryName == null) {
        break missingId;
      }

      id = R.id.view7;
      View view7 = rootView.findViewById(id);
      if (view7 == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the view given to bind is not a
      // ConstraintLayout.
      return new ItemCategoryBinding((ConstraintLayout) rootView, ivImageCategory, tvCategoryCount,
          tvCategoryName, view7);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
