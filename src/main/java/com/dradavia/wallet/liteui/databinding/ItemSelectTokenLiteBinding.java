/*
 * Binds item_select_token_lite, a row whose root ConstraintLayout holds a three-state checkbox, a
 * token logo view and its CardView, a progress bar, price views and a divider. Callers get an
 * instance from inflate or bind. bind looks up all nine child IDs in a fixed order and fails on
 * the first absent one, so a returned binding has every field set. getRoot gives the row's top
 * view for adding to a list or container.
 */
package com.dradavia.wallet.liteui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.liteui.R;
import com.dradavia.wallet.liteui.custom.checkbox.ThreeStateCheckBox;
import com.dradavia.wallet.liteui.custom.textview.ShapeTextViewLite;
import com.dradavia.wallet.ui.custom.TokenLogo;

public final class ItemSelectTokenLiteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ThreeStateCheckBox checkBox;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView ivPriceArrow;

  /**
   * ivTokenLogo and ivTokenLogoContainer are each resolved from the root by their own ID;
   * findViewById searches the whole subtree, so where either sits in the hierarchy does not
   * matter.
   */
  @NonNull
  public final TokenLogo ivTokenLogo;

  @NonNull
  public final CardView ivTokenLogoContainer;

  @NonNull
  public final ProgressBar progressCreateToken;

  @NonNull
  public final TextView tvNameToken;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final ShapeTextViewLite tvPricePrefixMultiplier;

  private ItemSelectTokenLiteBinding(@NonNull ConstraintLayout rootView,
      @NonNull ThreeStateCheckBox checkBox, @NonNull View divider, @NonNull ImageView ivPriceArrow,
      @NonNull TokenLogo ivTokenLogo, @NonNull CardView ivTokenLogoContainer,
      @NonNull ProgressBar progressCreateToken, @NonNull TextView tvNameToken,
      @NonNull TextView tvPrice, @NonNull ShapeTextViewLite tvPricePrefixMultiplier) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.divider = divider;
    this.ivPriceArrow = ivPriceArrow;
    this.ivTokenLogo = ivTokenLogo;
    this.ivTokenLogoContainer = ivTokenLogoContainer;
    this.progressCreateToken = progressCreateToken;
    this.tvNameToken = tvNameToken;
    this.tvPrice = tvPrice;
    this.tvPricePrefixMultiplier = tvPricePrefixMultiplier;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectTokenLiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectTokenLiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns this layout's own root instead of parent,
    // which is what bind must receive; parent is still used to build matching layout params, and
    // attaching happens through addView when asked for.
    View root = inflater.inflate(R.layout.item_select_token_lite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectTokenLiteBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before every lookup, so at a break it holds exactly the ID that came back
    // null; views checked earlier were found, and later ones were never looked up.
    missingId: {
      id = R.id.checkBox;
      ThreeStateCheckBox checkBox = rootView.findViewById(id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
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

      id = R.id.ivTokenLogoContainer;
      CardView ivTokenLogoContainer = rootView.findViewById(id);
      if (ivTokenLogoContainer == null) {
        break missingId;
      }

      id = R.id.progressCreateToken;
      ProgressBar progressCreateToken = rootView.findViewById(id);
      if (progressCreateToken == null) {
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

      id = R.id.tvPricePrefixMultiplier;
      ShapeTextViewLite tvPricePrefixMultiplier = rootView.findViewById(id);
      if (tvPricePrefixMultiplier == null) {
        break missingId;
      }

      // All nine lookups succeeded; the root is cast to ConstraintLayout, which throws
      // ClassCastException if the layout's top element is another type.
      return new ItemSelectTokenLiteBinding((ConstraintLayout) rootView, checkBox, divider,
          ivPriceArrow, ivTokenLogo, ivTokenLogoContainer, progressCreateToken, tvNameToken,
          tvPrice, tvPricePrefixMultiplier);
    }
    // Turns the numeric ID into its readable resource name for the NullPointerException message;
    // for a missing tvPrice the text ends in :id/tvPrice.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
