/*
 * Gives typed access to the views of the item_token_without_wallets_title layout. This is the same
 * set of views as the plain token row, plus one extra label. inflate builds the tree and delegates
 * to bind. bind checks the children one by one and throws on the first missing id. Because all
 * fields are final and filled only through bind, any instance it returns has every view present.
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

public final class ItemTokenWithoutWalletsTitleBinding implements ViewBinding {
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
  public final TextView tvLabel;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final ShapeTextViewPro tvPricePrefixMultiplierCoin;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so bind is the only way to get an instance, and its null checks guard every field.
   */
  private ItemTokenWithoutWalletsTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull View divider, @NonNull ImageView ivCreateWalletInCurrency,
      @NonNull ImageView ivIcon, @NonNull ProgressBar progressBar,
      @NonNull TokenLogo tlTokenLogo, @NonNull TextView tvLabel, @NonNull TextView tvPrice,
      @NonNull ShapeTextViewPro tvPricePrefixMultiplierCoin, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.divider = divider;
    this.ivCreateWalletInCurrency = ivCreateWalletInCurrency;
    this.ivIcon = ivIcon;
    this.progressBar = progressBar;
    this.tlTokenLogo = tlTokenLogo;
    this.tvLabel = tvLabel;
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
  public static ItemTokenWithoutWalletsTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // A convenience overload: no parent and no attachment, so the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTokenWithoutWalletsTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can create fitting layout params. Attachment
    // happens separately below, so bind always receives the layout's own root, never the parent. A
    // null parent with attachToParent true makes addView throw.
    View root = inflater.inflate(R.layout.item_token_without_wallets_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTokenWithoutWalletsTitleBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block skips the constructor call and falls through to the error
    // path, with id still set to the view that failed.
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

      // tvLabel is the extra view this layout needs. A view tree from the plain token layout would
      // stop here and report tvLabel as missing.
      id = R.id.tvLabel;
      TextView tvLabel = rootView.findViewById(id);
      if (tvLabel == null) {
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

      // The root must itself be a ConstraintLayout. Any other root type fails this cast even when
      // all nine children were found.
      return new ItemTokenWithoutWalletsTitleBinding((ConstraintLayout) rootView, divider,
          ivCreateWalletInCurrency, ivIcon, progressBar, tlTokenLogo, tvLabel, tvPrice,
          tvPricePrefixMultiplierCoin, tvTitle);
    }
    // The message carries the readable resource name, such as the tvTitle entry, not the raw
    // integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
