/*
 * Wraps the item_exchange_rate layout so callers get its root ConstraintLayout and three child
 * views as typed final fields. Callers either inflate a new view tree, and inflate always ends in
 * bind, or hand an existing tree to bind directly. bind resolves each child by ID, and the private
 * constructor only stores the results, so every field is set once and is never null.
 */
package com.dradavia.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.R;

public final class ItemExchangeRateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView tvExchangeRateSubTitle;

  @NonNull
  public final TextView tvExchangeRateTitle;

  private ItemExchangeRateBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull TextView tvExchangeRateSubTitle, @NonNull TextView tvExchangeRateTitle) {
    this.rootView = rootView;
    this.divider = divider;
    this.tvExchangeRateSubTitle = tvExchangeRateSubTitle;
    this.tvExchangeRateTitle = tvExchangeRateTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExchangeRateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExchangeRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the parent still supplies layout params, then attaches
    // by hand; attachToParent true requires a non-null parent because addView is called on it.
    View root = inflater.inflate(R.layout.item_exchange_rate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExchangeRateBinding bind(@NonNull View rootView) {
    // On the first missing view, jump out with its ID and report it.
    int id;
    missingId: {
      // Lookups run divider, then subtitle, then title; if divider is found but the subtitle is
      // not, the message names the subtitle ID and the title is never searched.
      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.tvExchangeRateSubTitle;
      TextView tvExchangeRateSubTitle = rootView.findViewById(id);
      if (tvExchangeRateSubTitle == null) {
        break missingId;
      }

      id = R.id.tvExchangeRateTitle;
      TextView tvExchangeRateTitle = rootView.findViewById(id);
      if (tvExchangeRateTitle == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout, otherwise this cast throws ClassCastException
      // even though all three children were found.
      return new ItemExchangeRateBinding((ConstraintLayout) rootView, divider, tvExchangeRateSubTitle,
          tvExchangeRateTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
