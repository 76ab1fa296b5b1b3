/*
 * Binds the fragment_sell_payment layout: a ConstraintLayout root with one button and two
 * SelectorView children. bind finds the three by id and builds the binding, or throws naming the
 * first one absent.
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
import com.dradavia.wallet.ui.custom.SelectorView;

/**
 * svCrypto and svFiat share a type and are told apart only by their ids, so swapping those ids in
 * the layout would pass every check here.
 */
public final class FragmentSellPaymentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnNextSellCrypto;

  @NonNull
  public final SelectorView svCrypto;

  @NonNull
  public final SelectorView svFiat;

  private FragmentSellPaymentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnNextSellCrypto, @NonNull SelectorView svCrypto,
      @NonNull SelectorView svFiat) {
    this.rootView = rootView;
    this.btnNextSellCrypto = btnNextSellCrypto;
    this.svCrypto = svCrypto;
    this.svFiat = svFiat;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSellPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSellPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true the root joins parent through addView after inflation, so parent
    // must not be null in that case.
    View root = inflater.inflate(R.layout.fragment_sell_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSellPaymentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Checked in the order btnNextSellCrypto, svCrypto, svFiat; with svCrypto and svFiat both
    // absent, the message names svCrypto.
    missingId: {
      id = R.id.btnNextSellCrypto;
      Button btnNextSellCrypto = rootView.findViewById(id);
      if (btnNextSellCrypto == null) {
        break missingId;
      }

      id = R.id.svCrypto;
      SelectorView svCrypto = rootView.findViewById(id);
      if (svCrypto == null) {
        break missingId;
      }

      id = R.id.svFiat;
      SelectorView svFiat = rootView.findViewById(id);
      if (svFiat == null) {
        break missingId;
      }

      return new FragmentSellPaymentBinding((ConstraintLayout) rootView, btnNextSellCrypto,
          svCrypto, svFiat);
    }
    // A missing view ends as an exception, never as a null field or a partial binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
