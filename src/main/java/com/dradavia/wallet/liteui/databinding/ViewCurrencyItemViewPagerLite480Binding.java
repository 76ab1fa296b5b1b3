/*
 * Binds the view_currency_item_view_pager_lite_480 layout, a CardView with a balance TextView and
 * a currency ImageView. It matches ViewCurrencyItemViewPagerLiteBinding field for field but
 * inflates its own layout resource, so each class must be used with its own layout. Construction
 * goes only through bind, which is reached from both inflate overloads or called directly on an
 * existing view.
 */
package com.dradavia.wallet.liteui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.liteui.R;

public final class ViewCurrencyItemViewPagerLite480Binding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView balance;

  @NonNull
  public final ImageView currencyIcon;

  private ViewCurrencyItemViewPagerLite480Binding(@NonNull CardView rootView,
      @NonNull TextView balance, @NonNull ImageView currencyIcon) {
    this.rootView = rootView;
    this.balance = balance;
    this.currencyIcon = currencyIcon;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCurrencyItemViewPagerLite480Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCurrencyItemViewPagerLite480Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and attaching by addView keeps the inflated root as the value handed to
    // bind, whether or not it was attached.
    View root = inflater.inflate(R.layout.view_currency_item_view_pager_lite_480, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCurrencyItemViewPagerLite480Binding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.balance;
      TextView balance = rootView.findViewById(id);
      if (balance == null) {
        break missingId;
      }

      id = R.id.currencyIcon;
      ImageView currencyIcon = rootView.findViewById(id);
      if (currencyIcon == null) {
        break missingId;
      }

      // The root is cast to CardView; any other root type throws ClassCastException.
      return new ViewCurrencyItemViewPagerLite480Binding((CardView) rootView, balance, currencyIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
