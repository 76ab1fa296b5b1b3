/*
 * Binds the item_token_with_wallets layout to an object with seven typed final fields, including a
 * RadioButton, a TokenLogo and a ShapeTextViewPro. Both inflate overloads create the view tree and
 * hand its root to bind. bind resolves every id in order, and only when all seven are found does
 * the private constructor run. Otherwise a NullPointerException names the first absent id, so
 * callers never see a partly filled binding.
 */
package com.dradavia.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.R;
import com.dradavia.wallet.ui.custom.TokenLogo;
import com.dradavia.wallet.ui.custom.textview.ShapeTextViewPro;

/**
 * bind is the only path to an instance, because the constructor is private.
 */
public final class ItemTokenWithWalletsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final RadioButton rbSelectCurrency;

  @NonNull
  public final TokenLogo tlTokenLogo;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final ShapeTextViewPro tvPricePrefixMultiplierCoin;

  @NonNull
  public final TextView tvTitle;

  /**
   * Assigns views that bind has already verified.
   */
  private ItemTokenWithWalletsBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull ImageView ivIcon, @NonNull RadioButton rbSelectCurrency,
      @NonNull TokenLogo tlTokenLogo, @NonNull TextView tvPrice,
      @NonNull ShapeTextViewPro tvPricePrefixMultiplierCoin, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.divider = divider;
    this.ivIcon = ivIcon;
    this.rbSelectCurrency = rbSelectCurrency;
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

  /**
   * Inflates with no parent and leaves the root detached.
   */
  @NonNull
  public static ItemTokenWithWalletsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTokenWithWalletsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root, so bind searches the right tree even
    // when a parent is given.
    View root = inflater.inflate(R.layout.item_token_with_wallets, parent, false);
    // Callers passing true must supply a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches rootView and its descendants for each id in field order. If tlTokenLogo is absent,
   * divider, ivIcon and rbSelectCurrency are found first, then id stays at R.id.tlTokenLogo for
   * the error.
   */
  @NonNull
  public static ItemTokenWithWalletsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.rbSelectCurrency;
      RadioButton rbSelectCurrency = rootView.findViewById(id);
      if (rbSelectCurrency == null) {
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

      // Runs only after all seven checks pass; it needs a ConstraintLayout root or throws
      // ClassCastException.
      return new ItemTokenWithWalletsBinding((ConstraintLayout) rootView, divider, ivIcon,
          rbSelectCurrency, tlTokenLogo, tvPrice, tvPricePrefixMultiplierCoin, tvTitle);
    }
    // Resolves the failing id to its resource name so the exception message identifies the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
