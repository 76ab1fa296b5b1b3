/*
 * Keeps typed references to the views of the item_token_without_wallets layout so callers reach
 * them without repeated lookups. Either inflate method builds the view tree and passes its root to
 * bind. bind finds each required child by id and stops at the first one that is absent. bind can
 * also be called directly on a view already inflated from this layout. Every field is final and
 * set once, so a binding stays tied to one view tree for its whole life.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.R;
import com.dradavia.wallet.ui.custom.TokenLogo;
import com.dradavia.wallet.ui.custom.textview.ShapeTextViewPro;

public final class ItemTokenWithoutWalletsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView ivCreateWalletInCurrency;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TokenLogo tlTokenLogo;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final ShapeTextViewPro tvPricePrefixMultiplierCoin;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so none of the public fields
   * can hold null.
   */
  private ItemTokenWithoutWalletsBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull ImageView ivCreateWalletInCurrency, @NonNull ImageView ivIcon,
      @NonNull ProgressBar progressBar, @NonNull TokenLogo tlTokenLogo, @NonNull TextView tvPrice,
      @NonNull ShapeTextViewPro tvPricePrefixMultiplierCoin, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.divider = divider;
    this.ivCreateWalletInCurrency = ivCreateWalletInCurrency;
    this.ivIcon = ivIcon;
    this.progressBar = progressBar;
    this.tlTokenLogo = tlTokenLogo;
    this.tvPrice = tvPrice;
    this.tvPricePrefixMultiplierCoin = tvPricePrefixMultiplierCoin;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTokenWithoutWalletsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container until some
    // caller adds it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTokenWithoutWalletsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params suited to that parent while
    // the add is left to the next line. attachToParent true with a null parent fails at addView
    // with a NullPointerException.
    View root = inflater.inflate(R.layout.item_token_without_wallets, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTokenWithoutWalletsBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so after a break id names the first missing view
    // in this order. For example, a layout lacking only tvPrice reports tvPrice, and tvTitle is
    // never checked.
    missingId: {
      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.ivCreateWalletInCurrency;
      ImageView ivCreateWalletInCurrency = rootView.findViewById(id);
      if (ivCreateWalletInCurrency == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tlTokenLogo;
      TokenLogo tlTokenLogo = rootView.findViewById(id);
      if (tlTokenLogo == null) {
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

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the view passed in is not a ConstraintLayout, for
      // example a root taken from another layout.
      return new ItemTokenWithoutWalletsBinding((ConstraintLayout) rootView, divider,
          ivCreateWalletInCurrency, ivIcon, progressBar, tlTokenLogo, tvPrice,
          tvPricePrefixMultiplierCoin, tvTitle);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message. It
    // throws if the id has no resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
