/*
 * Binds the item_select_token_big row: fourteen child views, including custom TokenLogo,
 * SelectCurrencyChartView and ShapeTextViewPro widgets, become final fields of one object whose
 * root is reached through getRoot. inflate and bind form a single path, in which inflation
 * produces the row root and bind finds each child by id, in field order, before the private
 * constructor stores them. Any missing child stops construction with an exception naming that id,
 * so a built instance never holds a null view.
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

public final class ItemSelectTokenBigBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SelectCurrencyChartView aChartViewItem;

  /**
   * The Barrier only shapes the layout, yet bind requires it, so removing it from the XML makes
   * binding throw.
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

  /**
   * Typed as TokenLogo, so the view with this id must be a TokenLogo; the generic findViewById
   * result is cast when assigned in bind, and a different class throws ClassCastException there.
   */
  @NonNull
  public final TokenLogo ivTokenLogo;

  @NonNull
  public final ProgressBar progressCreateToken;

  /**
   * A Space draws nothing but is bound like the others, so it must stay in the layout under this
   * id.
   */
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
   * Private so that instances exist only after bind has found all fourteen children.
   */
  private ItemSelectTokenBigBinding(@NonNull ConstraintLayout rootView,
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

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectTokenBigBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes are ignored, so use the three-argument form
    // when the row goes into a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectTokenBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root while attachment stays deferred, so the
    // result is the row root and not the parent.
    View root = inflater.inflate(R.layout.item_select_token_big, parent, false);
    // Precondition: parent must be non-null whenever attachToParent is true, because addView is
    // called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectTokenBigBinding bind(@NonNull View rootView) {
    // Holds the id of the latest lookup, so after a break it names exactly the view that was
    // missing.
    int id;
    // A failed check breaks to the error path below; only a fully found set reaches the return
    // inside the block.
    missingId: {
      // Checks follow field order: with both ivAdded and tvNameToken absent, ivAdded is checked
      // first, and its id is the one reported.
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

      // The root itself must be a ConstraintLayout; any other type throws ClassCastException here
      // even though every child was found.
      return new ItemSelectTokenBigBinding((ConstraintLayout) rootView, aChartViewItem,
          barrierSelectToken, ivAddCurrency, ivAdded, ivChart, ivPriceArrow, ivTokenLogo,
          progressCreateToken, tokenAdditionalSpace, tvDiffLabel, tvNameToken, tvPrice,
          tvPricePrefixMultiplierCoin, viewDividerFirst);
    }
    // Turns the numeric id into a readable name of the form package:id/tvNameToken for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so no caller can hold a partly bound row.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
