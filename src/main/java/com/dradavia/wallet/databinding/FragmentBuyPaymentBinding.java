/*
 * Binds the fragment_buy_payment layout. inflate makes the tree and passes the root to bind. bind
 * requires six views by ID and builds the binding with the root cast to RelativeLayout. A missing
 * ID ends binding with an exception that names it, so callers get either all six views or none.
 */
package com.dradavia.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.R;
import com.dradavia.wallet.ui.custom.LiquidProgressView;
import com.dradavia.wallet.ui.custom.SelectorView;

public final class FragmentBuyPaymentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnSend;

  @NonNull
  public final SelectorView flPayWithCrypto;

  @NonNull
  public final SelectorView flPayWithFiat;

  @NonNull
  public final LiquidProgressView liquidProgressBuyPayment;

  @NonNull
  public final NestedScrollView scrollViewContent;

  /**
   * Declared as plain View, so any view class carrying this ID passes the lookup without a
   * ClassCastException.
   */
  @NonNull
  public final View vBuyPaymentBlockScreen;

  private FragmentBuyPaymentBinding(@NonNull RelativeLayout rootView, @NonNull Button btnSend,
      @NonNull SelectorView flPayWithCrypto, @NonNull SelectorView flPayWithFiat,
      @NonNull LiquidProgressView liquidProgressBuyPayment,
      @NonNull NestedScrollView scrollViewContent, @NonNull View vBuyPaymentBlockScreen) {
    this.rootView = rootView;
    this.btnSend = btnSend;
    this.flPayWithCrypto = flPayWithCrypto;
    this.flPayWithFiat = flPayWithFiat;
    this.liquidProgressBuyPayment = liquidProgressBuyPayment;
    this.scrollViewContent = scrollViewContent;
    this.vBuyPaymentBlockScreen = vBuyPaymentBlockScreen;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBuyPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is neither given parent layout params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBuyPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False here keeps the return value the layout root. When attachToParent is true, the root is
    // added afterwards, and parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_buy_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBuyPaymentBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out and is reported by ID.
    int id;
    // Lookups follow alphabetical ID order. With both btnSend and flPayWithFiat absent, btnSend is
    // the one reported.
    missingId: {
      id = R.id.btnSend;
      Button btnSend = rootView.findViewById(id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.flPayWithCrypto;
      // Each lookup's result is cast on assignment, so a view with this ID but a class other than
      // SelectorView throws ClassCastException rather than failing the null check.
      SelectorView flPayWithCrypto = rootView.findViewById(id);
      if (flPayWithCrypto == null) {
        break missingId;
      }

      id = R.id.flPayWithFiat;
      SelectorView flPayWithFiat = rootView.findViewById(id);
      if (flPayWithFiat == null) {
        break missingId;
      }

      id = R.id.liquidProgressBuyPayment;
      LiquidProgressView liquidProgressBuyPayment = rootView.findViewById(id);
      if (liquidProgressBuyPayment == null) {
        break missingId;
      }

      id = R.id.scrollViewContent;
      NestedScrollView scrollViewContent = rootView.findViewById(id);
      if (scrollViewContent == null) {
        break missingId;
      }

      id = R.id.vBuyPaymentBlockScreen;
      View vBuyPaymentBlockScreen = rootView.findViewById(id);
      if (vBuyPaymentBlockScreen == null) {
        break missingId;
      }

      // The cast to RelativeLayout fails if the layout's root is a different class.
      return new FragmentBuyPaymentBinding((RelativeLayout) rootView, btnSend, flPayWithCrypto,
          flPayWithFiat, liquidProgressBuyPayment, scrollViewContent, vBuyPaymentBlockScreen);
    }
    // Reached only by a break, with id set to the absent view's ID, which getResourceName turns
    // into readable text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
