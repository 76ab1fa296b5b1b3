/*
 * Gives typed access to the views of the item_currency_send_exchange_lite layout: a currency logo,
 * a direction image, four text views and a divider under a ConstraintLayout root. The inflate
 * methods inflate that layout and pass its root to bind, and bind can also be called alone on a
 * view that already carries the layout. bind builds the object only when all seven views are
 * found; otherwise it throws, naming the missing ID.
 */
package com.dradavia.wallet.liteui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.liteui.R;
import com.dradavia.wallet.liteui.custom.image.CurrencyImageViewLite;

public final class ItemCurrencySendExchangeLiteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * findViewById's generic result is assigned straight to this custom type. A view with this ID
   * but of another class therefore fails with ClassCastException, not with the missing-view
   * exception.
   */
  @NonNull
  public final CurrencyImageViewLite ivCurrencyLogoLite;

  @NonNull
  public final ImageView ivDirectionLite;

  @NonNull
  public final TextView tvCurrencyBalanceCryptoLite;

  @NonNull
  public final TextView tvCurrencyBalanceFiatLite;

  @NonNull
  public final TextView tvCurrencyPriceLite;

  @NonNull
  public final TextView tvCurrencyTitleLite;

  @NonNull
  public final View viewDividerCurrencyLite;

  /**
   * The constructor is private. Only bind calls it, after every argument has passed a null check.
   */
  private ItemCurrencySendExchangeLiteBinding(@NonNull ConstraintLayout rootView,
      @NonNull CurrencyImageViewLite ivCurrencyLogoLite, @NonNull ImageView ivDirectionLite,
      @NonNull TextView tvCurrencyBalanceCryptoLite, @NonNull TextView tvCurrencyBalanceFiatLite,
      @NonNull TextView tvCurrencyPriceLite, @NonNull TextView tvCurrencyTitleLite,
      @NonNull View viewDividerCurrencyLite) {
    this.rootView = rootView;
    this.ivCurrencyLogoLite = ivCurrencyLogoLite;
    this.ivDirectionLite = ivDirectionLite;
    this.tvCurrencyBalanceCryptoLite = tvCurrencyBalanceCryptoLite;
    this.tvCurrencyBalanceFiatLite = tvCurrencyBalanceFiatLite;
    this.tvCurrencyPriceLite = tvCurrencyPriceLite;
    this.tvCurrencyTitleLite = tvCurrencyTitleLite;
    this.viewDividerCurrencyLite = viewDividerCurrencyLite;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching, so the caller must add getRoot to a hierarchy
   * later.
   */
  @NonNull
  public static ItemCurrencySendExchangeLiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCurrencySendExchangeLiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because the inflater does not attach, a non-null parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.item_currency_send_exchange_lite, parent, false);
    // addView is called with no null check, so attachToParent set to true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding the new root at once means a layout missing one of these IDs fails here, at
    // inflation time.
    return bind(root);
  }

  @NonNull
  public static ItemCurrencySendExchangeLiteBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and is reported by its resource name.
    int id;
    // Lookups run in field order and stop at the first failure. id is left holding that failing ID
    // for the message after the block.
    missingId: {
      id = R.id.ivCurrencyLogoLite;
      CurrencyImageViewLite ivCurrencyLogoLite = rootView.findViewById(id);
      if (ivCurrencyLogoLite == null) {
        break missingId;
      }

      id = R.id.ivDirectionLite;
      ImageView ivDirectionLite = rootView.findViewById(id);
      if (ivDirectionLite == null) {
        break missingId;
      }

      id = R.id.tvCurrencyBalanceCryptoLite;
      TextView tvCurrencyBalanceCryptoLite = rootView.findViewById(id);
      if (tvCurrencyBalanceCryptoLite == null) {
        break missingId;
      }

      id = R.id.tvCurrencyBalanceFiatLite;
      TextView tvCurrencyBalanceFiatLite = rootView.findViewById(id);
      if (tvCurrencyBalanceFiatLite == null) {
        break missingId;
      }

      id = R.id.tvCurrencyPriceLite;
      TextView tvCurrencyPriceLite = rootView.findViewById(id);
      if (tvCurrencyPriceLite == null) {
        break missingId;
      }

      id = R.id.tvCurrencyTitleLite;
      TextView tvCurrencyTitleLite = rootView.findViewById(id);
      if (tvCurrencyTitleLite == null) {
        break missingId;
      }

      id = R.id.viewDividerCurrencyLite;
      View viewDividerCurrencyLite = rootView.findViewById(id);
      if (viewDividerCurrencyLite == null) {
        break missingId;
      }

      // If the root is not a ConstraintLayout, this cast throws ClassCastException even when every
      // child view was found.
      return new ItemCurrencySendExchangeLiteBinding((ConstraintLayout) rootView,
          ivCurrencyLogoLite, ivDirectionLite, tvCurrencyBalanceCryptoLite,
          tvCurrencyBalanceFiatLite, tvCurrencyPriceLite, tvCurrencyTitleLite,
          viewDividerCurrencyLite);
    }
    // getResourceName maps the numeric ID to its full resource name, so the message names the
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
