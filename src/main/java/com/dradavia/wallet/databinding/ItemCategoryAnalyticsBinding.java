/*
 * Binds the per-category analytics row to typed fields: an icon, a progress bar, four text views
 * and a plain View. inflate passes the inflated root to bind, which resolves the seven children in
 * a fixed order. If one is absent, bind leaves the labelled block and throws naming that resource
 * id; when all are present it passes them to the private constructor. The root must be a
 * ConstraintLayout because bind casts it, and getRoot returns that same object.
 */
package com.dradavia.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.R;

public final class ItemCategoryAnalyticsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCategoryAnalyticsIcon;

  /**
   * Only the reference is stored; setting the bar's progress and maximum is left to the caller.
   */
  @NonNull
  public final ProgressBar progressBarCategoriesAnalytics;

  @NonNull
  public final TextView tvCategoriesAnalyticsAmount;

  @NonNull
  public final TextView tvCategoriesAnalyticsTitle;

  @NonNull
  public final TextView tvCategoryAnalyticsCountOfTransactions;

  @NonNull
  public final TextView tvCategoryAnalyticsPercents;

  /**
   * Found under the plain id view, so it is typed only as View and carries no widget-specific API.
   */
  @NonNull
  public final View view;

  private ItemCategoryAnalyticsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCategoryAnalyticsIcon,
      @NonNull ProgressBar progressBarCategoriesAnalytics,
      @NonNull TextView tvCategoriesAnalyticsAmount, @NonNull TextView tvCategoriesAnalyticsTitle,
      @NonNull TextView tvCategoryAnalyticsCountOfTransactions,
      @NonNull TextView tvCategoryAnalyticsPercents, @NonNull View view) {
    this.rootView = rootView;
    this.ivCategoryAnalyticsIcon = ivCategoryAnalyticsIcon;
    this.progressBarCategoriesAnalytics = progressBarCategoriesAnalytics;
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
  public static ItemCategoryAnalyticsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes get no matching layout params. The
    // three-argument form with a parent and attachToParent false applies them without adding the
    // view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCategoryAnalyticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching happens in the addView below, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_category_analytics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCategoryAnalyticsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be named in the error below.
    int id;
    // Example: if the first four lookups succeed and tvCategoryAnalyticsCountOfTransactions is
    // absent, id holds that fifth id when the block is left, and the two remaining lookups are
    // skipped.
    missingId: {
      id = R.id.ivCategoryAnalyticsIcon;
      ImageView ivCategoryAnalyticsIcon = rootView.findViewById(id);
      if (ivCategoryAnalyticsIcon == null) {
        break missingId;
      }

      id = R.id.progressBarCategoriesAnalytics;
      ProgressBar progressBarCategoriesAnalytics = rootView.findViewById(id);
      if (progressBarCategoriesAnalytics == null) {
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

      id = R.id.view;
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      return new ItemCategoryAnalyticsBinding((ConstraintLayout) rootView, ivCategoryAnalyticsIcon,
          progressBarCategoriesAnalytics, tvCategoriesAnalyticsAmount, tvCategoriesAnalyticsTitle,
          tvCategoryAnalyticsCountOfTransactions, tvCategoryAnalyticsPercents, view);
    }
    // getResourceName maps the numeric id back to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
