/*
 * Ties the fragment_analytic layout to typed references. inflate builds the view tree from that
 * layout resource and hands its root to bind. bind finds each of the twenty-three required
 * descendants by ID and passes them, with the root, to the private constructor. A caller either
 * gets a binding whose every field holds a view of the declared class, or an exception naming the
 * first ID the tree lacks. The fields are final and set only in that constructor, so a binding
 * keeps pointing at the same views, and a new tree needs a fresh inflate or bind.
 */
package com.dradavia.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.dradavia.wallet.R;
import com.dradavia.wallet.ui.custom.CollapseScrollerContentView;
import com.dradavia.wallet.ui.custom.PricePercentageView;
import com.dradavia.wallet.ui.custom.chart.interactive.analytics.AnalyticMarkerPopup;
import com.dradavia.wallet.ui.custom.chart.interactive.analytics.AnalyticsChartView;
import com.dradavia.wallet.ui.custom.pull_to_refresh.PullToRefreshLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

/**
 * Implements ViewBinding so code written against that interface can reach the root through
 * getRoot. Instances come only from bind, because the constructor is private.
 */
public final class FragmentAnalyticBinding implements ViewBinding {
  /**
   * The root handed to bind, kept private and exposed only through getRoot. Its static type is
   * FrameLayout because bind casts it to that class.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public field below is final, non-null once bind returns, and typed exactly as bind looked
   * it up.
   */
  @NonNull
  public final AnalyticMarkerPopup analyticMarkerPopup;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final AnalyticsChartView chartViewAnalytic;

  @NonNull
  public final NestedScrollView clBalance;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarAnalytic;

  @NonNull
  public final FrameLayout flEmptyChartContainer;

  @NonNull
  public final ImageView ivAvatarToolbar;

  @NonNull
  public final ImageView ivEmptyDashboardMarker;

  @NonNull
  public final ImageView ivSearchDashboard;

  @NonNull
  public final CoordinatorLayout llAnalyticsContent;

  @NonNull
  public final CollapseScrollerContentView llRoot;

  @NonNull
  public final NestedScrollView nestedScrollContent;

  @NonNull
  public final PricePercentageView ppvAnalyticBalance;

  @NonNull
  public final PullToRefreshLayout pullToRefreshAnalytics;

  @NonNull
  public final RecyclerView rvAnalyticsTimeIntervals;

  @NonNull
  public final LinearLayout scrollableContent;

  @NonNull
  public final Space space;

  @NonNull
  public final TabLayout tabLayoutAnalytics;

  @NonNull
  public final TextView tvAnalyticBalance;

  @NonNull
  public final TextView tvAnalyticsLabelTotalBalance;

  @NonNull
  public final TextView tvEmptyChartTitle;

  @NonNull
  public final TextView tvTitleToolbar;

  @NonNull
  public final ViewPager viewPagerAnalytic;

