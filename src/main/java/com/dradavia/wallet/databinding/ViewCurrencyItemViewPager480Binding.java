/*
 * Binds the view_currency_item_view_pager_480 layout, whose CardView root holds a dropdown
 * ImageView and a walletNameWithBalance TextView. bind looks up the dropdown first, then the text
 * view, and builds the binding only when both exist. A missing view triggers an exception naming
 * its resource ID.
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

public final class ViewCurrencyItemViewPager480Binding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView dropdown;

  @NonNull
  public final TextView walletNameWithBalance;

  private ViewCurrencyItemViewPager480Binding(@NonNull CardView rootView,
      @NonNull ImageView dropdown, @NonNull TextView walletNameWithBalance) {
    this.rootView = rootView;
    this.dropdown = dropdown;
    this.walletNameWithBalance = walletNameWithBalance;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCurrencyItemViewPager480Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCurrencyItemViewPager480Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params here. Attaching is done separately so that
    // bind sees the CardView root.
    View root = inflater.inflate(R.layout.view_currency_item_view_pager_480, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCurrencyItemViewPager480Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dropdown;
      // If the view with this ID is not an ImageView, the cast throws ClassCastException rather
      // than the missing-view exception.
      ImageView dropdown = (ImageView) rootView.findViewById(id);
      if (dropdown == null) {
        break missingId;
      }

      id = R.id.walletNameWithBalance;
      TextView walletNameWithBalance = (TextView) rootView.findViewById(id);
      if (walletNameWithBalance == null) {
        break missingId;
      }

      // This cast requires the view passed to bind to be a CardView. It runs only after both child
      // lookups have succeeded.
      return new ViewCurrencyItemViewPager480Binding((CardView) rootView, dropdown,
          walletNameWithBalance);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
