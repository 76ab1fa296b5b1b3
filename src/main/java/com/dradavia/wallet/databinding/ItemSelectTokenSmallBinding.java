/*
 * Wraps the views of the item_select_token_small layout in one object, so callers reach each child
 * through a typed final field instead of repeated lookups. Either inflate overload builds the view
 * tree and hands its root to bind. bind looks up fourteen children by id in a fixed order and only
 * then calls the private constructor. A missing child stops binding with a NullPointerException,
 * so a returned instance has every field non-null.
 */
package com.dradavia.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.R;
import com.dradavia.wallet.ui.custom.TokenLogo;
import com.dradavia.wallet.ui.custom.chart.SelectCurrencyChartView;
import com.dradavia.wallet.ui.custom.textview.ShapeTextViewPro;

/**
 * Instances come only from bind because the constructor is private. A new field must be added to
 * the constructor and to the lookup list in bind together.
 */
public final class ItemSelectTokenSmallBinding implements ViewBinding {
  /**
   * Holds the view passed to bind, kept with its ConstraintLayout type and returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SelectCurrencyChartView aChartViewItem;

  /**
   * The Barrier, and the Space further down, are looked up and null-checked like any visible
   * child, so dropping either id from the layout also makes bind throw.
   */
  @NonNull
  public final Barrier barrierSelectToken;

  @NonNull
  public final ImageView ivAddCurrency;

  @NonNull
  public final ImageView ivAdded;

  @NonNull
  public final ImageView ivChart;

  @NonNull
  public final ImageView ivPriceArrow;

  @NonNull
  public final TokenLogo ivTokenLogo;

  @NonNull
  public final ProgressBar progressCreateToken;

  @NonNull
  public final Space tokenAdditionalSpace;

  @NonNull
  public final TextView tvDiffLabel;

  @NonNull
  public final TextView tvNameToken;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final ShapeTextViewPro tvPricePrefixMultiplierCoin;

  @NonNull
  public final View viewDividerFirst;

  /**
   * Stores the views exactly as bind found them; it performs no lookups or checks of its own.
   */
  private ItemSelectTokenSmallBinding(@NonNull ConstraintLayout rootView,
      @NonNull SelectCurrencyChartView aChartViewItem, @NonNull Barrier barrierSelectToken,
      @NonNull ImageView ivAddCurrency, @NonNull ImageView ivAdded, @NonNull ImageView ivChart,
      @NonNull ImageView ivPriceArrow, @NonNull TokenLogo ivTokenLogo,
      @NonNull ProgressBar progressCreateToken, @NonNull Space tokenAdditionalSpace,
      @NonNull TextView tvDiffLabel, @NonNull TextView tvNameToken, @NonNull TextView tvPrice,
      @NonNull ShapeTextViewPro tvPricePrefixMultiplierCoin, @NonNull View viewDividerFirst) {
    this.rootView = rootView;
    this.aChartViewItem = aChartViewItem;
    this.barrierSelectToken = barrierSelectToken;
    this.ivAddCurrency = ivAddCurrency;
    this.ivAdded = ivAdded;
    this.ivChart = ivChart;
    this.ivPriceArrow = ivPriceArrow;
    this.ivTokenLogo = ivTokenLogo;
    this.progressCreateToken = progressCreateToken;
    this.tokenAdditionalSpace = tokenAdditionalSpace;
    this.tvDiffLabel = tvDiffLabel;
    this.tvNameToken = tvNameToken;
    this.tvPrice = tvPrice;
    this.tvPricePrefixMultiplierCoin = tvPricePrefixMultiplierCoin;
    this.viewDividerFirst = viewDividerFirst;
  }

  /**
   * Returns the same root on every call, typed as ConstraintLayout rather than the plain View the
   * interface declares.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the root is created with no parent to build layout
   * params from and is left detached.
   */
  @NonNull
  public static ItemSelectTokenSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectTokenSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only so LayoutInflater can build layout params for the root, and always passes
    // false. Attaching is done below instead, so root stays the layout's own root rather than
    // parent.
    View root = inflater.inflate(R.layout.item_select_token_small, parent, false);
    // When attachToParent is true, parent must be non-null, or addView is called on null and
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Any view may be passed whose subtree holds every listed id; findViewById checks rootView
   * itself and its descendants. For a tree without tvPrice, the first eleven lookups succeed, id
   * is left at R.id.tvPrice, and the block exits to the throw.
   */
  @NonNull
  public static ItemSelectTokenSmallBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.aChartViewItem;
      SelectCurrencyChartView aChartViewItem = rootView.findViewById(id);
      if (aChartViewItem == null) {
        break missingId;
      }

      id = R.id.barrierSelectToken;
      Barrier barrierSelectToken = rootView.findViewById(id);
      if (barrierSelectToken == null) {
        break missingId;
      }

      id = R.id.ivAddCurrency;
      ImageView ivAddCurrency = rootView.findViewById(id);
      if (ivAddCurrency == null) {
        break missingId;
      }

      id = R.id.ivAdded;
      ImageView ivAdded = rootView.findViewById(id);
      if (ivAdded == null) {
        break missingId;
      }

      id = R.id.ivChart;
      ImageView ivChart = rootView.findViewById(id);
      if (ivChart == null) {
        break missingId;
      }

      id = R.id.ivPriceArrow;
      ImageView ivPriceArrow = rootView.findViewById(id);
      if (ivPriceArrow == null) {
        break missingId;
      }

      id = R.id.ivTokenLogo;
      TokenLogo ivTokenLogo = rootView.findViewById(id);
      if (ivTokenLogo == null) {
        break missingId;
      }

      id = R.id.progressCreateToken;
      ProgressBar progressCreateToken = rootView.findViewById(id);
      if (progressCreateToken == null) {
        break missingId;
      }

      id = R.id.tokenAdditionalSpace;
      Space tokenAdditionalSpace = rootView.findViewById(id);
      if (tokenAdditionalSpace == null) {
        break missingId;
      }

      id = R.id.tvDiffLabel;
      TextView tvDiffLabel = rootView.findViewById(id);
      if (tvDiffLabel == null) {
        break missingId;
      }

      id = R.id.tvNameToken;
      TextView tvNameToken = rootView.findViewById(id);
      if (tvNameToken == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvPricePrefixMultiplierCoin;
      ShapeTextViewPro tvPricePrefixMultiplierCoin = rootView.findViewById(id);
      if (tvPricePrefixMultiplierCoin == null) {
        break missingId;
      }

      id = R.id.viewDividerFirst;
      View viewDividerFirst = rootView.findViewById(id);
      if (viewDividerFirst == null) {
        break missingId;
      }

      // The cast requires rootView to be a ConstraintLayout. Any other root type fails here with
      // ClassCastException, after every lookup has already passed.
      return new ItemSelectTokenSmallBinding((ConstraintLayout) rootView, aChartViewItem,
          barrierSelectToken, ivAddCurrency, ivAdded, ivChart, ivPriceArrow, ivTokenLogo,
          progressCreateToken, tokenAdditionalSpace, tvDiffLabel, tvNameToken, tvPrice,
          tvPricePrefixMultiplierCoin, viewDividerFirst);
    }
    // getResourceName turns the int id into a name of the form package:id/entry, so the message
    // shows which view is missing rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
