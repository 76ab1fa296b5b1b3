/*
 * Holds typed references into the view_currency_item_view_pager layout. It has a CardView root
 * with a balance TextView, a CurrencyImageView icon, a dropdown ImageView and a wallet name
 * TextView. It follows the same steps as ViewCurrencyItemViewPager480Binding but adds the balance
 * and icon views. bind resolves the four children in field order and throws on the first one that
 * is absent.
 */
package com.dradavia.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.R;
import com.dradavia.wallet.ui.custom.image.CurrencyImageView;

public final class ViewCurrencyItemViewPagerBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView balance;

  @NonNull
  public final CurrencyImageView currencyIcon;

  @NonNull
  public final ImageView dropdown;

  @NonNull
  public final TextView walletNameWithBalance;

  private ViewCurrencyItemViewPagerBinding(@NonNull CardView rootView, @NonNull TextView balance,
      @NonNull CurrencyImageView currencyIcon, @NonNull ImageView dropdown,
      @NonNull TextView walletNameWithBalance) {
    this.rootView = rootView;
    this.balance = balance;
    this.currencyIcon = currencyIcon;
    this.dropdown = dropdown;
    this.walletNameWithBalance = walletNameWithBalance;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCurrencyItemViewPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCurrencyItemViewPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_currency_item_view_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCurrencyItemViewPagerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.balance;
      // balance is checked first, so it is the ID reported when every child is missing.
      TextView balance = (TextView) rootView.findViewById(id);
      if (balance == null) {
        break missingId;
      }

      id = R.id.currencyIcon;
      // The cast succeeds only if the view with this ID is a CurrencyImageView or a subclass of
      // it.
      CurrencyImageView currencyIcon = (CurrencyImageView) rootView.findViewById(id);
      if (currencyIcon == null) {
        break missingId;
      }

      id = R.id.dropdown;
      ImageView dropdown = (ImageView) rootView.findViewById(id);
      if (dropdown == null) {
        break missingId;
      }

      id = R.id.walletNameWithBalance;
      TextView walletNameWithBalance = (TextView) rootView.findViewById(id);
      if (walletNameWithBalance == null) {
        break missingId;
      }

      // This is reached only after all four lookups returned non-null, so no field of the result
      // is null.
      return new ViewCurrencyItemViewPagerBinding((CardView) rootView, balance, currencyIcon,
          dropdown, walletNameWithBalance);
    }
    // For example, a layout lacking currencyIcon passes the balance check, breaks at the second
    // lookup with id equal to R.id.currencyIcon, and the message carries that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
