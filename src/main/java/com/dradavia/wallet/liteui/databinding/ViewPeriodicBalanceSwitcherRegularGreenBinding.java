/*
 * Inflates or wraps view_periodic_balance_switcher_regular_green and holds its FrameLayout root
 * plus eight required children of mixed types: two images, a LinearLayout, a Space, a
 * ShimmerLayoutLite, two text views and a plain View. Either inflate method ends in bind, which
 * finds each child by id beneath the root. bind returns a binding only when every lookup succeeds,
 * so all public fields are non-null afterwards and callers can touch any of them without checks.
 */
package com.dradavia.wallet.liteui.databinding;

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
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.liteui.R;
import com.dradavia.wallet.liteui.custom.shimmer.ShimmerLayoutLite;

public final class ViewPeriodicBalanceSwitcherRegularGreenBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivArrowOpenDropdown;

  @NonNull
  public final ImageView ivDirectionBalanceChanged;

  @NonNull
  public final LinearLayout llSwitcher;

  @NonNull
  public final Space periodicViewDivider;

  @NonNull
  public final ShimmerLayoutLite shimmerColoredBalanceView;

  @NonNull
  public final TextView tvChangeAmountBalance;

  @NonNull
  public final TextView tvLabelTimeInterval;

  /**
   * Declared only as View, so callers who need subclass behaviour must cast it themselves.
   */
  @NonNull
  public final View viewBalance;

  private ViewPeriodicBalanceSwitcherRegularGreenBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivArrowOpenDropdown, @NonNull ImageView ivDirectionBalanceChanged,
      @NonNull LinearLayout llSwitcher, @NonNull Space periodicViewDivider,
      @NonNull ShimmerLayoutLite shimmerColoredBalanceView,
      @NonNull TextView tvChangeAmountBalance, @NonNull TextView tvLabelTimeInterval,
      @NonNull View viewBalance) {
    this.rootView = rootView;
    this.ivArrowOpenDropdown = ivArrowOpenDropdown;
    this.ivDirectionBalanceChanged = ivDirectionBalanceChanged;
    this.llSwitcher = llSwitcher;
    this.periodicViewDivider = periodicViewDivider;
    this.shimmerColoredBalanceView = shimmerColoredBalanceView;
    this.tvChangeAmountBalance = tvChangeAmountBalance;
    this.tvLabelTimeInterval = tvLabelTimeInterval;
    this.viewBalance = viewBalance;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPeriodicBalanceSwitcherRegularGreenBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, is passed to the inflater only so the root receives matching layout
   * params. Attaching is a separate addView call, which throws NullPointerException if
   * attachToParent is true and parent is null.
   */
  @NonNull
  public static ViewPeriodicBalanceSwitcherRegularGreenBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_periodic_balance_switcher_regular_green, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPeriodicBalanceSwitcherRegularGreenBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The eight lookups run top to bottom, and a null result breaks out before the constructor. id
    // keeps the failing id for the message. If shimmerColoredBalanceView is absent, the three
    // lookups after it never run, and it is reported even if viewBalance is also missing.
    missingId: {
      id = R.id.ivArrowOpenDropdown;
      ImageView ivArrowOpenDropdown = rootView.findViewById(id);
      if (ivArrowOpenDropdown == null) {
        break missingId;
      }

      id = R.id.ivDirectionBalanceChanged;
      ImageView ivDirectionBalanceChanged = rootView.findViewById(id);
      if (ivDirectionBalanceChanged == null) {
        break missingId;
      }

      id = R.id.llSwitcher;
      LinearLayout llSwitcher = rootView.findViewById(id);
      if (llSwitcher == null) {
        break missingId;
      }

      id = R.id.periodicViewDivider;
      Space periodicViewDivider = rootView.findViewById(id);
      if (periodicViewDivider == null) {
        break missingId;
      }

      id = R.id.shimmerColoredBalanceView;
      ShimmerLayoutLite shimmerColoredBalanceView = rootView.findViewById(id);
      if (shimmerColoredBalanceView == null) {
        break missingId;
      }

      id = R.id.tvChangeAmountBalance;
      TextView tvChangeAmountBalance = rootView.findViewById(id);
      if (tvChangeAmountBalance == null) {
        break missingId;
      }

      id = R.id.tvLabelTimeInterval;
      TextView tvLabelTimeInterval = rootView.findViewById(id);
      if (tvLabelTimeInterval == null) {
        break missingId;
      }

      id = R.id.viewBalance;
      // Because the target type is View, any widget carrying this id satisfies the lookup, and
      // only its absence fails.
      View viewBalance = rootView.findViewById(id);
      if (viewBalance == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a FrameLayout throws
      // ClassCastException here even after every child was found.
      return new ViewPeriodicBalanceSwitcherRegularGreenBinding((FrameLayout) rootView,
          ivArrowOpenDropdown, ivDirectionBalanceChanged, llSwitcher, periodicViewDivider,
          shimmerColoredBalanceView, tvChangeAmountBalance, tvLabelTimeInterval, viewBalance);
    }
    // Runs only after a break. getResourceName gives the package:type/entry form of the id, so the
    // message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
