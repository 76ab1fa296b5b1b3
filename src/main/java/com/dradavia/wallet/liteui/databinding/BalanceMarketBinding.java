/*
 * Turns the balance_market layout into typed fields under a ConstraintLayout root: three views
 * typed only as View and two text views for balance and market. inflate inflates without
 * attaching, adds the root to the parent when asked and calls bind. bind looks up the five views
 * in field order and throws, naming the first missing one.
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

/**
 * Only bind constructs it, and only after all five lookups succeed, so no field is ever null.
 */
public final class BalanceMarketBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as View, so any view class with this id in the layout is accepted, and callers get only
   * View methods on it.
   */
  @NonNull
  public final View clickContainer;

  @NonNull
  public final View middleMarker;

  @NonNull
  public final View thumbContainer;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvMarket;

  private BalanceMarketBinding(@NonNull ConstraintLayout rootView, @NonNull View clickContainer,
      @NonNull View middleMarker, @NonNull View thumbContainer, @NonNull TextView tvBalance,
      @NonNull TextView tvMarket) {
    this.rootView = rootView;
    this.clickContainer = clickContainer;
    this.middleMarker = middleMarker;
    this.thumbContainer = thumbContainer;
    this.tvBalance = tvBalance;
    this.tvMarket = tvMarket;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BalanceMarketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BalanceMarketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent; otherwise addView throws.
    View root = inflater.inflate(R.layout.balance_market, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BalanceMarketBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id tracks the current lookup; for example, a layout lacking thumbContainer passes
    // clickContainer and middleMarker, then breaks with id set to R.id.thumbContainer, and the
    // message names it.
    missingId: {
      id = R.id.clickContainer;
      View clickContainer = rootView.findViewById(id);
      if (clickContainer == null) {
        break missingId;
      }

      id = R.id.middleMarker;
      View middleMarker = rootView.findViewById(id);
      if (middleMarker == null) {
        break missingId;
      }

      id = R.id.thumbContainer;
      View thumbContainer = rootView.findViewById(id);
      if (thumbContainer == null) {
        break missingId;
      }

      id = R.id.tvBalance;
      TextView tvBalance = rootView.findViewById(id);
      if (tvBalance == null) {
        break missingId;
      }

      id = R.id.tvMarket;
      TextView tvMarket = rootView.findViewById(id);
      if (tvMarket == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with ClassCastException.
      return new BalanceMarketBinding((ConstraintLayout) rootView, clickContainer, middleMarker,
          thumbContainer, tvBalance, tvMarket);
    }
    // getResourceName gives the full name of the missing id rather than its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
