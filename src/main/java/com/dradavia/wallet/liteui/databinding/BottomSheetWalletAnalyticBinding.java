/*
 * Wraps the bottom_sheet_wallet_analytic layout, whose views include the custom chart and marker
 * popup views, a progress view, a RecyclerView and an empty-chart container with its title. Both
 * inflate overloads hand the inflated root to bind. bind checks all eleven required children by id
 * in field order and throws on the first missing one. Only a fully resolved set reaches the
 * private constructor, so callers can use every field without null checks.
 */
package com.dradavia.wallet.liteui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.liteui.R;
import com.dradavia.wallet.liteui.custom.switcher.BalanceMarketSwitcher;
import com.dradavia.wallet.liteui.dialog.analytic.full.chart.AnalyticMarkerLitePopup;
import com.dradavia.wallet.liteui.dialog.analytic.full.chart.AnalyticsChartLiteView;
import com.dradavia.wallet.ui.custom.LiquidProgressView;

public final class BottomSheetWalletAnalyticBinding implements ViewBinding {
  /**
   * Top-level view of the layout, returned by getRoot; bind casts to ConstraintLayout, so the root
   * must have that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AnalyticsChartLiteView analyticChartLite;

  /**
   * Found by id like the other children, so the marker popup must exist in the layout tree itself
   * for bind to succeed.
   */
  @NonNull
  public final AnalyticMarkerLitePopup analyticMarkerPopupLite;

  @NonNull
  public final BalanceMarketSwitcher balanceMarketSwitcher;

  @NonNull
  public final CardView cardView;

  /**
   * Like every field here, this container is required by bind; its presence is checked regardless
   * of whether it is shown.
   */
  @NonNull
  public final FrameLayout flEmptyChartContainer;

  @NonNull
  public final ImageView ivCloseAnalytic;

  @NonNull
  public final ImageView ivRefresh;

  @NonNull
  public final LiquidProgressView progressLoadChart;

  @NonNull
  public final RecyclerView rvAnalyticsTimeIntervals;

  @NonNull
  public final TextView tvEmptyChartTitle;

  @NonNull
  public final TextView tvTitleSelectWallet;

  /**
   * Private, so the only way to obtain an instance is through bind, after all eleven lookups
   * succeed.
   */
  private BottomSheetWalletAnalyticBinding(@NonNull ConstraintLayout rootView,
      @NonNull AnalyticsChartLiteView analyticChartLite,
      @NonNull AnalyticMarkerLitePopup analyticMarkerPopupLite,
      @NonNull BalanceMarketSwitcher balanceMarketSwitcher, @NonNull CardView cardView,
      @NonNull FrameLayout flEmptyChartContainer, @NonNull ImageView ivCloseAnalytic,
      @NonNull ImageView ivRefresh, @NonNull LiquidProgressView progressLoadChart,
      @NonNull RecyclerView rvAnalyticsTimeIntervals, @NonNull TextView tvEmptyChartTitle,
      @NonNull TextView tvTitleSelectWallet) {
    this.rootView = rootView;
    this.analyticChartLite = analyticChartLite;
    this.analyticMarkerPopupLite = analyticMarkerPopupLite;
    this.balanceMarketSwitcher = balanceMarketSwitcher;
    this.cardView = cardView;
    this.flEmptyChartContainer = flEmptyChartContainer;
    this.ivCloseAnalytic = ivCloseAnalytic;
    this.ivRefresh = ivRefresh;
    this.progressLoadChart = progressLoadChart;
    this.rvAnalyticsTimeIntervals = rvAnalyticsTimeIntervals;
    this.tvEmptyChartTitle = tvEmptyChartTitle;
    this.tvTitleSelectWallet = tvTitleSelectWallet;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetWalletAnalyticBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, leaving the root detached and without container-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetWalletAnalyticBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when a parent is present. The parent only yields
    // layout params, and manual attachment below keeps bind working on the layout root rather than
    // on the parent.
    View root = inflater.inflate(R.layout.bottom_sheet_wallet_analytic, parent, false);
    // Requires a non-null parent when true; a null parent makes addView throw a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetWalletAnalyticBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // The labeled block turns each null result into a jump past the return, with id left at the
    // failing lookup. For example, if progressLoadChart is absent, the eight earlier lookups
    // succeed, id is set to R.id.progressLoadChart, and the rest are skipped.
    missingId: {
      id = R.id.analyticChartLite;
      AnalyticsChartLiteView analyticChartLite = rootView.findViewById(id);
      if (analyticChartLite == null) {
        break missingId;
      }

      id = R.id.analyticMarkerPopupLite;
      AnalyticMarkerLitePopup analyticMarkerPopupLite = rootView.findViewById(id);
      if (analyticMarkerPopupLite == null) {
        break missingId;
      }

      id = R.id.balanceMarketSwitcher;
      BalanceMarketSwitcher balanceMarketSwitcher = rootView.findViewById(id);
      if (balanceMarketSwitcher == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.flEmptyChartContainer;
      FrameLayout flEmptyChartContainer = rootView.findViewById(id);
      if (flEmptyChartContainer == null) {
        break missingId;
      }

      id = R.id.ivCloseAnalytic;
      ImageView ivCloseAnalytic = rootView.findViewById(id);
      if (ivCloseAnalytic == null) {
        break missingId;
      }

      id = R.id.ivRefresh;
      ImageView ivRefresh = rootView.findViewById(id);
      if (ivRefresh == null) {
        break missingId;
      }

      id = R.id.progressLoadChart;
      LiquidProgressView progressLoadChart = rootView.findViewById(id);
      if (progressLoadChart == null) {
        break missingId;
      }

      id = R.id.rvAnalyticsTimeIntervals;
      RecyclerView rvAnalyticsTimeIntervals = rootView.findViewById(id);
      if (rvAnalyticsTimeIntervals == null) {
        break missingId;
      }

      id = R.id.tvEmptyChartTitle;
      TextView tvEmptyChartTitle = rootView.findViewById(id);
      if (tvEmptyChartTitle == null) {
        break missingId;
      }

      id = R.id.tvTitleSelectWallet;
      TextView tvTitleSelectWallet = rootView.findViewById(id);
      if (tvTitleSelectWallet == null) {
        break missingId;
      }

      // Reached only when all eleven views were found. The cast throws ClassCastException if the
      // view passed to bind is not a ConstraintLayout.
      return new BottomSheetWalletAnalyticBinding((ConstraintLayout) rootView, analyticChartLite,
          analyticMarkerPopupLite, balanceMarketSwitcher, cardView, flEmptyChartContainer,
          ivCloseAnalytic, ivRefresh, progressLoadChart, rvAnalyticsTimeIntervals,
          tvEmptyChartTitle, tvTitleSelectWallet);
    }
    // The numeric id is resolved to a package:id/name string so the exception identifies the view,
    // for example one ending in id/ivRefresh.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