  /**
   * Stores the views exactly as bind found them and performs no checks of its own. The non-null
   * guarantee therefore rests entirely on bind having rejected every null lookup first.
   */
  private FragmentAnalyticBinding(@NonNull FrameLayout rootView,
      @NonNull AnalyticMarkerPopup analyticMarkerPopup, @NonNull AppBarLayout appBarLayout,
      @NonNull AnalyticsChartView chartViewAnalytic, @NonNull NestedScrollView clBalance,
      @NonNull CollapsingToolbarLayout collapsingToolbarAnalytic,
      @NonNull FrameLayout flEmptyChartContainer, @NonNull ImageView ivAvatarToolbar,
      @NonNull ImageView ivEmptyDashboardMarker, @NonNull ImageView ivSearchDashboard,
      @NonNull CoordinatorLayout llAnalyticsContent, @NonNull CollapseScrollerContentView llRoot,
      @NonNull NestedScrollView nestedScrollContent, @NonNull PricePercentageView ppvAnalyticBalance,
      @NonNull PullToRefreshLayout pullToRefreshAnalytics,
      @NonNull RecyclerView rvAnalyticsTimeIntervals, @NonNull LinearLayout scrollableContent,
      @NonNull Space space, @NonNull TabLayout tabLayoutAnalytics,
      @NonNull TextView tvAnalyticBalance, @NonNull TextView tvAnalyticsLabelTotalBalance,
      @NonNull TextView tvEmptyChartTitle, @NonNull TextView tvTitleToolbar,
      @NonNull ViewPager viewPagerAnalytic) {
    this.rootView = rootView;
    this.analyticMarkerPopup = analyticMarkerPopup;
    this.appBarLayout = appBarLayout;
    this.chartViewAnalytic = chartViewAnalytic;
    this.clBalance = clBalance;
    this.collapsingToolbarAnalytic = collapsingToolbarAnalytic;
    this.flEmptyChartContainer = flEmptyChartContainer;
    this.ivAvatarToolbar = ivAvatarToolbar;
    this.ivEmptyDashboardMarker = ivEmptyDashboardMarker;
    this.ivSearchDashboard = ivSearchDashboard;
    this.llAnalyticsContent = llAnalyticsContent;
    this.llRoot = llRoot;
    this.nestedScrollContent = nestedScrollContent;
    this.ppvAnalyticBalance = ppvAnalyticBalance;
    this.pullToRefreshAnalytics = pullToRefreshAnalytics;
    this.rvAnalyticsTimeIntervals = rvAnalyticsTimeIntervals;
    this.scrollableContent = scrollableContent;
    this.space = space;
    this.tabLayoutAnalytics = tabLayoutAnalytics;
    this.tvAnalyticBalance = tvAnalyticBalance;
    this.tvAnalyticsLabelTotalBalance = tvAnalyticsLabelTotalBalance;
    this.tvEmptyChartTitle = tvEmptyChartTitle;
    this.tvTitleToolbar = tvTitleToolbar;
    this.viewPagerAnalytic = viewPagerAnalytic;
  }

