/*
 * Gives typed access to the views of the fragment_dashboard layout, so callers don't have to look
 * views up themselves. A caller either builds the layout through one of the inflate methods, which
 * hand the new root to bind, or calls bind directly on a tree it has already inflated. bind finds
 * every required id under the root, checks each result and passes them all to the private
 * constructor, which stores them in final fields. A missing id ends with a NullPointerException,
 * so no partly filled binding is ever returned. getRoot then gives back the root that the whole
 * tree hangs from.
 */
package com.dradavia.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.dradavia.wallet.R;
import com.dradavia.wallet.ui.custom.CollapseScrollerContentView;
import com.dradavia.wallet.ui.custom.ShadowSvgImageView;
import com.dradavia.wallet.ui.custom.SwipeRecyclerView;
import com.dradavia.wallet.ui.custom.chart.interactive.dashboard.DashboardChartView;
import com.dradavia.wallet.ui.custom.pull_to_refresh.PullToRefreshLayout;
import com.dradavia.wallet.ui.custom.seek.gas.GasTankSeekBarLayout;
import com.dradavia.wallet.ui.custom.trade.TradeView;
import com.dradavia.wallet.ui.dashboard.adapter.wallet.controller.SwipeAdapterLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public final class FragmentDashboardBinding implements ViewBinding {
  /**
   * Holds the same object as llRoot, because bind passes the cast root for both constructor
   * arguments, so getRoot() == llRoot.
   */
  @NonNull
  private final CollapseScrollerContentView rootView;

  @NonNull
  public final DashboardChartView aChartViewItem;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ConstraintLayout clDashboardGasTank;

  @NonNull
  public final ConstraintLayout flContentToolbar;

  @NonNull
  public final FrameLayout flEmptyChartContainer;

  @NonNull
  public final GasTankSeekBarLayout gasTankSeekBarLayout;

  @NonNull
  public final ImageView ivAddNewWallet;

  @NonNull
  public final ImageView ivAvatarToolbar;

  @NonNull
  public final ShadowSvgImageView ivButtonWallets;

  @NonNull
  public final ImageView ivEmptyDashboardMarker;

  @NonNull
  public final ImageView ivGasTankArrow;

  @NonNull
  public final ImageView ivSearchDashboard;

  @NonNull
  public final LinearLayout llChartContainer;

  @NonNull
  public final CoordinatorLayout llDashboardContent;

  @NonNull
  public final SwipeAdapterLayout llDashboardWallets;

  /**
   * Unlike the other fields, this one is not found by id: it is the view passed to bind, cast to
   * CollapseScrollerContentView.
   */
  @NonNull
  public final CollapseScrollerContentView llRoot;

  @NonNull
  public final NestedScrollView llTabLayout;

  @NonNull
  public final TextView maxValue;

  @NonNull
  public final ProgressBar progressBarCreateWalletState;

  @NonNull
  public final PullToRefreshLayout pullToRefreshDashboard;

  @NonNull
  public final RecyclerView rvCurrencies;

  @NonNull
  public final RecyclerView rvDashboardTimeIntervals;

  @NonNull
  public final SwipeRecyclerView rvWallets;

  @NonNull
  public final TabLayout tabSwitchLayout;

  @NonNull
  public final TradeView tradeView;

  @NonNull
  public final TextView tvChartBalance;

  @NonNull
  public final TextView tvChartBalanceAlternative;

  @NonNull
  public final TextView tvChartBalanceTime;

  @NonNull
  public final TextView tvEmptyChartTitle;

  @NonNull
  public final TextView tvGasTank;

  @NonNull
  public final TextView tvMyWallets;

  @NonNull
  public final TextView tvTitleToolbar;

  @NonNull
  public final ViewPager viewPagerSwitchedAmountView;

  /**
   * Only stores what bind hands it and checks nothing, so the fields are non-null only because
   * bind is the sole caller.
   */
  private FragmentDashboardBinding(@NonNull CollapseScrollerContentView rootView,
      @NonNull DashboardChartView aChartViewItem, @NonNull AppBarLayout appBarLayout,
      @NonNull ConstraintLayout clDashboardGasTank, @NonNull ConstraintLayout flContentToolbar,
      @NonNull FrameLayout flEmptyChartContainer,
      @NonNull GasTankSeekBarLayout gasTankSeekBarLayout, @NonNull ImageView ivAddNewWallet,
      @NonNull ImageView ivAvatarToolbar, @NonNull ShadowSvgImageView ivButtonWallets,
      @NonNull ImageView ivEmptyDashboardMarker, @NonNull ImageView ivGasTankArrow,
      @NonNull ImageView ivSearchDashboard, @NonNull LinearLayout llChartContainer,
      @NonNull CoordinatorLayout llDashboardContent, @NonNull SwipeAdapterLayout llDashboardWallets,
      @NonNull CollapseScrollerContentView llRoot, @NonNull NestedScrollView llTabLayout,
      @NonNull TextView maxValue, @NonNull ProgressBar progressBarCreateWalletState,
      @NonNull PullToRefreshLayout pullToRefreshDashboard, @NonNull RecyclerView rvCurrencies,
      @NonNull RecyclerView rvDashboardTimeIntervals, @NonNull SwipeRecyclerView rvWallets,
      @NonNull TabLayout tabSwitchLayout, @NonNull TradeView tradeView,
      @NonNull TextView tvChartBalance, @NonNull TextView tvChartBalanceAlternative,
      @NonNull TextView tvChartBalanceTime, @NonNull TextView tvEmptyChartTitle,
      @NonNull TextView tvGasTank, @NonNull TextView tvMyWallets, @NonNull TextView tvTitleToolbar,
      @NonNull ViewPager viewPagerSwitchedAmountView) {
    this.rootView = rootView;
    this.aChartViewItem = aChartViewItem;
    this.appBarLayout = appBarLayout;
    this.clDashboardGasTank = clDashboardGasTank;
    this.flContentToolbar = flContentToolbar;
    this.flEmptyChartContainer = flEmptyChartContainer;
    this.gasTankSeekBarLayout = gasTankSeekBarLayout;
    this.ivAddNewWallet = ivAddNewWallet;
    this.ivAvatarToolbar = ivAvatarToolbar;
    this.ivButtonWallets = ivButtonWallets;
    this.ivEmptyDashboardMarker = ivEmptyDashboardMarker;
    this.ivGasTankArrow = ivGasTankArrow;
    this.ivSearchDashboard = ivSearchDashboard;
    this.llChartContainer = llChartContainer;
    this.llDashboardContent = llDashboardContent;
    this.llDashboardWallets = llDashboardWallets;
    this.llRoot = llRoot;
    this.llTabLayout = llTabLayout;
    this.maxValue = maxValue;
    this.progressBarCreateWalletState = progressBarCreateWalletState;
    this.pullToRefreshDashboard = pullToRefreshDashboard;
    this.rvCurrencies = rvCurrencies;
    this.rvDashboardTimeIntervals = rvDashboardTimeIntervals;
    this.rvWallets = rvWallets;
    this.tabSwitchLayout = tabSwitchLayout;
    this.tradeView = tradeView;
    this.tvChartBalance = tvChartBalance;
    this.tvChartBalanceAlternative = tvChartBalanceAlternative;
    this.tvChartBalanceTime = tvChartBalanceTime;
    this.tvEmptyChartTitle = tvEmptyChartTitle;
    this.tvGasTank = tvGasTank;
    this.tvMyWallets = tvMyWallets;
    this.tvTitleToolbar = tvTitleToolbar;
    this.viewPagerSwitchedAmountView = viewPagerSwitchedAmountView;
  }

  /**
   * Returns the view that inflate created or that was given to bind, already narrowed to the
   * layout's root type, so callers need no cast.
   */
  @Override
  @NonNull
  public CollapseScrollerContentView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root's layout_ attributes are not turned
    // into layout params. Use the three-argument form when the layout will sit inside a known
    // ViewGroup.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, even when attachToParent is true. The parent is passed only so
    // the root's layout params are built for it. Attaching is done by addView afterwards, so the
    // returned view is the layout root and not the parent.
    View root = inflater.inflate(R.layout.fragment_dashboard, parent, false);
    // parent may be null only when attachToParent is false; with true and a null parent, addView
    // is called on null and throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so if a required view is missing, the root has already been added
    // to parent by the time the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static FragmentDashboardBinding bind(@NonNull View rootView) {
    // Views are looked up in order; the first missing one leaves the block with its id.
    int id;
    // Each step sets id before its lookup, so when a break jumps past the return, id names exactly
    // the lookup that came back null. Setting id after findViewById would report the previous view
    // instead.
    missingId: {
      id = R.id.aChartViewItem;
      // findViewById checks rootView itself and then its descendants. If the id belongs to a view
      // of another type, the cast throws ClassCastException instead of giving null, so that case
      // never reaches the missing-id message.
      DashboardChartView aChartViewItem = (DashboardChartView) rootView.findViewById(id);
      if (aChartViewItem == null) {
        break missingId;
      }

      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = (AppBarLayout) rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.clDashboardGasTank;
      ConstraintLayout clDashboardGasTank = (ConstraintLayout) rootView.findViewById(id);
      if (clDashboardGasTank == null) {
        break missingId;
      }

      id = R.id.flContentToolbar;
      // This field and the one above share the ConstraintLayout type and differ only by id, so if
      // their ids were swapped in the layout, both casts would still succeed and nothing here
      // would notice.
      ConstraintLayout flContentToolbar = (ConstraintLayout) rootView.findViewById(id);
      if (flContentToolbar == null) {
        break missingId;
      }

      id = R.id.flEmptyChartContainer;
      FrameLayout flEmptyChartContainer = (FrameLayout) rootView.findViewById(id);
      if (flEmptyChartContainer == null) {
        break missingId;
      }

      id = R.id.gasTankSeekBarLayout;
      GasTankSeekBarLayout gasTankSeekBarLayout = (GasTankSeekBarLayout) rootView.findViewById(id);
      if (gasTankSeekBarLayout == null) {
        break missingId;
      }

      // Example: if the layout lacked ivAddNewWallet, the six lookups above succeed, id is set
      // here, the null check breaks, and the message names this id. The lookups after this one
      // never run, so any later missing view goes unreported until this one is present.
      id = R.id.ivAddNewWallet;
      ImageView ivAddNewWallet = (ImageView) rootView.findViewById(id);
      if (ivAddNewWallet == null) {
        break missingId;
      }

      id = R.id.ivAvatarToolbar;
      ImageView ivAvatarToolbar = (ImageView) rootView.findViewById(id);
      if (ivAvatarToolbar == null) {
        break missingId;
      }

      id = R.id.ivButtonWallets;
      ShadowSvgImageView ivButtonWallets = (ShadowSvgImageView) rootView.findViewById(id);
      if (ivButtonWallets == null) {
        break missingId;
      }

      id = R.id.ivEmptyDashboardMarker;
      ImageView ivEmptyDashboardMarker = (ImageView) rootView.findViewById(id);
      if (ivEmptyDashboardMarker == null) {
        break missingId;
      }

      id = R.id.ivGasTankArrow;
      ImageView ivGasTankArrow = (ImageView) rootView.findViewById(id);
      if (ivGasTankArrow == null) {
        break missingId;
      }

      id = R.id.ivSearchDashboard;
      ImageView ivSearchDashboard = (ImageView) rootView.findViewById(id);
      if (ivSearchDashboard == null) {
        break missingId;
      }

      id = R.id.llChartContainer;
      LinearLayout llChartContainer = (LinearLayout) rootView.findViewById(id);
      if (llChartContainer == null) {
        break missingId;
      }

      id = R.id.llDashboardContent;
      CoordinatorLayout llDashboardContent = (CoordinatorLayout) rootView.findViewById(id);
      if (llDashboardContent == null) {
        break missingId;
      }

      id = R.id.llDashboardWallets;
      SwipeAdapterLayout llDashboardWallets = (SwipeAdapterLayout) rootView.findViewById(id);
      if (llDashboardWallets == null) {
        break missingId;
      }

      // The root is used directly rather than searched for, so it needs no null check. The cast
      // requires bind's argument to be a CollapseScrollerContentView; any other root fails here
      // with ClassCastException even if every id exists, and only views checked before this point
      // can report a missing id.
      CollapseScrollerContentView llRoot = (CollapseScrollerContentView) rootView;

      id = R.id.llTabLayout;
      NestedScrollView llTabLayout = (NestedScrollView) rootView.findViewById(id);
      if (llTabLayout == null) {
        break missingId;
      }

      id = R.id.maxValue;
      TextView maxValue = (TextView) rootView.findViewById(id);
      if (maxValue == null) {
        break missingId;
      }

      id = R.id.progressBarCreateWalletState;
      ProgressBar progressBarCreateWalletState = (ProgressBar) rootView.findViewById(id);
      if (progressBarCreateWalletState == null) {
        break missingId;
      }

      id = R.id.pullToRefreshDashboard;
      PullToRefreshLayout pullToRefreshDashboard = (PullToRefreshLayout) rootView.findViewById(id);
      if (pullToRefreshDashboard == null) {
        break missingId;
      }

      id = R.id.rvCurrencies;
      RecyclerView rvCurrencies = (RecyclerView) rootView.findViewById(id);
      if (rvCurrencies == null) {
        break missingId;
      }

      id = R.id.rvDashboardTimeIntervals;
      RecyclerView rvDashboardTimeIntervals = (RecyclerView) rootView.findViewById(id);
      if (rvDashboardTimeIntervals == null) {
        break missingId;
      }

      id = R.id.rvWallets;
      SwipeRecyclerView rvWallets = (SwipeRecyclerView) rootView.findViewById(id);
      if (rvWallets == null) {
        break missingId;
      }

      id = R.id.tabSwitchLayout;
      TabLayout tabSwitchLayout = (TabLayout) rootView.findViewById(id);
      if (tabSwitchLayout == null) {
        break missingId;
      }

      id = R.id.tradeView;
      TradeView tradeView = (TradeView) rootView.findViewById(id);
      if (tradeView == null) {
        break missingId;
      }

      id = R.id.tvChartBalance;
      TextView tvChartBalance = (TextView) rootView.findViewById(id);
      if (tvChartBalance == null) {
        break missingId;
      }

      id = R.id.tvChartBalanceAlternative;
      TextView tvChartBalanceAlternative = (TextView) rootView.findViewById(id);
      if (tvChartBalanceAlternative == null) {
        break missingId;
      }

      id = R.id.tvChartBalanceTime;
      TextView tvChartBalanceTime = (TextView) rootView.findViewById(id);
      if (tvChartBalanceTime == null) {
        break missingId;
      }

      id = R.id.tvEmptyChartTitle;
      TextView tvEmptyChartTitle = (TextView) rootView.findViewById(id);
      if (tvEmptyChartTitle == null) {
        break missingId;
      }

      id = R.id.tvGasTank;
      TextView tvGasTank = (TextView) rootView.findViewById(id);
      if (tvGasTank == null) {
        break missingId;
      }

      id = R.id.tvMyWallets;
      TextView tvMyWallets = (TextView) rootView.findViewById(id);
      if (tvMyWallets == null) {
        break missingId;
      }

      id = R.id.tvTitleToolbar;
      TextView tvTitleToolbar = (TextView) rootView.findViewById(id);
      if (tvTitleToolbar == null) {
        break missingId;
      }

      // This is the last check. Any further view that bind must require needs its own step inside
      // this block, before the return, with id set first.
      id = R.id.viewPagerSwitchedAmountView;
      ViewPager viewPagerSwitchedAmountView = (ViewPager) rootView.findViewById(id);
      if (viewPagerSwitchedAmountView == null) {
        break missingId;
      }

      // Reached only when every lookup was non-null; llRoot is passed twice, once as the stored
      // root and once as its own public field.
      return new FragmentDashboardBinding(llRoot, aChartViewItem,
          appBarLayout, clDashboardGasTank, flContentToolbar, flEmptyChartContainer,
          gasTankSeekBarLayout, ivAddNewWallet, ivAvatarToolbar, ivButtonWallets,
          ivEmptyDashboardMarker, ivGasTankArrow, ivSearchDashboard, llChartContainer,
          llDashboardContent, llDashboardWallets, llRoot, llTabLayout, maxValue,
          progressBarCreateWalletState, pullToRefreshDashboard, rvCurrencies,
          rvDashboardTimeIntervals, rvWallets, tabSwitchLayout, tradeView, tvChartBalance,
          tvChartBalanceAlternative, tvChartBalanceTime, tvEmptyChartTitle, tvGasTank, tvMyWallets,
          tvTitleToolbar, viewPagerSwitchedAmountView);
    }
    // Reached only through a break, so id always holds the failed lookup. getResourceName turns
    // that int into a package:type/entry name, so the message ends in something like id/maxValue
    // rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null keeps bind's @NonNull result true: a caller gets
    // either a complete binding or this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
