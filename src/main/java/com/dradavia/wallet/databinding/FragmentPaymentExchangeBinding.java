/*
 * Wraps the view tree inflated from R.layout.fragment_payment_exchange, exposing its button and
 * two switcher views as non-null final fields. inflate builds the tree and passes its root to
 * bind. bind looks up the three ids in order and throws naming the first absent one; otherwise it
 * casts the root to ConstraintLayout and calls the private constructor.
 */
package com.dradavia.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.R;
import com.dradavia.wallet.ui.custom.exchange.rate.ExchangeRateSwitcher;
import com.dradavia.wallet.ui.custom.exchange.switcher.ExchangeViewSwitcher;

public final class FragmentPaymentExchangeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final ExchangeRateSwitcher exchangeRateSwitcher;

  @NonNull
  public final ExchangeViewSwitcher exchangeViewSwitcher;

  /**
   * Reached only from bind, so all three views are non-null here.
   */
  private FragmentPaymentExchangeBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnNext, @NonNull ExchangeRateSwitcher exchangeRateSwitcher,
      @NonNull ExchangeViewSwitcher exchangeViewSwitcher) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.exchangeRateSwitcher = exchangeRateSwitcher;
    this.exchangeViewSwitcher = exchangeViewSwitcher;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentExchangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentExchangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only so the root gets layout params; attaching, if requested, happens below
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_payment_exchange, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentExchangeBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id kept for the error message.
    int id;
    // Lookup order is btnNext, exchangeRateSwitcher, exchangeViewSwitcher; if btnNext is absent,
    // id stays R.id.btnNext and the other two are never looked up.
    missingId: {
      id = R.id.btnNext;
      Button btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.exchangeRateSwitcher;
      ExchangeRateSwitcher exchangeRateSwitcher = rootView.findViewById(id);
      if (exchangeRateSwitcher == null) {
        break missingId;
      }

      id = R.id.exchangeViewSwitcher;
      ExchangeViewSwitcher exchangeViewSwitcher = rootView.findViewById(id);
      if (exchangeViewSwitcher == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; otherwise this cast throws ClassCastException after
      // all lookups pass.
      return new FragmentPaymentExchangeBinding((ConstraintLayout) rootView, btnNext,
          exchangeRateSwitcher, exchangeViewSwitcher);
    }
    // The message carries the full resource name of the first missing id, not the raw int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
