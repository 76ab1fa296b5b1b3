/*
 * Holds direct references to the views of the analytic bottom sheet layout, so callers reach them
 * without repeated lookups. Both inflate overloads inflate R.layout.bottom_sheet_analytic and pass
 * the root to bind. bind looks up each required view by id and builds the holder only when all of
 * them are present. The root is kept privately and handed out through getRoot.
 */
package com.dradavia.wallet.liteui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.liteui.R;
import com.dradavia.wallet.liteui.dialog.analytic.full.chart.AnalyticMarkerLitePopup;
import com.dradavia.wallet.liteui.dialog.analytic.full.chart.AnalyticsChartLiteView;

public final class BottomSheetAnalyticBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AnalyticsChartLiteView analyticChartLite;

  @NonNull
  public final AnalyticMarkerLitePopup analyticMarkerPopupLite;

  @NonNull
  public final ImageView ivCloseAnalytic;

  @NonNull
  public final ImageView ivRefresh;

  @NonNull
  public final RecyclerView rvAnalyticsTimeIntervals;

  private BottomSheetAnalyticBinding(@NonNull ConstraintLayout rootView,
      @NonNull AnalyticsChartLiteView analyticChartLite,
      @NonNull AnalyticMarkerLitePopup analyticMarkerPopupLite, @NonNull ImageView ivCloseAnalytic,
      @NonNull ImageView ivRefresh, @NonNull RecyclerView rvAnalyticsTimeIntervals) {
    this.rootView = rootView;
    this.analyticChartLite = analyticChartLite;
    this.analyticMarkerPopupLite = analyticMarkerPopupLite;
    this.ivCloseAnalytic = ivCloseAnalytic;
    this.ivRefresh = ivRefresh;
    this.rvAnalyticsTimeIntervals = rvAnalyticsTimeIntervals;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetAnalyticBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container layout params are applied and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetAnalyticBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false and adds the view by hand afterwards; when attachToParent
    // is true, parent must not be null, since addView is called on it.
    View root = inflater.inflate(R.layout.bottom_sheet_analytic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetAnalyticBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its id before searching, so when a view is missing the break leaves id
    // naming that view and the code after the block reports it. Lookups run in field order, so
    // only the first missing view is reported.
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

      id = R.id.rvAnalyticsTimeIntervals;
      RecyclerView rvAnalyticsTimeIntervals = rootView.findViewById(id);
      if (rvAnalyticsTimeIntervals == null) {
        break missingId;
      }

      // Reached only when all five views were found.
      return new BottomSheetAnalyticBinding((ConstraintLayout) rootView, analyticChartLite,
          analyticMarkerPopupLite, ivCloseAnalytic, ivRefresh, rvAnalyticsTimeIntervals);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException whose message carries the full resource
    // name of that id, in the package:type/entry form.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