  /**
   * Narrows the interface's View return type to FrameLayout, so callers get the root without a
   * cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attaching. The root then gets no layout params
   * from a parent, and the caller must add it to a hierarchy itself.
   */
  @NonNull
  public static FragmentAnalyticBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAnalyticBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params for the root from parent
    // without adding it. Attaching is done separately below so that bind always receives the
    // layout's own root; with true, the inflater would return the parent instead.
    View root = inflater.inflate(R.layout.fragment_analytic, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree whose root is a FrameLayout and that holds all twenty-three IDs,
   * whether it came from inflate above or was inflated elsewhere.
   */
  @NonNull
  public static FragmentAnalyticBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out and is reported by ID.
    int id;
    // id is reassigned before every findViewById, so when a break lands after this block it holds
    // the ID of the lookup that failed. Lookups run in alphabetical order of ID name. If
    // appBarLayout and space are both absent, only appBarLayout is reported and the later IDs are
    // never searched.
    missingId: {
      id = R.id.analyticMarkerPopup;
      // findViewById searches rootView itself and all its descendants. The result is cast to the
      // declared type on assignment, so a view with this ID but a different class throws
      // ClassCastException instead of reaching the null check.
      AnalyticMarkerPopup analyticMarkerPopup = rootView.findViewById(id);
      if (analyticMarkerPopup == null) {
        break missingId;
      }

      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.chartViewAnalytic;
      AnalyticsChartView chartViewAnalytic = rootView.findViewById(id);
      if (chartViewAnalytic == null) {
        break missingId;
      }

      id = R.id.clBalance;
      NestedScrollView clBalance = rootView.findViewById(id);
      if (clBalance == null) {
        break missingId;
      }

      id = R.id.collapsingToolbarAnalytic;
      CollapsingToolbarLayout collapsingToolbarAnalytic = rootView.findViewById(id);
      if (collapsingToolbarAnalytic == null) {
        break missingId;
      }

      id = R.id.flEmptyChartContainer;
      FrameLayout flEmptyChartContainer = rootView.findViewById(id);
      if (flEmptyChartContainer == null) {
        break missingId;
      }

      id = R.id.ivAvatarToolbar;
      ImageView ivAvatarToolbar = rootView.findViewById(id);
      if (ivAvatarToolbar == null) {
        break missingId;
      }

      id = R.id.ivEmptyDashboardMarker;
      ImageView ivEmptyDashboardMarker = rootView.findViewById(id);
      if (ivEmptyDashboardMarker == null) {
        break missingId;
      }

      id = R.id.ivSearchDashboard;
      ImageView ivSearchDashboard = rootView.findViewById(id);
      if (ivSearchDashboard == null) {
        break missingId;
      }

      id = R.id.llAnalyticsContent;
      CoordinatorLayout llAnalyticsContent = rootView.findViewById(id);
      if (llAnalyticsContent == null) {
        break missingId;
      }

      id = R.id.llRoot;
      CollapseScrollerContentView llRoot = rootView.findViewById(id);
      if (llRoot == null) {
        break missingId;
      }

      id = R.id.nestedScrollContent;
      NestedScrollView nestedScrollContent = rootView.findViewById(id);
      if (nestedScrollContent == null) {
        break missingId;
      }

      id = R.id.ppvAnalyticBalance;
      PricePercentageView ppvAnalyticBalance = rootView.findViewById(id);
      if (ppvAnalyticBalance == null) {
        break missingId;
      }

      id = R.id.pullToRefreshAnalytics;
      PullToRefreshLayout pullToRefreshAnalytics = rootView.findViewById(id);
      if (pullToRefreshAnalytics == null) {
        break missingId;
      }

      id = R.id.rvAnalyticsTimeIntervals;
      RecyclerView rvAnalyticsTimeIntervals = rootView.findViewById(id);
      if (rvAnalyticsTimeIntervals == null) {
        break missingId;
      }

      id = R.id.scrollableContent;
      LinearLayout scrollableContent = rootView.findViewById(id);
      if (scrollableContent == null) {
        break missingId;
      }

      // Even the Space view, which draws nothing, is required; a layout without this ID fails to
      // bind.
      id = R.id.space;
      Space space = rootView.findViewById(id);
      if (space == null) {
        break missingId;
      }

      id = R.id.tabLayoutAnalytics;
      TabLayout tabLayoutAnalytics = rootView.findViewById(id);
      if (tabLayoutAnalytics == null) {
        break missingId;
      }

      id = R.id.tvAnalyticBalance;
      TextView tvAnalyticBalance = rootView.findViewById(id);
      if (tvAnalyticBalance == null) {
        break missingId;
      }

      id = R.id.tvAnalyticsLabelTotalBalance;
      TextView tvAnalyticsLabelTotalBalance = rootView.findViewById(id);
      if (tvAnalyticsLabelTotalBalance == null) {
        break missingId;
      }

      id = R.id.tvEmptyChartTitle;
      TextView tvEmptyChartTitle = rootView.findViewById(id);
      if (tvEmptyChartTitle == null) {
        break missingId;
      }

      id = R.id.tvTitleToolbar;
      TextView tvTitleToolbar = rootView.findViewById(id);
      if (tvTitleToolbar == null) {
        break missingId;
      }

      // Last lookup; only after it passes does control reach the constructor call below.
      id = R.id.viewPagerAnalytic;
      ViewPager viewPagerAnalytic = rootView.findViewById(id);
      if (viewPagerAnalytic == null) {
        break missingId;
      }

      // The cast assumes the root is a FrameLayout. Any other root class throws ClassCastException
      // here, even after all twenty-three lookups have succeeded.
      return new FragmentAnalyticBinding((FrameLayout) rootView, analyticMarkerPopup, appBarLayout,
          chartViewAnalytic, clBalance, collapsingToolbarAnalytic, flEmptyChartContainer,
          ivAvatarToolbar, ivEmptyDashboardMarker, ivSearchDashboard, llAnalyticsContent, llRoot,
          nestedScrollContent, ppvAnalyticBalance, pullToRefreshAnalytics, rvAnalyticsTimeIntervals,
          scrollableContent, space, tabLayoutAnalytics, tvAnalyticBalance,
          tvAnalyticsLabelTotalBalance, tvEmptyChartTitle, tvTitleToolbar, viewPagerAnalytic);
    }
    // Reached only through a break, so id is the first missing ID. getResourceName turns it into
    // the package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as an unchecked NullPointerException, so callers need not catch
    // it. A layout mismatch surfaces at bind time rather than at the first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
