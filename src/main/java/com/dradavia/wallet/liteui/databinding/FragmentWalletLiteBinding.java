/*
 * Gives typed access to the views of the fragment_wallet_lite layout, whose root is a
 * MotionLayout. The inflate overloads create the tree and hand its root to bind. bind looks up
 * each required child by id in a fixed order and passes them, with the root, to the private
 * constructor. The root is stored twice, as rootView for getRoot and as llRootWalletContainerLite,
 * so both give the same MotionLayout. No binding is built unless all thirty looked-up views exist
 * and the root is a MotionLayout, so all thirty-one public fields are non-null.
 */
package com.dradavia.wallet.liteui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.liteui.R;
import com.dradavia.wallet.liteui.custom.balance_switcher.colored.ColoredPeriodicBalanceSwitcher;
import com.dradavia.wallet.liteui.custom.textview.ShapeTextViewLite;

public final class FragmentWalletLiteBinding implements ViewBinding {
  /**
   * Returned by getRoot; the same object as llRootWalletContainerLite.
   */
  @NonNull
  private final MotionLayout rootView;

  /**
   * Every public field below is final and set once by the constructor, pointing at the view bind
   * found for the matching id in the tree it was given, not at any tree inflated later.
   */
  @NonNull
  public final LinearLayout btnBuyWallet;

  @NonNull
  public final LinearLayout btnMoreWallet;

  @NonNull
  public final LinearLayout btnRequestWallet;

  @NonNull
  public final LinearLayout btnSendWallet;

  @NonNull
  public final ConstraintLayout clCollapsingPriceContainer;

  @NonNull
  public final ConstraintLayout clToolbarWallet;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final CardView cvSortTransactionsButton;

  @NonNull
  public final ConstraintLayout flListTransactionContainer;

  @NonNull
  public final ImageView imageButton;

  @NonNull
  public final ImageView ivBackNavigateWallet;

  @NonNull
  public final ImageView ivDirectionChangePrice;

  @NonNull
  public final ImageView ivSubstrateWallet;

  @NonNull
  public final ImageView ivWalletSettings;

  @NonNull
  public final LinearLayout llEmptyListTransactions;

  /**
   * Not looked up by id: bind fills it with the root cast to MotionLayout, so it equals rootView
   * and has no missing-view check of its own.
   */
  @NonNull
  public final MotionLayout llRootWalletContainerLite;

  @NonNull
  public final LinearLayout llToolbarTitle;

  @NonNull
  public final ColoredPeriodicBalanceSwitcher periodicBalanceSwitcherWallet;

  @NonNull
  public final RecyclerView rvWalletTransactionList;

  @NonNull
  public final Space space;

  @NonNull
  public final ImageView transparentBackground;

  @NonNull
  public final TextView tvBalanceWallet;

  @NonNull
  public final TextView tvBalanceWalletLabel;

  @NonNull
  public final TextView tvFiatBalanceWallet;

  @NonNull
  public final TextView tvPlatform;

  @NonNull
  public final TextView tvPriceChangedTimeIntervalWallet;

  @NonNull
  public final TextView tvPriceCurrencyWallet;

  @NonNull
  public final TextView tvPricePercentChangedWallet;

  @NonNull
  public final ShapeTextViewLite tvPricePrefixMultiplierCoin;

  @NonNull
  public final TextView tvTransactionsLabel;

  @NonNull
  public final TextView tvWalletToolbarTitle;

