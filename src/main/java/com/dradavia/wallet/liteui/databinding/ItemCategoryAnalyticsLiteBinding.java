/*
 * Binds the item_category_analytics_lite layout, exposing its root ConstraintLayout and seven
 * children: two ShapeableImageViews, four TextViews and a plain View. inflate creates a detached
 * tree, optionally adds it to a parent and passes it to bind. bind resolves the children one at a
 * time in a fixed order and constructs the instance only when all seven exist. The instance holds
 * nothing beyond these final references, so it only saves repeated findViewById calls.
 */
package com.dradavia.wallet.liteui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.liteui.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class ItemCategoryAnalyticsLiteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView ivCategoryAnalyticsIcon;

  @NonNull
  public final ShapeableImageView shapeColorMarker;

  @NonNull
  public final TextView tvCategoriesAnalyticsAmount;

  @NonNull
  public final TextView tvCategoriesAnalyticsTitle;

  @NonNull
  public final TextView tvCategoryAnalyticsCountOfTransactions;

  @NonNull
  public final TextView tvCategoryAnalyticsPercents;

  /**
   * Typed only as View, so callers get no widget-specific methods on it without casting.
   */
  @NonNull
  public final View view;

  private ItemCategoryAnalyticsLiteBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView ivCategoryAnalyticsIcon,
      @NonNull ShapeableImageView shapeColorMarker,
      @NonNull TextView tvCategoriesAnalyticsAmount,
      @NonNull TextView tvCategoriesAnalyticsTitle,
      @NonNull TextView tvCategoryAnalyticsCountOfTransactions,
      @NonNull TextView tvCategoryAnalyticsPercents, @NonNull View view) {
    this.rootView = rootView;
    this.ivCategoryAnalyticsIcon = ivCategoryAnalyticsIcon;
    this.shapeColorMarker = shapeColorMarker;
    this.tvCategoriesAnalyticsAmount = tvCategoriesAnalyticsAmount;
    this.tvCategoriesAnalyticsTitle = tvCategoriesAnalyticsTitle;
    this.tvCategoryAnalyticsCountOfTransactions = tvCategoryAnalyticsCountOfTransactions;
    this.tvCategoryAnalyticsPercents = tvCategoryAnalyticsPercents;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCategoryAnalyticsLiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCategoryAnalyticsLiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_category_analytics_lite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCategoryAnalyticsLiteBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives every missing-child check one shared exit: a break jumps past the
    // block to the code that turns the current id into an exception.
    missingId: {
      id = R.id.ivCategoryAnalyticsIcon;
      // findViewById searches rootView and its descendants, so the child may sit at any depth; a
      // view with this id that is not a ShapeableImageView fails the assignment with
      // ClassCastException.
      ShapeableImageView ivCategoryAnalyticsIcon = rootView.findViewById(id);
      if (ivCategoryAnalyticsIcon == null) {
        break missingId;
      }

      id = R.id.shapeColorMarker;
      ShapeableImageView shapeColorMarker = rootView.findViewById(id);
      if (shapeColorMarker == null) {
        break missingId;
      }

      id = R.id.tvCategoriesAnalyticsAmount;
      TextView tvCategoriesAnalyticsAmount = rootView.findViewById(id);
      if (tvCategoriesAnalyticsAmount == null) {
        break missingId;
      }

      id = R.id.tvCategoriesAnalyticsTitle;
      TextView tvCategoriesAnalyticsTitle = rootView.findViewById(id);
      if (tvCategoriesAnalyticsTitle == null) {
        break missingId;
      }

      id = R.id.tvCategoryAnalyticsCountOfTransactions;
      TextView tvCategoryAnalyticsCountOfTransactions = rootView.findViewById(id);
      if (tvCategoryAnalyticsCountOfTransactions == null) {
        break missingId;
      }

      id = R.id.tvCategoryAnalyticsPercents;
      TextView tvCategoryAnalyticsPercents = rootView.findViewById(id);
      if (tvCategoryAnalyticsPercents == null) {
        break missingId;
      }

      // This is the last lookup; if it succeeds, all seven references are non-null when the
      // constructor below runs.
      id = R.id.view;
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      return new ItemCategoryAnalyticsLiteBinding((ConstraintLayout) rootView,
          ivCategoryAnalyticsIcon, shapeColorMarker, tvCategoriesAnalyticsAmount,
          tvCategoriesAnalyticsTitle, tvCategoryAnalyticsCountOfTransactions,
          tvCategoryAnalyticsPercents, view);
    }
    // Reached only through a break, so id is the one whose lookup returned null; if
    // tvCategoriesAnalyticsTitle is absent, the later ids are never checked and the message names
    // tvCategoriesAnalyticsTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
