/*
 * Holds typed references to the crypto and fiat balance texts of a transaction row whose root is a
 * LinearLayout. Both inflate overloads inflate the layout and end in bind. bind finds the two
 * texts in order, crypto first, and returns them in an immutable holder. It throws instead if
 * either is absent.
 */
package com.dradavia.wallet.liteui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.liteui.R;

public final class ViewBalanceTransactionLiteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTransactionBalanceCryptoLite;

  @NonNull
  public final TextView tvTransactionBalanceFiatLite;

  private ViewBalanceTransactionLiteBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvTransactionBalanceCryptoLite,
      @NonNull TextView tvTransactionBalanceFiatLite) {
    this.rootView = rootView;
    this.tvTransactionBalanceCryptoLite = tvTransactionBalanceCryptoLite;
    this.tvTransactionBalanceFiatLite = tvTransactionBalanceFiatLite;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBalanceTransactionLiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBalanceTransactionLiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the row itself. Attaching is done below only when asked,
    // and that requires a non-null parent.
    View root = inflater.inflate(R.layout.view_balance_transaction_lite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBalanceTransactionLiteBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by resource name.
    int id;
    missingId: {
      // If both texts are missing, this earlier lookup is the one reported.
      id = R.id.tvTransactionBalanceCryptoLite;
      TextView tvTransactionBalanceCryptoLite = rootView.findViewById(id);
      if (tvTransactionBalanceCryptoLite == null) {
        break missingId;
      }

      id = R.id.tvTransactionBalanceFiatLite;
      TextView tvTransactionBalanceFiatLite = rootView.findViewById(id);
      if (tvTransactionBalanceFiatLite == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound root is not a LinearLayout.
      return new ViewBalanceTransactionLiteBinding((LinearLayout) rootView,
          tvTransactionBalanceCryptoLite, tvTransactionBalanceFiatLite);
    }
    // A missing fiat text, for example, leaves id at tvTransactionBalanceFiatLite, so the message
    // ends in a name of the form package:id/tvTransactionBalanceFiatLite.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
