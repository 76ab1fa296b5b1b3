/*
 * Inflates or wraps the layout view_exchange_currency_pager_view_lite and holds typed references
 * to its root LinearLayout and four required children: a scroll view, a tab indicator and two
 * wallet items. Both inflate methods end in bind, which searches the root for each id and either
 * builds the binding or throws. The one-argument inflate is the detached case of the
 * three-argument one. Once built, every field is final and non-null, so callers use the views
 * directly with no further lookups.
 */
package com.dradavia.wallet.liteui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.liteui.R;
import com.dradavia.wallet.liteui.custom.wallet.WalletViewPagerViewItemLite;
import com.dradavia.wallet.ui.custom.exchange.pager.TabIndicator;

public final class ViewExchangeCurrencyPagerViewLiteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HorizontalScrollView horizontalScrollView;

  @NonNull
  public final TabIndicator tabIndicators;

  @NonNull
  public final WalletViewPagerViewItemLite walletItemReceive;

  @NonNull
  public final WalletViewPagerViewItemLite walletItemSend;

  private ViewExchangeCurrencyPagerViewLiteBinding(@NonNull LinearLayout rootView,
      @NonNull HorizontalScrollView horizontalScrollView, @NonNull TabIndicator tabIndicators,
      @NonNull WalletViewPagerViewItemLite walletItemReceive,
      @NonNull WalletViewPagerViewItemLite walletItemSend) {
    this.rootView = rootView;
    this.horizontalScrollView = horizontalScrollView;
    this.tabIndicators = tabIndicators;
    this.walletItemReceive = walletItemReceive;
    this.walletItemSend = walletItemSend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewExchangeCurrencyPagerViewLiteBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater always gets false, and attaching is done by hand afterwards, so the parent only
   * supplies layout params for the root. When attachToParent is true, parent must be non-null or
   * addView throws NullPointerException.
   */
  @NonNull
  public static ViewExchangeCurrencyPagerViewLiteBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_exchange_currency_pager_view_lite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewExchangeCurrencyPagerViewLiteBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in a fixed order and id keeps the last one tried, so a break leaves the failing
    // id behind for the message. If tabIndicators and walletItemSend were both absent, only
    // tabIndicators would be reported.
    missingId: {
      id = R.id.horizontalScrollView;
      HorizontalScrollView horizontalScrollView = rootView.findViewById(id);
      if (horizontalScrollView == null) {
        break missingId;
      }

      id = R.id.tabIndicators;
      TabIndicator tabIndicators = rootView.findViewById(id);
      if (tabIndicators == null) {
        break missingId;
      }

      id = R.id.walletItemReceive;
      WalletViewPagerViewItemLite walletItemReceive = rootView.findViewById(id);
      if (walletItemReceive == null) {
        break missingId;
      }

      id = R.id.walletItemSend;
      WalletViewPagerViewItemLite walletItemSend = rootView.findViewById(id);
      if (walletItemSend == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded. The cast throws ClassCastException for a
      // root that is not a LinearLayout.
      return new ViewExchangeCurrencyPagerViewLiteBinding((LinearLayout) rootView,
          horizontalScrollView, tabIndicators, walletItemReceive, walletItemSend);
    }
    // getResourceName turns the int id into its package:type/entry name, so the crash message
    // names the view instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
