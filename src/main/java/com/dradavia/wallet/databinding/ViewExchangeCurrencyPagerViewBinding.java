/*
 * Binds the four child views of the view_exchange_currency_pager_view layout to typed public
 * fields, so callers reach them without their own lookups. Either inflate method builds the view
 * tree and hands its root to bind. bind finds each child by ID in a fixed order, stops at the
 * first one that is absent and throws with that ID's resource name. A successful bind keeps the
 * LinearLayout root, which getRoot returns, next to the children.
 */
package com.dradavia.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.R;
import com.dradavia.wallet.ui.custom.exchange.pager.TabIndicator;
import com.dradavia.wallet.ui.custom.exchange.pager.WalletViewPagerViewItem;

public final class ViewExchangeCurrencyPagerViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HorizontalScrollView horizontalScrollView;

  @NonNull
  public final TabIndicator tabIndicators;

  @NonNull
  public final WalletViewPagerViewItem walletItemReceive;

  @NonNull
  public final WalletViewPagerViewItem walletItemSend;

  private ViewExchangeCurrencyPagerViewBinding(@NonNull LinearLayout rootView,
      @NonNull HorizontalScrollView horizontalScrollView, @NonNull TabIndicator tabIndicators,
      @NonNull WalletViewPagerViewItem walletItemReceive,
      @NonNull WalletViewPagerViewItem walletItemSend) {
    // The constructor is private, so bind is the only way fields get set, and only after every
    // lookup returned non-null.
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
  public static ViewExchangeCurrencyPagerViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent inflates the root without parent layout params and leaves it
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewExchangeCurrencyPagerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and attaching happens separately through addView.
    // So a true attachToParent needs a non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.view_exchange_currency_pager_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewExchangeCurrencyPagerViewBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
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
      WalletViewPagerViewItem walletItemReceive = rootView.findViewById(id);
      if (walletItemReceive == null) {
        break missingId;
      }

      id = R.id.walletItemSend;
      WalletViewPagerViewItem walletItemSend = rootView.findViewById(id);
      if (walletItemSend == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the view given to bind is not a LinearLayout.
      return new ViewExchangeCurrencyPagerViewBinding((LinearLayout) rootView,
          horizontalScrollView, tabIndicators, walletItemReceive, walletItemSend);
    }
    // This line is reached only through a break, so id holds the first ID whose lookup returned
    // null. For example, if horizontalScrollView was found but tabIndicators was not, id holds
    // R.id.tabIndicators.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
