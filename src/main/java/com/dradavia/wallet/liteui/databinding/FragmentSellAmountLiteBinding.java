/*
 * Holds the thirteen child views of the fragment_sell_amount_lite layout, plus its root, as typed
 * final fields. The views include custom ones such as SellAmountSwitcherLite, SelectorViewLite,
 * SelectWalletViewLite, Keyboard and LiquidProgressView. inflate builds the tree, and bind looks
 * up every child in a fixed order and stops at the first one that is absent. On success the
 * private constructor stores them unchanged, so one binding instance stays tied to one inflated
 * tree. On failure a NullPointerException names the missing ID.
 */
package com.dradavia.wallet.liteui.databinding;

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

import com.dradavia.wallet.liteui.R;
import com.dradavia.wallet.liteui.custom.amount.SellAmountSwitcherLite;
import com.dradavia.wallet.liteui.custom.selector.SelectorViewLite;
import com.dradavia.wallet.liteui.custom.wallet.SelectWalletViewLite;
import com.dradavia.wallet.ui.custom.Keyboard;
import com.dradavia.wallet.ui.custom.LiquidProgressView;

public final class FragmentSellAmountLiteBinding implements ViewBinding {
  /**
   * Returned as-is by getRoot; it must be a ConstraintLayout, because bind casts it to one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SellAmountSwitcherLite amountSwitcher;

  @NonNull
  public final Button btnMax;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final ConstraintLayout clToolbarWallet;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivIconCrypto;

  @NonNull
  public final Keyboard keyboard;

  @NonNull
  public final LiquidProgressView liquidProgressOverview;

  @NonNull
  public final SelectorViewLite selectorProvider;

  @NonNull
  public final TextView tvPlatform;

  @NonNull
  public final TextView tvTitleScreen;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View vOverviewBlockScreen;

  @NonNull
  public final SelectWalletViewLite walletView;

  /**
   * Called only from bind, after every argument has passed its null check.
   */
  private FragmentSellAmountLiteBinding(@NonNull ConstraintLayout rootView,
      @NonNull SellAmountSwitcherLite amountSwitcher, @NonNull Button btnMax,
      @NonNull Button btnNext, @NonNull ConstraintLayout clToolbarWallet,
      @NonNull ImageView ivBack, @NonNull ImageView ivIconCrypto, @NonNull Keyboard keyboard,
      @NonNull LiquidProgressView liquidProgressOverview, @NonNull SelectorViewLite selectorProvider,
      @NonNull TextView tvPlatform, @NonNull TextView tvTitleScreen,
      @NonNull View vOverviewBlockScreen, @NonNull SelectWalletViewLite walletView) {
    this.rootView = rootView;
    this.amountSwitcher = amountSwitcher;
    this.btnMax = btnMax;
    this.btnNext = btnNext;
    this.clToolbarWallet = clToolbarWallet;
    this.ivBack = ivBack;
    this.ivIconCrypto = ivIconCrypto;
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
  public static FragmentSellAmountLiteBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached tree; attaching getRoot to a container is then up to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSellAmountLiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to derive layout params during inflation. Adding to it happens below
    // and only when attachToParent is true, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_sell_amount_lite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSellAmountLiteBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path. id always holds
    // the ID of the lookup that failed. For example, if btnNext is missing after amountSwitcher
    // and btnMax were found, the message names btnNext and nothing after it is checked.
    missingId: {
      id = R.id.amountSwitcher;
      SellAmountSwitcherLite amountSwitcher = rootView.findViewById(id);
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

      id = R.id.clToolbarWallet;
      ConstraintLayout clToolbarWallet = rootView.findViewById(id);
      if (clToolbarWallet == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivIconCrypto;
      ImageView ivIconCrypto = rootView.findViewById(id);
      if (ivIconCrypto == null) {
        break missingId;
      }

      id = R.id.keyboard;
      // findViewById casts its result to the declared local type. A view that exists under this ID
      // but is not a Keyboard therefore raises ClassCastException here, not the missing-view
      // error.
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
      SelectorViewLite selectorProvider = rootView.findViewById(id);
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
      View vOverviewBlockScreen = rootView.findViewById(id);
      if (vOverviewBlockScreen == null) {
        break missingId;
      }

      id = R.id.walletView;
      SelectWalletViewLite walletView = rootView.findViewById(id);
      if (walletView == null) {
        break missingId;
      }

      // Constructor arguments follow the field order, not the lookup order; the two happen to
      // match here.
      return new FragmentSellAmountLiteBinding((ConstraintLayout) rootView, amountSwitcher, btnMax,
          btnNext, clToolbarWallet, ivBack, ivIconCrypto, keyboard, liquidProgressOverview,
          selectorProvider, tvPlatform, tvTitleScreen, vOverviewBlockScreen, walletView);
    }
    // The resource name gives a readable ID in the exception instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
