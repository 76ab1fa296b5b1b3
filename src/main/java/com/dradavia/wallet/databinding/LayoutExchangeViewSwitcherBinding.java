/*
 * Wraps the exchange switcher layout: two CurrencySelectorView fields for send and receive, a swap
 * icon, a shimmer wrapper, price text and two plain views. inflate builds the view tree and hands
 * its root to bind. bind looks up each required child in a fixed order, stops at the first one
 * absent and reports its resource name in a NullPointerException. The root itself fills two
 * fields, rootView and linearLayout3, so both name the same ConstraintLayout.
 */
package com.dradavia.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.R;
import com.dradavia.wallet.ui.custom.exchange.currency.CurrencySelectorView;
import com.facebook.shimmer.ShimmerFrameLayout;

public final class LayoutExchangeViewSwitcherBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CurrencySelectorView currencySelectorViewReceive;

  @NonNull
  public final CurrencySelectorView currencySelectorViewSend;

  @NonNull
  public final ImageView ivChangeCurrency;

  /**
   * This is not a child lookup: bind assigns the root view here, so this is the same object
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout linearLayout3;

  @NonNull
  public final ShimmerFrameLayout shimmerPrice;

  @NonNull
  public final TextView tvCurrencyPrice;

  @NonNull
  public final View viewLimiter;

  @NonNull
  public final View viewShimmerExchangePrice;

  private LayoutExchangeViewSwitcherBinding(@NonNull ConstraintLayout rootView,
      @NonNull CurrencySelectorView currencySelectorViewReceive,
      @NonNull CurrencySelectorView currencySelectorViewSend, @NonNull ImageView ivChangeCurrency,
      @NonNull ConstraintLayout linearLayout3, @NonNull ShimmerFrameLayout shimmerPrice,
      @NonNull TextView tvCurrencyPrice, @NonNull View viewLimiter,
      @NonNull View viewShimmerExchangePrice) {
    this.rootView = rootView;
    this.currencySelectorViewReceive = currencySelectorViewReceive;
    this.currencySelectorViewSend = currencySelectorViewSend;
    this.ivChangeCurrency = ivChangeCurrency;
    this.linearLayout3 = linearLayout3;
    this.shimmerPrice = shimmerPrice;
    this.tvCurrencyPrice = tvCurrencyPrice;
    this.viewLimiter = viewLimiter;
    this.viewShimmerExchangePrice = viewShimmerExchangePrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root carries no layout params from a container until someone
   * adds it to one.
   */
  @NonNull
  public static LayoutExchangeViewSwitcherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutExchangeViewSwitcherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached, so the returned view is the layout root that bind
    // expects. Attaching happens next, only if asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.layout_exchange_view_switcher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutExchangeViewSwitcherBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in id.
    int id;
    // Lookups run in declaration order. If two views are missing, say ivChangeCurrency and
    // tvCurrencyPrice, the exception names only ivChangeCurrency, because the block exits at the
    // first null.
    missingId: {
      id = R.id.currencySelectorViewReceive;
      CurrencySelectorView currencySelectorViewReceive = rootView.findViewById(id);
      if (currencySelectorViewReceive == null) {
        break missingId;
      }

      id = R.id.currencySelectorViewSend;
      CurrencySelectorView currencySelectorViewSend = rootView.findViewById(id);
      if (currencySelectorViewSend == null) {
        break missingId;
      }

      id = R.id.ivChangeCurrency;
      ImageView ivChangeCurrency = rootView.findViewById(id);
      if (ivChangeCurrency == null) {
        break missingId;
      }

      // Reuses the root with a cast instead of findViewById, so no null check or id update is
      // needed. If the root is not a ConstraintLayout, this throws ClassCastException before the
      // remaining lookups.
      ConstraintLayout linearLayout3 = (ConstraintLayout) rootView;

      id = R.id.shimmerPrice;
      ShimmerFrameLayout shimmerPrice = rootView.findViewById(id);
      if (shimmerPrice == null) {
        break missingId;
      }

      id = R.id.tvCurrencyPrice;
      TextView tvCurrencyPrice = rootView.findViewById(id);
      if (tvCurrencyPrice == null) {
        break missingId;
      }

      id = R.id.viewLimiter;
      View viewLimiter = rootView.findViewById(id);
      if (viewLimiter == null) {
        break missingId;
      }

      id = R.id.viewShimmerExchangePrice;
      View viewShimmerExchangePrice = rootView.findViewById(id);
      if (viewShimmerExchangePrice == null) {
        break missingId;
      }

      return new LayoutExchangeViewSwitcherBinding((ConstraintLayout) rootView,
          currencySelectorViewReceive, currencySelectorViewSend, ivChangeCurrency, linearLayout3,
          shimmerPrice, tvCurrencyPrice, viewLimiter, viewShimmerExchangePrice);
    }
    // Reached only through a break, so id holds the first missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
