/*
 * Gives typed access to the four child views of the item_exchange_send layout. Either inflate
 * overload creates the tree and passes it to bind. bind resolves currencyImageView,
 * tvExchangeItem, tvExchangeItemCheck and tvExchangeItemTitle by id and keeps them with the root.
 * A missing id stops binding with an exception, so the fields are never null.
 */
package com.dradavia.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.R;
import com.dradavia.wallet.ui.custom.image.CurrencyImageView;

public final class ItemExchangeSendBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CurrencyImageView currencyImageView;

  @NonNull
  public final TextView tvExchangeItem;

  @NonNull
  public final ImageView tvExchangeItemCheck;

  @NonNull
  public final TextView tvExchangeItemTitle;

  private ItemExchangeSendBinding(@NonNull ConstraintLayout rootView,
      @NonNull CurrencyImageView currencyImageView, @NonNull TextView tvExchangeItem,
      @NonNull ImageView tvExchangeItemCheck, @NonNull TextView tvExchangeItemTitle) {
    this.rootView = rootView;
    this.currencyImageView = currencyImageView;
    this.tvExchangeItem = tvExchangeItem;
    this.tvExchangeItemCheck = tvExchangeItemCheck;
    this.tvExchangeItemTitle = tvExchangeItemTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExchangeSendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExchangeSendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params. Attaching, when asked, happens through addView
    // below, which throws if parent is null.
    View root = inflater.inflate(R.layout.item_exchange_send, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExchangeSendBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so a break leaves id pointing at the view that
    // failed.
    missingId: {
      id = R.id.currencyImageView;
      CurrencyImageView currencyImageView = rootView.findViewById(id);
      if (currencyImageView == null) {
        break missingId;
      }

      id = R.id.tvExchangeItem;
      TextView tvExchangeItem = rootView.findViewById(id);
      if (tvExchangeItem == null) {
        break missingId;
      }

      id = R.id.tvExchangeItemCheck;
      ImageView tvExchangeItemCheck = rootView.findViewById(id);
      if (tvExchangeItemCheck == null) {
        break missingId;
      }

      id = R.id.tvExchangeItemTitle;
      TextView tvExchangeItemTitle = rootView.findViewById(id);
      if (tvExchangeItemTitle == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type fails here
      // with ClassCastException.
      return new ItemExchangeSendBinding((ConstraintLayout) rootView, currencyImageView,
          tvExchangeItem, tvExchangeItemCheck, tvExchangeItemTitle);
    }
    // Example: if tvExchangeItemCheck is absent, id is R.id.tvExchangeItemCheck and the exception
    // message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
