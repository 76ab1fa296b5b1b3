/*
 * Wraps the view_dashboard_chart_marker layout, which needs no child lookups. The root view itself
 * is exposed both through getRoot and as markerView.
 */
package com.dradavia.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.R;

public final class ViewDashboardChartMarkerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View markerView;

  private ViewDashboardChartMarkerBinding(@NonNull View rootView, @NonNull View markerView) {
    this.rootView = rootView;
    this.markerView = markerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDashboardChartMarkerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDashboardChartMarkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_dashboard_chart_marker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDashboardChartMarkerBinding bind(@NonNull View rootView) {
    // The explicit check makes a null root fail here with the message rootView, since nothing
    // below dereferences it.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // markerView and rootView are the same object, so changes made through either field affect the
    // one view. The root may be any View subclass because no cast is applied.
    View markerView = rootView;

    return new ViewDashboardChartMarkerBinding(rootView, markerView);
  }
}
