/*
 * Wraps the fragment_exchange_amount layout, rooted in a ConstraintLayout, as one object whose
 * public final fields reach ten child views directly. Callers inflate the layout or pass an
 * existing root to bind. bind looks up each child once, in a fixed order, and builds the object
 * only if all of them are present, so later code can use the fields without null checks or
 * repeated findViewById calls.
 */
package com.dradavia.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.R;
import com.dradavia.wallet.ui.custom.Keyboard;
import com.dradavia.wallet.ui.custom.exchange.pager.ExchangeCurrencyPagerView;
import com.dradavia.wallet.ui.custom.provider.ProviderView;
import com.dradavia.wallet.ui.custom.switcher.ExchangeAmountSwitcher;

public final class FragmentExchangeAmountBinding implements ViewBinding {
  /**
   * Exposed through getRoot with its concrete ConstraintLayout type, which is what a fragment
   * returns as its content view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final Keyboard exchangeAmountKeyboard;

  @NonNull
  public final ExchangeAmountSwitcher exchangeAmountSwitcher;

  @NonNull
  public final ExchangeCurrencyPagerView exchangeWalletPagerView;

  @NonNull
  public final ImageView ivBackButton;

  @NonNull
  public final ImageView ivCloseButton;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final ProviderView providerView;

  @NonNull
  public final TextView tvPlatform;

  @NonNull
  public final TextView tvTitleExchange;

  /**
   * Private, so bind is the single place that supplies these references and checks that each one
   * is non-null.
   */
  private FragmentExchangeAmountBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnNext,
      @NonNull Keyboard exchangeAmountKeyboard,
      @NonNull ExchangeAmountSwitcher exchangeAmountSwitcher,
      @NonNull ExchangeCurrencyPagerView exchangeWalletPagerView, @NonNull ImageView ivBackButton,
      @NonNull ImageView ivCloseButton, @NonNull LinearLayout llTitle,
      @NonNull ProviderView providerView, @NonNull TextView tvPlatform,
      @NonNull TextView tvTitleExchange) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.exchangeAmountKeyboard = exchangeAmountKeyboard;
    this.exchangeAmountSwitcher = exchangeAmountSwitcher;
    this.exchangeWalletPagerView = exchangeWalletPagerView;
    this.ivBackButton = ivBackButton;
    this.ivCloseButton = ivCloseButton;
    this.llTitle = llTitle;
    this.providerView = providerView;
    this.tvPlatform = tvPlatform;
    this.tvTitleExchange = tvTitleExchange;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExchangeAmountBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so layout params declared on the root are not
    // resolved against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExchangeAmountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout's own root. When
    // attaching is asked for, it is done by hand on the next lines.
    View root = inflater.inflate(R.layout.fragment_exchange_amount, parent, false);
    if (attachToParent) {
      // parent must be non-null on this path.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExchangeAmountBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its id.
    int id;
    // The labeled block lets every failed lookup share one exit, which reports whatever id was
    // stored last. If tvPlatform is missing, for instance, the eight views found before it are
    // dropped and the message names tvPlatform.
    missingId: {
      id = R.id.btnNext;
      // findViewById is generic, so the cast to Button happens at this assignment. A view with
      // this id but of another class throws ClassCastException instead of reaching the
      // missing-view path.
      Button btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.exchangeAmountKeyboard;
      Keyboard exchangeAmountKeyboard = rootView.findViewById(id);
      if (exchangeAmountKeyboard == null) {
        break missingId;
      }

      id = R.id.exchangeAmountSwitcher;
      ExchangeAmountSwitcher exchangeAmountSwitcher = rootView.findViewById(id);
      if (exchangeAmountSwitcher == null) {
        break missingId;
      }

      id = R.id.exchangeWalletPagerView;
      ExchangeCurrencyPagerView exchangeWalletPagerView = rootView.findViewById(id);
      if (exchangeWalletPagerView == null) {
        break missingId;
      }

      id = R.id.ivBackButton;
      ImageView ivBackButton = rootView.findViewById(id);
      if (ivBackButton == null) {
        break missingId;
      }

      id = R.id.ivCloseButton;
      ImageView ivCloseButton = rootView.findViewById(id);
      if (ivCloseButton == null) {
        break missingId;
      }

      id = R.id.llTitle;
      LinearLayout llTitle = rootView.findViewById(id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.providerView;
      ProviderView providerView = rootView.findViewById(id);
      if (providerView == null) {
        break missingId;
      }

      id = R.id.tvPlatform;
      TextView tvPlatform = rootView.findViewById(id);
      if (tvPlatform == null) {
        break missingId;
      }

      id = R.id.tvTitleExchange;
      TextView tvTitleExchange = rootView.findViewById(id);
      if (tvTitleExchange == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded. The root cast requires the passed view to be
      // a ConstraintLayout.
      return new FragmentExchangeAmountBinding((ConstraintLayout) rootView, btnNext,
          exchangeAmountKeyboard, exchangeAmountSwitcher, exchangeWalletPagerView, ivBackButton,
          ivCloseButton, llTitle, providerView, tvPlatform, tvTitleExchange);
    }
    // Resolves the numeric id to its resource name for the message. The id must exist in these
    // resources, or getResourceName throws its own NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
