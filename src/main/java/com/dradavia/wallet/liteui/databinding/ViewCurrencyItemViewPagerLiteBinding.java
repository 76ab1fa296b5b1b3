/*
 * Binds the view_currency_item_view_pager_lite layout into a CardView root with a balance TextView
 * and a currency ImageView. The inflate overloads create the layout, optionally add it to a
 * parent, and then call bind. bind finds both children in that order and either builds the binding
 * or throws, naming the first one it could not find.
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

public final class ViewCurrencyItemViewPagerLiteBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView balance;

  @NonNull
  public final ImageView currencyIcon;

  private ViewCurrencyItemViewPagerLiteBinding(@NonNull CardView rootView,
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
  public static ViewCurrencyItemViewPagerLiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCurrencyItemViewPagerLiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null only when attachToParent is false, because the branch below calls addView
    // on it.
    View root = inflater.inflate(R.layout.view_currency_item_view_pager_lite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCurrencyItemViewPagerLiteBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // If balance is absent, the message names balance even when currencyIcon is missing too, since
    // the second lookup never runs.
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

      return new ViewCurrencyItemViewPagerLiteBinding((CardView) rootView, balance, currencyIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
