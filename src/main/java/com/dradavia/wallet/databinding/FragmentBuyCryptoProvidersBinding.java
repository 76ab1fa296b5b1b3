/*
 * Connects the fragment_buy_crypto_providers layout to typed fields. inflate creates the tree from
 * that resource and passes its root to bind. bind looks up ten required views by ID and gives
 * them, with the root cast to ConstraintLayout, to the private constructor. Any absent ID stops
 * binding with an exception that names it, so a returned binding never has a null field.
 */
package com.dradavia.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.R;
import com.dradavia.wallet.ui.custom.Keyboard;
import com.dradavia.wallet.ui.custom.WalletView;
import com.dradavia.wallet.ui.custom.provider.SelectorViewProvider;
import com.dradavia.wallet.ui.dialog.providers.BuyCryptoAmountView;

public final class FragmentBuyCryptoProvidersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BuyCryptoAmountView amountSwitcher;

  @NonNull
  public final Button btnMax;

  @NonNull
  public final Button btnNext;

  /**
   * Guideline is a ConstraintLayout helper that draws nothing, yet it is still required; a layout
   * without this ID fails to bind.
   */
  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final Keyboard keyboard;

  @NonNull
  public final SelectorViewProvider selectorProvider;

  @NonNull
  public final TextView tvPlatform;

  @NonNull
  public final TextView tvTitleScreen;

  @NonNull
  public final WalletView walletView;

  /**
   * Takes the views exactly as bind found them and checks nothing itself, so it must only be
   * reached after every lookup passed.
   */
  private FragmentBuyCryptoProvidersBinding(@NonNull ConstraintLayout rootView,
      @NonNull BuyCryptoAmountView amountSwitcher, @NonNull Button btnMax, @NonNull Button btnNext,
      @NonNull Guideline guideline3, @NonNull ImageView ivBack, @NonNull Keyboard keyboard,
      @NonNull SelectorViewProvider selectorProvider, @NonNull TextView tvPlatform,
      @NonNull TextView tvTitleScreen, @NonNull WalletView walletView) {
    this.rootView = rootView;
    this.amountSwitcher = amountSwitcher;
    this.btnMax = btnMax;
    this.btnNext = btnNext;
    this.guideline3 = guideline3;
    this.ivBack = ivBack;
    this.keyboard = keyboard;
    this.selectorProvider = selectorProvider;
    this.tvPlatform = tvPlatform;
    this.tvTitleScreen = tvTitleScreen;
    this.walletView = walletView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBuyCryptoProvidersBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params and is left detached for the caller to
    // add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBuyCryptoProvidersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always receives false, so it returns the layout root rather than parent.
    // Attaching happens afterwards, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_buy_crypto_providers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBuyCryptoProvidersBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out and is reported by ID.
    int id;
    // Order is alphabetical by ID name. If btnNext and walletView are both missing, only btnNext
    // is named, because the block exits at the first failure.
    missingId: {
      id = R.id.amountSwitcher;
      BuyCryptoAmountView amountSwitcher = rootView.findViewById(id);
      if (amountSwitcher == null) {
        break missingId;
      }

      id = R.id.btnMax;
      Button btnMax = rootView.findViewById(id);
      if (btnMax == null) {
        break missingId;
      }

      id = R.id.btnNext;
      Button btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.guideline3;
      Guideline guideline3 = rootView.findViewById(id);
      if (guideline3 == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.keyboard;
      Keyboard keyboard = rootView.findViewById(id);
      if (keyboard == null) {
        break missingId;
      }

      id = R.id.selectorProvider;
      SelectorViewProvider selectorProvider = rootView.findViewById(id);
      if (selectorProvider == null) {
        break missingId;
      }

      id = R.id.tvPlatform;
      TextView tvPlatform = rootView.findViewById(id);
      if (tvPlatform == null) {
        break missingId;
      }

      id = R.id.tvTitleScreen;
      TextView tvTitleScreen = rootView.findViewById(id);
      if (tvTitleScreen == null) {
        break missingId;
      }

      id = R.id.walletView;
      WalletView walletView = rootView.findViewById(id);
      if (walletView == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a ConstraintLayout, even when
      // all ten views were found.
      return new FragmentBuyCryptoProvidersBinding((ConstraintLayout) rootView, amountSwitcher,
          btnMax, btnNext, guideline3, ivBack, keyboard, selectorProvider, tvPlatform,
          tvTitleScreen, walletView);
    }
    // id still holds the failed lookup's ID; getResourceName renders it as package:type/entry for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
