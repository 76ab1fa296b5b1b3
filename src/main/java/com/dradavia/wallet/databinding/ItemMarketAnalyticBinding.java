/*
 * Binds the item_market_analytic layout to typed fields for a chart view, an icon, a price
 * percentage view, three text views and a divider. inflate creates the view tree and passes it to
 * bind. bind resolves the seven children by id and stores them with the ConstraintLayout root.
 * Binding fails with an exception naming the first id not found, so an instance never holds a null
 * child.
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
import com.dradavia.wallet.ui.custom.PricePercentageView;
import com.dradavia.wallet.ui.custom.chart.MarketChartView;

public final class ItemMarketAnalyticBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MarketChartView chartMarket;

  @NonNull
  public final ImageView ivMarketIcon;

  @NonNull
  public final PricePercentageView ppvMarketItem;

  @NonNull
  public final TextView tvMarketBalance;

  @NonNull
  public final TextView tvMarketName;

  @NonNull
  public final TextView tvMarketUsdBalance;

  @NonNull
  public final View viewMarketDivider;

  private ItemMarketAnalyticBinding(@NonNull ConstraintLayout rootView,
      @NonNull MarketChartView chartMarket, @NonNull ImageView ivMarketIcon,
      @NonNull PricePercentageView ppvMarketItem, @NonNull TextView tvMarketBalance,
      @NonNull TextView tvMarketName, @NonNull TextView tvMarketUsdBalance,
      @NonNull View viewMarketDivider) {
    this.rootView = rootView;
    this.chartMarket = chartMarket;
    this.ivMarketIcon = ivMarketIcon;
    this.ppvMarketItem = ppvMarketItem;
    this.tvMarketBalance = tvMarketBalance;
    this.tvMarketName = tvMarketName;
    this.tvMarketUsdBalance = tvMarketUsdBalance;
    this.viewMarketDivider = viewMarketDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMarketAnalyticBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMarketAnalyticBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is supplied only so the inflater can build layout params for the root. Attachment, if
    // wanted, happens in the next step.
    View root = inflater.inflate(R.layout.item_market_analytic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMarketAnalyticBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go from chartMarket through viewMarketDivider. id is set before each one so the
    // error path can name whichever lookup failed first.
    missingId: {
      id = R.id.chartMarket;
      // findViewById is generic, so its result is cast to MarketChartView on assignment. A view of
      // another class under this id fails here with ClassCastException.
      MarketChartView chartMarket = rootView.findViewById(id);
      if (chartMarket == null) {
        break missingId;
      }

      id = R.id.ivMarketIcon;
      ImageView ivMarketIcon = rootView.findViewById(id);
      if (ivMarketIcon == null) {
        break missingId;
      }

      id = R.id.ppvMarketItem;
      PricePercentageView ppvMarketItem = rootView.findViewById(id);
      if (ppvMarketItem == null) {
        break missingId;
      }

      id = R.id.tvMarketBalance;
      TextView tvMarketBalance = rootView.findViewById(id);
      if (tvMarketBalance == null) {
        break missingId;
      }

      id = R.id.tvMarketName;
      TextView tvMarketName = rootView.findViewById(id);
      if (tvMarketName == null) {
        break missingId;
      }

      id = R.id.tvMarketUsdBalance;
      TextView tvMarketUsdBalance = rootView.findViewById(id);
      if (tvMarketUsdBalance == null) {
        break missingId;
      }

      id = R.id.viewMarketDivider;
      View viewMarketDivider = rootView.findViewById(id);
      if (viewMarketDivider == null) {
        break missingId;
      }

      // All seven checks have passed. The root cast assumes the layout's top element is a
      // ConstraintLayout.
      return new ItemMarketAnalyticBinding((ConstraintLayout) rootView, chartMarket, ivMarketIcon,
          ppvMarketItem, tvMarketBalance, tvMarketName, tvMarketUsdBalance, viewMarketDivider);
    }
    // Example: a layout without ppvMarketItem stops after two successful lookups, with id equal to
    // R.id.ppvMarketItem, and the message ends with that entry's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
