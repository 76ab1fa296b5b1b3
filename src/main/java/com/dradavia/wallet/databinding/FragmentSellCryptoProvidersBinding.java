/*
 * Wraps the fragment_sell_crypto_providers layout, whose ConstraintLayout root holds ten required
 * child views of mostly custom types. inflate creates the tree and defers to bind, which resolves
 * each id in declaration order, stops at the first one absent and throws with its resource name;
 * otherwise it hands every reference to the private constructor. Holders read the public final
 * fields directly.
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
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.R;
import com.dradavia.wallet.ui.custom.Keyboard;
import com.dradavia.wallet.ui.custom.LiquidProgressView;
import com.dradavia.wallet.ui.custom.WalletView;
import com.dradavia.wallet.ui.custom.provider.SelectorViewProvider;
import com.dradavia.wallet.ui.custom.switcher.AmountSwitcher;

/**
 * Every field is final and set once, so a binding cannot be pointed at other views after bind.
 */
public final class FragmentSellCryptoProvidersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AmountSwitcher amountSwitcher;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final Keyboard keyboard;

  @NonNull
  public final LiquidProgressView liquidProgressOverview;

  @NonNull
  public final SelectorViewProvider selectorProvider;

  @NonNull
  public final TextView tvPlatform;

  @NonNull
  public final TextView tvTitleScreen;

  @NonNull
  public final View vOverviewBlockScreen;

  @NonNull
  public final WalletView walletView;

  private FragmentSellCryptoProvidersBinding(@NonNull ConstraintLayout rootView,
      @NonNull AmountSwitcher amountSwitcher, @NonNull Button btnNext, @NonNull ImageView ivBack,
      @NonNull Keyboard keyboard, @NonNull LiquidProgressView liquidProgressOverview,
      @NonNull SelectorViewProvider selectorProvider, @NonNull TextView tvPlatform,
      @NonNull TextView tvTitleScreen, @NonNull View vOverviewBlockScreen,
      @NonNull WalletView walletView) {
    this.rootView = rootView;
    this.amountSwitcher = amountSwitcher;
    this.btnNext = btnNext;
    this.ivBack = ivBack;
    this.keyboard = keyboard;
    this.liquidProgressOverview = liquidProgressOverview;
    this.selectorProvider = selectorProvider;
    this.tvPlatform = tvPlatform;
    this.tvTitleScreen = tvTitleScreen;
    this.vOverviewBlockScreen = vOverviewBlockScreen;
    this.walletView = walletView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSellCryptoProvidersBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false skips both LayoutParams generation from a container and the addView
    // call.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSellCryptoProvidersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout inflated here must contain every id bind searches for; lacking any one, this call
    // throws from bind instead of returning.
    View root = inflater.inflate(R.layout.fragment_sell_crypto_providers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSellCryptoProvidersBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The first null wins: if both ivBack and keyboard are missing, the message names ivBack and
    // keyboard is never searched.
    missingId: {
      id = R.id.amountSwitcher;
      // findViewById searches the root and its descendants; a view with this id but another class
      // fails the assignment with ClassCastException, not the missing-id path.
      AmountSwitcher amountSwitcher = rootView.findViewById(id);
      if (amountSwitcher == null) {
        break missingId;
      }

      id = R.id.btnNext;
      Button btnNext = rootView.findViewById(id);
      if (btnNext == null) {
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

      id = R.id.liquidProgressOverview;
      LiquidProgressView liquidProgressOverview = rootView.findViewById(id);
      if (liquidProgressOverview == null) {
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

      id = R.id.vOverviewBlockScreen;
      // As a plain View this accepts a widget of any class carrying the id.
      View vOverviewBlockScreen = rootView.findViewById(id);
      if (vOverviewBlockScreen == null) {
        break missingId;
      }

      id = R.id.walletView;
      WalletView walletView = rootView.findViewById(id);
      if (walletView == null) {
        break missingId;
      }

      // The root is cast, not looked up, so it must be a ConstraintLayout for the binding to be
      // built.
      return new FragmentSellCryptoProvidersBinding((ConstraintLayout) rootView, amountSwitcher,
          btnNext, ivBack, keyboard, liquidProgressOverview, selectorProvider, tvPlatform,
          tvTitleScreen, vOverviewBlockScreen, walletView);
    }
    // id still holds the failing step's value, because each step assigns it before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