  /**
   * Private, so instances come only from bind after each argument is checked; the argument order
   * must match the call in bind exactly, because many parameters share a type and a swap would
   * still compile.
   */
  private FragmentWalletLiteBinding(@NonNull MotionLayout rootView,
      @NonNull LinearLayout btnBuyWallet, @NonNull LinearLayout btnMoreWallet,
      @NonNull LinearLayout btnRequestWallet, @NonNull LinearLayout btnSendWallet,
      @NonNull ConstraintLayout clCollapsingPriceContainer,
      @NonNull ConstraintLayout clToolbarWallet, @NonNull ConstraintLayout constraintLayout,
      @NonNull CardView cvSortTransactionsButton,
      @NonNull ConstraintLayout flListTransactionContainer, @NonNull ImageView imageButton,
      @NonNull ImageView ivBackNavigateWallet, @NonNull ImageView ivDirectionChangePrice,
      @NonNull ImageView ivSubstrateWallet, @NonNull ImageView ivWalletSettings,
      @NonNull LinearLayout llEmptyListTransactions, @NonNull MotionLayout llRootWalletContainerLite,
      @NonNull LinearLayout llToolbarTitle,
      @NonNull ColoredPeriodicBalanceSwitcher periodicBalanceSwitcherWallet,
      @NonNull RecyclerView rvWalletTransactionList, @NonNull Space space,
      @NonNull ImageView transparentBackground, @NonNull TextView tvBalanceWallet,
      @NonNull TextView tvBalanceWalletLabel, @NonNull TextView tvFiatBalanceWallet,
      @NonNull TextView tvPlatform, @NonNull TextView tvPriceChangedTimeIntervalWallet,
      @NonNull TextView tvPriceCurrencyWallet, @NonNull TextView tvPricePercentChangedWallet,
      @NonNull ShapeTextViewLite tvPricePrefixMultiplierCoin,
      @NonNull TextView tvTransactionsLabel, @NonNull TextView tvWalletToolbarTitle) {
    this.rootView = rootView;
    this.btnBuyWallet = btnBuyWallet;
    this.btnMoreWallet = btnMoreWallet;
    this.btnRequestWallet = btnRequestWallet;
    this.btnSendWallet = btnSendWallet;
    this.clCollapsingPriceContainer = clCollapsingPriceContainer;
    this.clToolbarWallet = clToolbarWallet;
    this.constraintLayout = constraintLayout;
    this.cvSortTransactionsButton = cvSortTransactionsButton;
    this.flListTransactionContainer = flListTransactionContainer;
    this.imageButton = imageButton;
    this.ivBackNavigateWallet = ivBackNavigateWallet;
    this.ivDirectionChangePrice = ivDirectionChangePrice;
    this.ivSubstrateWallet = ivSubstrateWallet;
    this.ivWalletSettings = ivWalletSettings;
    this.llEmptyListTransactions = llEmptyListTransactions;
    this.llRootWalletContainerLite = llRootWalletContainerLite;
    this.llToolbarTitle = llToolbarTitle;
    this.periodicBalanceSwitcherWallet = periodicBalanceSwitcherWallet;
    this.rvWalletTransactionList = rvWalletTransactionList;
    this.space = space;
    this.transparentBackground = transparentBackground;
    this.tvBalanceWallet = tvBalanceWallet;
    this.tvBalanceWalletLabel = tvBalanceWalletLabel;
    this.tvFiatBalanceWallet = tvFiatBalanceWallet;
    this.tvPlatform = tvPlatform;
    this.tvPriceChangedTimeIntervalWallet = tvPriceChangedTimeIntervalWallet;
    this.tvPriceCurrencyWallet = tvPriceCurrencyWallet;
    this.tvPricePercentChangedWallet = tvPricePercentChangedWallet;
    this.tvPricePrefixMultiplierCoin = tvPricePrefixMultiplierCoin;
    this.tvTransactionsLabel = tvTransactionsLabel;
    this.tvWalletToolbarTitle = tvWalletToolbarTitle;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root receives no layout params from a container and is
   * returned unattached.
   */
  @NonNull
  public static FragmentWalletLiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because an attach request calls
   * parent.addView directly.
   */
  @NonNull
  public static FragmentWalletLiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false here so the inflater returns the layout's root rather than parent,
    // while a non-null parent still supplies layout params; attaching is done on the next lines.
    View root = inflater.inflate(R.layout.fragment_wallet_lite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first required view that is absent, or
   * ClassCastException when the root is not a MotionLayout and every lookup before that point
   * passed.
   */
  @NonNull
  public static FragmentWalletLiteBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each break exits this block with id left at the value of the failed lookup, which the code
    // after the block uses for the message; the return is reached only when no check breaks.
    missingId: {
      // Lookups run in this listed order, so if several views are missing only the first is
      // reported; with tvPlatform and btnSendWallet both absent the message names btnSendWallet.
      id = R.id.btnBuyWallet;
      // findViewById searches the root and all its descendants, so these views may sit at any
      // depth; assigning its result to a typed local also casts it, so a view of another class
      // under this id throws ClassCastException here.
      LinearLayout btnBuyWallet = rootView.findViewById(id);
      if (btnBuyWallet == null) {
        break missingId;
      }

      id = R.id.btnMoreWallet;
      LinearLayout btnMoreWallet = rootView.findViewById(id);
      if (btnMoreWallet == null) {
        break missingId;
      }

      id = R.id.btnRequestWallet;
      LinearLayout btnRequestWallet = rootView.findViewById(id);
      if (btnRequestWallet == null) {
        break missingId;
      }

      id = R.id.btnSendWallet;
      LinearLayout btnSendWallet = rootView.findViewById(id);
      if (btnSendWallet == null) {
        break missingId;
      }

      id = R.id.clCollapsingPriceContainer;
      ConstraintLayout clCollapsingPriceContainer = rootView.findViewById(id);
      if (clCollapsingPriceContainer == null) {
        break missingId;
      }

      id = R.id.clToolbarWallet;
      ConstraintLayout clToolbarWallet = rootView.findViewById(id);
      if (clToolbarWallet == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = rootView.findViewById(id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.cvSortTransactionsButton;
      CardView cvSortTransactionsButton = rootView.findViewById(id);
      if (cvSortTransactionsButton == null) {
        break missingId;
      }

      id = R.id.flListTransactionContainer;
      ConstraintLayout flListTransactionContainer = rootView.findViewById(id);
      if (flListTransactionContainer == null) {
        break missingId;
      }

      id = R.id.imageButton;
      ImageView imageButton = rootView.findViewById(id);
      if (imageButton == null) {
        break missingId;
      }

      id = R.id.ivBackNavigateWallet;
      ImageView ivBackNavigateWallet = rootView.findViewById(id);
      if (ivBackNavigateWallet == null) {
        break missingId;
      }

      id = R.id.ivDirectionChangePrice;
      ImageView ivDirectionChangePrice = rootView.findViewById(id);
      if (ivDirectionChangePrice == null) {
        break missingId;
      }

      id = R.id.ivSubstrateWallet;
      ImageView ivSubstrateWallet = rootView.findViewById(id);
      if (ivSubstrateWallet == null) {
        break missingId;
      }

      id = R.id.ivWalletSettings;
      ImageView ivWalletSettings = rootView.findViewById(id);
      if (ivWalletSettings == null) {
        break missingId;
      }

      id = R.id.llEmptyListTransactions;
      LinearLayout llEmptyListTransactions = rootView.findViewById(id);
      if (llEmptyListTransactions == null) {
        break missingId;
      }

      // The cast sits between lookups, so a wrong root type is reported only if every view above
      // was found; with btnBuyWallet also missing, the NullPointerException for btnBuyWallet comes
      // first. id is not reassigned here, but no break follows before the next assignment.
      MotionLayout llRootWalletContainerLite = (MotionLayout) rootView;

      id = R.id.llToolbarTitle;
      LinearLayout llToolbarTitle = rootView.findViewById(id);
      if (llToolbarTitle == null) {
        break missingId;
      }

      id = R.id.periodicBalanceSwitcherWallet;
      ColoredPeriodicBalanceSwitcher periodicBalanceSwitcherWallet = rootView.findViewById(id);
      if (periodicBalanceSwitcherWallet == null) {
        break missingId;
      }

      id = R.id.rvWalletTransactionList;
      RecyclerView rvWalletTransactionList = rootView.findViewById(id);
      if (rvWalletTransactionList == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = rootView.findViewById(id);
      if (space == null) {
        break missingId;
      }

      id = R.id.transparentBackground;
      ImageView transparentBackground = rootView.findViewById(id);
      if (transparentBackground == null) {
        break missingId;
      }

      id = R.id.tvBalanceWallet;
      TextView tvBalanceWallet = rootView.findViewById(id);
      if (tvBalanceWallet == null) {
        break missingId;
      }

      id = R.id.tvBalanceWalletLabel;
      TextView tvBalanceWalletLabel = rootView.findViewById(id);
      if (tvBalanceWalletLabel == null) {
        break missingId;
      }

      id = R.id.tvFiatBalanceWallet;
      TextView tvFiatBalanceWallet = rootView.findViewById(id);
      if (tvFiatBalanceWallet == null) {
        break missingId;
      }

      id = R.id.tvPlatform;
      TextView tvPlatform = rootView.findViewById(id);
      if (tvPlatform == null) {
        break missingId;
      }

      id = R.id.tvPriceChangedTimeIntervalWallet;
      TextView tvPriceChangedTimeIntervalWallet = rootView.findViewById(id);
      if (tvPriceChangedTimeIntervalWallet == null) {
        break missingId;
      }

      id = R.id.tvPriceCurrencyWallet;
      TextView tvPriceCurrencyWallet = rootView.findViewById(id);
      if (tvPriceCurrencyWallet == null) {
        break missingId;
      }

      id = R.id.tvPricePercentChangedWallet;
      TextView tvPricePercentChangedWallet = rootView.findViewById(id);
      if (tvPricePercentChangedWallet == null) {
        break missingId;
      }

      id = R.id.tvPricePrefixMultiplierCoin;
      ShapeTextViewLite tvPricePrefixMultiplierCoin = rootView.findViewById(id);
      if (tvPricePrefixMultiplierCoin == null) {
        break missingId;
      }

      id = R.id.tvTransactionsLabel;
      TextView tvTransactionsLabel = rootView.findViewById(id);
      if (tvTransactionsLabel == null) {
        break missingId;
      }

      id = R.id.tvWalletToolbarTitle;
      TextView tvWalletToolbarTitle = rootView.findViewById(id);
      if (tvWalletToolbarTitle == null) {
        break missingId;
      }

      // The cast repeats the one done for llRootWalletContainerLite and cannot fail here, since a
      // root of another type would already have thrown.
      return new FragmentWalletLiteBinding((MotionLayout) rootView, btnBuyWallet, btnMoreWallet,
          btnRequestWallet, btnSendWallet, clCollapsingPriceContainer, clToolbarWallet,
          constraintLayout, cvSortTransactionsButton, flListTransactionContainer, imageButton,
          ivBackNavigateWallet, ivDirectionChangePrice, ivSubstrateWallet, ivWalletSettings,
          llEmptyListTransactions, llRootWalletContainerLite, llToolbarTitle,
          periodicBalanceSwitcherWallet, rvWalletTransactionList, space, transparentBackground,
          tvBalanceWallet, tvBalanceWalletLabel, tvFiatBalanceWallet, tvPlatform,
          tvPriceChangedTimeIntervalWallet, tvPriceCurrencyWallet, tvPricePercentChangedWallet,
          tvPricePrefixMultiplierCoin, tvTransactionsLabel, tvWalletToolbarTitle);
    }
    // getResourceName returns the package:type/entry form, so a missing tvPlatform produces a
    // message ending in id/tvPlatform.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
