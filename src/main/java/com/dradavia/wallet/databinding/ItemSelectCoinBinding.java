/*
 * Holds direct references to the child views of the item_select_coin row so callers avoid repeated
 * lookups. A caller either inflates the layout through one of the inflate overloads or passes an
 * existing root to bind, and both paths end in bind, which finds each required child by id and
 * fails at once if any is absent. Every view field is final and set only in the private
 * constructor, and getRoot returns the same ConstraintLayout the lookups were made against.
 */
package com.dradavia.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.R;
import com.dradavia.wallet.ui.custom.chart.SelectCurrencyChartView;

/**
 * Implementing ViewBinding lets generic code reach the row through getRoot without knowing its
 * children.
 */
public final class ItemSelectCoinBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SelectCurrencyChartView aChartViewItem;

  /**
   * A Barrier only positions other views and draws nothing, yet bind still requires it, so
   * removing it from the layout makes binding throw.
   */
  @NonNull
  public final Barrier barrierSelectCurrency;

  @NonNull
  public final ImageView ivAddCurrency;

  @NonNull
  public final ImageView ivChart;

  @NonNull
  public final ImageView ivDropdown;

  @NonNull
  public final ImageView ivPriceArrow;

  @NonNull
  public final ImageView ivProviderIcon;

  @NonNull
  public final ProgressBar progressCreateToken;

  @NonNull
  public final TextView tvDiffLabel;

  @NonNull
  public final TextView tvNameWallet;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final View viewDividerFirst;

  /**
   * Private so that instances come only from bind, which has already found every argument in the
   * tree.
   */
  private ItemSelectCoinBinding(@NonNull ConstraintLayout rootView,
      @NonNull SelectCurrencyChartView aChartViewItem, @NonNull Barrier barrierSelectCurrency,
      @NonNull ImageView ivAddCurrency, @NonNull ImageView ivChart, @NonNull ImageView ivDropdown,
      @NonNull ImageView ivPriceArrow, @NonNull ImageView ivProviderIcon,
      @NonNull ProgressBar progressCreateToken, @NonNull TextView tvDiffLabel,
      @NonNull TextView tvNameWallet, @NonNull TextView tvPrice, @NonNull View viewDividerFirst) {
    this.rootView = rootView;
    this.aChartViewItem = aChartViewItem;
    this.barrierSelectCurrency = barrierSelectCurrency;
    this.ivAddCurrency = ivAddCurrency;
    this.ivChart = ivChart;
    this.ivDropdown = ivDropdown;
    this.ivPriceArrow = ivPriceArrow;
    this.ivProviderIcon = ivProviderIcon;
    this.progressCreateToken = progressCreateToken;
    this.tvDiffLabel = tvDiffLabel;
    this.tvNameWallet = tvNameWallet;
    this.tvPrice = tvPrice;
    this.viewDividerFirst = viewDividerFirst;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectCoinBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater ignores the root's layout_ attributes, so the three-argument
    // form suits rows placed in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectCoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root, but attachment is
    // deferred, so the returned View is the row root itself rather than the parent.
    View root = inflater.inflate(R.layout.item_select_coin, parent, false);
    // Precondition: parent must be non-null whenever attachToParent is true, because addView is
    // called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectCoinBinding bind(@NonNull View rootView) {
    // Holds the id of the latest lookup; after a break it names the view that was not found, and
    // the error message reports it.
    int id;
    // Each failed lookup jumps straight to the error path below; only a complete set of views
    // reaches the return inside the block.
    missingId: {
      // Lookups run in field order, so when several views are missing only the first is reported,
      // for example ivChart rather than tvPrice when both are absent.
      id = R.id.aChartViewItem;
      SelectCurrencyChartView aChartViewItem = rootView.findViewById(id);
      if (aChartViewItem == null) {
        break missingId;
      }

      id = R.id.barrierSelectCurrency;
      Barrier barrierSelectCurrency = rootView.findViewById(id);
      if (barrierSelectCurrency == null) {
        break missingId;
      }

      id = R.id.ivAddCurrency;
      ImageView ivAddCurrency = rootView.findViewById(id);
      if (ivAddCurrency == null) {
        break missingId;
      }

      id = R.id.ivChart;
      ImageView ivChart = rootView.findViewById(id);
      if (ivChart == null) {
        break missingId;
      }

      id = R.id.ivDropdown;
      ImageView ivDropdown = rootView.findViewById(id);
      if (ivDropdown == null) {
        break missingId;
      }

      id = R.id.ivPriceArrow;
      ImageView ivPriceArrow = rootView.findViewById(id);
      if (ivPriceArrow == null) {
        break missingId;
      }

      id = R.id.ivProviderIcon;
      ImageView ivProviderIcon = rootView.findViewById(id);
      if (ivProviderIcon == null) {
        break missingId;
      }

      id = R.id.progressCreateToken;
      ProgressBar progressCreateToken = rootView.findViewById(id);
      if (progressCreateToken == null) {
        break missingId;
      }

      id = R.id.tvDiffLabel;
      TextView tvDiffLabel = rootView.findViewById(id);
      if (tvDiffLabel == null) {
        break missingId;
      }

      id = R.id.tvNameWallet;
      TextView tvNameWallet = rootView.findViewById(id);
      if (tvNameWallet == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.viewDividerFirst;
      View viewDividerFirst = rootView.findViewById(id);
      if (viewDividerFirst == null) {
        break missingId;
      }

      // The cast requires the root itself to be a ConstraintLayout; any other root type throws
      // ClassCastException here, after all children were found.
      return new ItemSelectCoinBinding((ConstraintLayout) rootView, aChartViewItem,
          barrierSelectCurrency, ivAddCurrency, ivChart, ivDropdown, ivPriceArrow, ivProviderIcon,
          progressCreateToken, tvDiffLabel, tvNameWallet, tvPrice, viewDividerFirst);
    }
    // A missing tvPrice, for example, yields the message "Missing required view with ID:
    // package:id/tvPrice", with the resource package in place of package.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so callers never hold a binding with an absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
