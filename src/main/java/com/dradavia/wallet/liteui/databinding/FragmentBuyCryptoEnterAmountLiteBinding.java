/*
 * Inflates or wraps the fragment_buy_crypto_enter_amount_lite layout and keeps a direct reference
 * to its root ConstraintLayout and thirteen required child views, so callers look each view up
 * only once. Both inflate overloads end in bind, which finds every child, passes them to the
 * private constructor, and leaves getRoot to return the root. An instance is either built with
 * every field filled or not built at all, because bind throws instead of returning a partial
 * object.
 */
package com.dradavia.wallet.liteui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.liteui.R;
import com.dradavia.wallet.liteui.custom.amount.BuyCryptoAmountViewLite;
import com.dradavia.wallet.liteui.custom.selector.SelectorViewLite;
import com.dradavia.wallet.ui.custom.Keyboard;

public final class FragmentBuyCryptoEnterAmountLiteBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; bind fills it by casting the view it was given.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BuyCryptoAmountViewLite amountSwitcher;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final CardView cvWalletInfo;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCoinImg;

  @NonNull
  public final ImageView ivWalletImg;

  @NonNull
  public final Keyboard keyboard;

  @NonNull
  public final LinearLayout llToolbarInfo;

  @NonNull
  public final SelectorViewLite selectorProvider;

  @NonNull
  public final ConstraintLayout tbBuyCurrency;

  @NonNull
  public final TextView tvBuyCryptoToolbarName;

  @NonNull
  public final TextView tvPlatform;

  @NonNull
  public final TextView tvWalletFiatAmount;

  /**
   * Private, so instances come only from bind, which passes only views it has already found.
   */
  private FragmentBuyCryptoEnterAmountLiteBinding(@NonNull ConstraintLayout rootView,
      @NonNull BuyCryptoAmountViewLite amountSwitcher, @NonNull Button btnNext,
      @NonNull CardView cvWalletInfo, @NonNull ImageView ivBack, @NonNull ImageView ivCoinImg,
      @NonNull ImageView ivWalletImg, @NonNull Keyboard keyboard,
      @NonNull LinearLayout llToolbarInfo, @NonNull SelectorViewLite selectorProvider,
      @NonNull ConstraintLayout tbBuyCurrency, @NonNull TextView tvBuyCryptoToolbarName,
      @NonNull TextView tvPlatform, @NonNull TextView tvWalletFiatAmount) {
    this.rootView = rootView;
    this.amountSwitcher = amountSwitcher;
    this.btnNext = btnNext;
    this.cvWalletInfo = cvWalletInfo;
    this.ivBack = ivBack;
    this.ivCoinImg = ivCoinImg;
    this.ivWalletImg = ivWalletImg;
    this.keyboard = keyboard;
    this.llToolbarInfo = llToolbarInfo;
    this.selectorProvider = selectorProvider;
    this.tbBuyCurrency = tbBuyCurrency;
    this.tvBuyCryptoToolbarName = tvBuyCryptoToolbarName;
    this.tvPlatform = tvPlatform;
    this.tvWalletFiatAmount = tvWalletFiatAmount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBuyCryptoEnterAmountLiteBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so layout_*
    // attributes on the XML root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBuyCryptoEnterAmountLiteBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, because inflating with attach true returns the
    // parent rather than the new root. The parent is still passed so the root's layout params are
    // built for it, and the view is added below only when requested.
    View root = inflater.inflate(R.layout.fragment_buy_crypto_enter_amount_lite, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBuyCryptoEnterAmountLiteBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by resource name.
    int id;
    // Each failed lookup breaks out of this labeled block to the one error path after it, so the
    // return inside runs only when all thirteen views were found.
    missingId: {
      // id is assigned before each lookup so it still holds the failing ID after a break. For
      // example, if btnNext is absent, control leaves the block with id equal to R.id.btnNext.
      id = R.id.amountSwitcher;
      BuyCryptoAmountViewLite amountSwitcher = rootView.findViewById(id);
      if (amountSwitcher == null) {
        break missingId;
      }

      id = R.id.btnNext;
      Button btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.cvWalletInfo;
      CardView cvWalletInfo = rootView.findViewById(id);
      if (cvWalletInfo == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivCoinImg;
      ImageView ivCoinImg = rootView.findViewById(id);
      if (ivCoinImg == null) {
        break missingId;
      }

      id = R.id.ivWalletImg;
      ImageView ivWalletImg = rootView.findViewById(id);
      if (ivWalletImg == null) {
        break missingId;
      }

      id = R.id.keyboard;
      Keyboard keyboard = rootView.findViewById(id);
      if (keyboard == null) {
        break missingId;
      }

      id = R.id.llToolbarInfo;
      LinearLayout llToolbarInfo = rootView.findViewById(id);
      if (llToolbarInfo == null) {
        break missingId;
      }

      id = R.id.selectorProvider;
      SelectorViewLite selectorProvider = rootView.findViewById(id);
      if (selectorProvider == null) {
        break missingId;
      }

      id = R.id.tbBuyCurrency;
      ConstraintLayout tbBuyCurrency = rootView.findViewById(id);
      if (tbBuyCurrency == null) {
        break missingId;
      }

      id = R.id.tvBuyCryptoToolbarName;
      TextView tvBuyCryptoToolbarName = rootView.findViewById(id);
      if (tvBuyCryptoToolbarName == null) {
        break missingId;
      }

      id = R.id.tvPlatform;
      TextView tvPlatform = rootView.findViewById(id);
      if (tvPlatform == null) {
        break missingId;
      }

      id = R.id.tvWalletFiatAmount;
      TextView tvWalletFiatAmount = rootView.findViewById(id);
      if (tvWalletFiatAmount == null) {
        break missingId;
      }

      // The cast requires the view given to bind to be a ConstraintLayout. Any other root type
      // throws ClassCastException here even when every child view exists.
      return new FragmentBuyCryptoEnterAmountLiteBinding((ConstraintLayout) rootView,
          amountSwitcher, btnNext, cvWalletInfo, ivBack, ivCoinImg, ivWalletImg, keyboard,
          llToolbarInfo, selectorProvider, tbBuyCurrency, tvBuyCryptoToolbarName, tvPlatform,
          tvWalletFiatAmount);
    }
    // getResourceName returns a full name of the form package:id/btnNext, so the message names the
    // view instead of showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
