/*
 * Wraps an inflated fragment_spending layout whose root is a MotionLayout, and holds nine of its
 * child views in final fields so callers need not look them up again. Both inflate overloads end
 * in bind. bind looks up each required child by id in a fixed order and builds the object only
 * after all nine are found. If any child is absent, bind throws a NullPointerException naming the
 * first missing id, so a layout edit that drops or renames one of these ids fails at bind time
 * rather than at first use.
 */
package com.dradavia.wallet.liteui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.liteui.R;
import com.dradavia.wallet.liteui.custom.chart.PieDataChartSpending;
import com.dradavia.wallet.liteui.custom.toolbar.Toolbar;

public final class FragmentSpendingBinding implements ViewBinding {
  /**
   * Private so the root is reached only through getRoot, which hands it back already typed as
   * MotionLayout.
   */
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final LinearLayout balanceContainer;

  @NonNull
  public final PieDataChartSpending pieChart;

  @NonNull
  public final RecyclerView rvCategoriesRv;

  @NonNull
  public final RecyclerView rvSpendingTimeIntervals;

  @NonNull
  public final ImageView shadowBackground;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvCategoriesLabel;

  @NonNull
  public final TextView tvTotalSpendingAmount;

  @NonNull
  public final TextView tvTotalSpendingLabel;

  /**
   * Private so instances come only from bind, which has already checked every argument for null.
   */
  private FragmentSpendingBinding(@NonNull MotionLayout rootView,
      @NonNull LinearLayout balanceContainer, @NonNull PieDataChartSpending pieChart,
      @NonNull RecyclerView rvCategoriesRv, @NonNull RecyclerView rvSpendingTimeIntervals,
      @NonNull ImageView shadowBackground, @NonNull Toolbar toolbar,
      @NonNull TextView tvCategoriesLabel, @NonNull TextView tvTotalSpendingAmount,
      @NonNull TextView tvTotalSpendingLabel) {
    this.rootView = rootView;
    this.balanceContainer = balanceContainer;
    this.pieChart = pieChart;
    this.rvCategoriesRv = rvCategoriesRv;
    this.rvSpendingTimeIntervals = rvSpendingTimeIntervals;
    this.shadowBackground = shadowBackground;
    this.toolbar = toolbar;
    this.tvCategoriesLabel = tvCategoriesLabel;
    this.tvTotalSpendingAmount = tvTotalSpendingAmount;
    this.tvTotalSpendingLabel = tvTotalSpendingLabel;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSpendingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a parent and stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSpendingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false, so LayoutInflater uses it only to build the
    // root's layout params. Attaching, when asked, happens on the next lines, and bind then runs
    // on the same root either way.
    View root = inflater.inflate(R.layout.fragment_spending, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSpendingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that cannot be found.
    int id;
    // id always holds the id tried last. When a null check breaks out of this block, the code
    // after it can name exactly that view, and the later lookups are skipped.
    missingId: {
      id = R.id.balanceContainer;
      LinearLayout balanceContainer = rootView.findViewById(id);
      if (balanceContainer == null) {
        break missingId;
      }

      id = R.id.pieChart;
      PieDataChartSpending pieChart = rootView.findViewById(id);
      if (pieChart == null) {
        break missingId;
      }

      id = R.id.rvCategoriesRv;
      RecyclerView rvCategoriesRv = rootView.findViewById(id);
      if (rvCategoriesRv == null) {
        break missingId;
      }

      id = R.id.rvSpendingTimeIntervals;
      RecyclerView rvSpendingTimeIntervals = rootView.findViewById(id);
      if (rvSpendingTimeIntervals == null) {
        break missingId;
      }

      id = R.id.shadowBackground;
      ImageView shadowBackground = rootView.findViewById(id);
      if (shadowBackground == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvCategoriesLabel;
      TextView tvCategoriesLabel = rootView.findViewById(id);
      if (tvCategoriesLabel == null) {
        break missingId;
      }

      id = R.id.tvTotalSpendingAmount;
      TextView tvTotalSpendingAmount = rootView.findViewById(id);
      if (tvTotalSpendingAmount == null) {
        break missingId;
      }

      id = R.id.tvTotalSpendingLabel;
      TextView tvTotalSpendingLabel = rootView.findViewById(id);
      if (tvTotalSpendingLabel == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a MotionLayout. A root of another type throws
      // ClassCastException here instead of the missing-view error.
      return new FragmentSpendingBinding((MotionLayout) rootView, balanceContainer, pieChart,
          rvCategoriesRv, rvSpendingTimeIntervals, shadowBackground, toolbar, tvCategoriesLabel,
          tvTotalSpendingAmount, tvTotalSpendingLabel);
    }
    // getResourceName turns the numeric id into its full resource name, of the form
    // <package>:id/pieChart when the pie chart lookup failed, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
