/*
 * Binds the views of the category bottom sheet to final fields: a close icon, an icon image, a
 * label and a BottomSheetRecyclerView. inflate builds R.layout.bottom_sheet_category_lite. bind
 * looks up each required ID under the root and only then calls the private constructor, so a
 * binding never holds a missing view. A missing ID ends in a NullPointerException naming that ID.
 */
package com.dradavia.wallet.liteui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.liteui.R;
import com.dradavia.wallet.liteui.custom.behavior.BottomSheetRecyclerView;

public final class BottomSheetCategoryLiteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView ivCloseCategories;

  @NonNull
  public final ImageView ivTransactionDetailsIcon;

  /**
   * Same object as rootView; bind takes the root itself rather than a child.
   */
  @NonNull
  public final ConstraintLayout layoutBottomSheet;

  @NonNull
  public final BottomSheetRecyclerView rvCategoriesLite;

  @NonNull
  public final TextView tvLabelAllCategoriesLite;

  private BottomSheetCategoryLiteBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardView, @NonNull ImageView ivCloseCategories,
      @NonNull ImageView ivTransactionDetailsIcon, @NonNull ConstraintLayout layoutBottomSheet,
      @NonNull BottomSheetRecyclerView rvCategoriesLite,
      @NonNull TextView tvLabelAllCategoriesLite) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.ivCloseCategories = ivCloseCategories;
    this.ivTransactionDetailsIcon = ivTransactionDetailsIcon;
    this.layoutBottomSheet = layoutBottomSheet;
    this.rvCategoriesLite = rvCategoriesLite;
    this.tvLabelAllCategoriesLite = tvLabelAllCategoriesLite;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetCategoryLiteBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root receives no container layout parameters and is left unattached for
    // the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetCategoryLiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind sees the layout root; when attachToParent is set, the root is
    // added to parent afterwards.
    View root = inflater.inflate(R.layout.bottom_sheet_category_lite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetCategoryLiteBinding bind(@NonNull View rootView) {
    int id;
    // Five lookups run in order, and the first null breaks out with id left on that ID. For
    // example, if rvCategoriesLite is absent, cardView and both image views were already found and
    // the message names rvCategoriesLite.
    missingId: {
      id = R.id.cardView;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.ivCloseCategories;
      ImageView ivCloseCategories = rootView.findViewById(id);
      if (ivCloseCategories == null) {
        break missingId;
      }

      id = R.id.ivTransactionDetailsIcon;
      ImageView ivTransactionDetailsIcon = rootView.findViewById(id);
      if (ivTransactionDetailsIcon == null) {
        break missingId;
      }

      // The root is cast, not searched, so a root of another type throws ClassCastException before
      // the later lookups run.
      ConstraintLayout layoutBottomSheet = (ConstraintLayout) rootView;

      id = R.id.rvCategoriesLite;
      BottomSheetRecyclerView rvCategoriesLite = rootView.findViewById(id);
      if (rvCategoriesLite == null) {
        break missingId;
      }

      id = R.id.tvLabelAllCategoriesLite;
      TextView tvLabelAllCategoriesLite = rootView.findViewById(id);
      if (tvLabelAllCategoriesLite == null) {
        break missingId;
      }

      return new BottomSheetCategoryLiteBinding((ConstraintLayout) rootView, cardView,
          ivCloseCategories, ivTransactionDetailsIcon, layoutBottomSheet, rvCategoriesLite,
          tvLabelAllCategoriesLite);
    }
    // The resource name of the failing ID goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
