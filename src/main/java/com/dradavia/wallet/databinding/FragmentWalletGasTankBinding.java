/*
 * Binds the views of the fragment_wallet_gas_tank layout to typed public fields, so callers reach
 * them without their own findViewById calls. Both inflate overloads inflate that layout and pass
 * its root to bind. bind can also be called directly on a root that already holds the layout. It
 * looks up each required id in a fixed order and casts the root itself for llRoot. It then either
 * builds the binding through the private constructor or throws, naming the first id it could not
 * find, so a constructed binding always has every field set and none of them change afterwards.
 */
package com.dradavia.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.R;
import com.dradavia.wallet.ui.custom.CollapseScrollerContentView;
import com.dradavia.wallet.ui.custom.pull_to_refresh.PullToRefreshLayout;
import com.dradavia.wallet.ui.custom.seek.gas.GasTankSeekBar;
import com.dradavia.wallet.ui.custom.shimmer.ShimmerListLayout;
import com.google.android.material.appbar.AppBarLayout;

public final class FragmentWalletGasTankBinding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot; bind passes this same object for llRoot, so both
   * fields refer to one view.
   */
  @NonNull
  private final CollapseScrollerContentView rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ConstraintLayout clRefillFrom;

  @NonNull
  public final NestedScrollView flEmptyTransactionsContainer;

  @NonNull
  public final FrameLayout flRefillFromTitle;

  @NonNull
  public final GasTankSeekBar gasTankSeekBar;

  @NonNull
  public final ImageView ivAvatarToolbar;

  @NonNull
  public final ImageView ivRefillFromSelectWallet;

  @NonNull
  public final ImageView ivSettingsSingleWallet;

  @NonNull
  public final ImageView ivWalletCurrencyIcon;

  @NonNull
  public final ImageView ivWalletSelect;

  @NonNull
  public final LinearLayout llOptions;

  @NonNull
  public final LinearLayout llRequest;

  /**
   * Filled by casting the root rather than by an id lookup, so it is the root itself and not one
   * of its children.
   */
  @NonNull
  public final CollapseScrollerContentView llRoot;

  @NonNull
  public final LinearLayout llSend;

  @NonNull
  public final CoordinatorLayout llSingleWalletContentContent;

  @NonNull
  public final LinearLayout llTopUp;

  @NonNull
  public final FrameLayout llWalletTransactions;

  @NonNull
  public final PullToRefreshLayout pullToRefreshGasTank;

  @NonNull
  public final RecyclerView rvListTransactions;

  @NonNull
  public final ShimmerListLayout shimmerLayout;

  @NonNull
  public final NestedScrollView svGasTankWalletBalance;

  @NonNull
  public final TextView tvEmptyTransactions;

  @NonNull
  public final TextView tvMaxGas;

  @NonNull
  public final TextView tvMinGas;

  @NonNull
  public final TextView tvRefillBalanceWalletCrypto;

  @NonNull
  public final TextView tvRefillBalanceWalletFiat;

  @NonNull
  public final TextView tvRefillWallerAddress;

  @NonNull
  public final TextView tvRefillWalletName;

  @NonNull
  public final TextView tvTitleToolbar;

  @NonNull
  public final TextView tvWalletBalanceSingleWallet;

  private FragmentWalletGasTankBinding(@NonNull CollapseScrollerContentView rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ConstraintLayout clRefillFrom,
      @NonNull NestedScrollView flEmptyTransactionsContainer, @NonNull FrameLayout flRefillFromTitle,
      @NonNull GasTankSeekBar gasTankSeekBar, @NonNull ImageView ivAvatarToolbar,
      @NonNull ImageView ivRefillFromSelectWallet, @NonNull ImageView ivSettingsSingleWallet,
      @NonNull ImageView ivWalletCurrencyIcon, @NonNull ImageView ivWalletSelect,
      @NonNull LinearLayout llOptions, @NonNull LinearLayout llRequest,
      @NonNull CollapseScrollerContentView llRoot, @NonNull LinearLayout llSend,
      @NonNull CoordinatorLayout llSingleWalletContentContent, @NonNull LinearLayout llTopUp,
      @NonNull FrameLayout llWalletTransactions, @NonNull PullToRefreshLayout pullToRefreshGasTank,
      @NonNull RecyclerView rvListTransactions, @NonNull ShimmerListLayout shimmerLayout,
      @NonNull NestedScrollView svGasTankWalletBalance, @NonNull TextView tvEmptyTransactions,
      @NonNull TextView tvMaxGas, @NonNull TextView tvMinGas,
      @NonNull TextView tvRefillBalanceWalletCrypto, @NonNull TextView tvRefillBalanceWalletFiat,
      @NonNull TextView tvRefillWallerAddress, @NonNull TextView tvRefillWalletName,
      @NonNull TextView tvTitleToolbar, @NonNull TextView tvWalletBalanceSingleWallet) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.clRefillFrom = clRefillFrom;
    this.flEmptyTransactionsContainer = flEmptyTransactionsContainer;
    this.flRefillFromTitle = flRefillFromTitle;
    this.gasTankSeekBar = gasTankSeekBar;
    this.ivAvatarToolbar = ivAvatarToolbar;
    this.ivRefillFromSelectWallet = ivRefillFromSelectWallet;
    this.ivSettingsSingleWallet = ivSettingsSingleWallet;
    this.ivWalletCurrencyIcon = ivWalletCurrencyIcon;
    this.ivWalletSelect = ivWalletSelect;
    this.llOptions = llOptions;
    this.llRequest = llRequest;
    this.llRoot = llRoot;
    this.llSend = llSend;
    this.llSingleWalletContentContent = llSingleWalletContentContent;
    this.llTopUp = llTopUp;
    this.llWalletTransactions = llWalletTransactions;
    this.pullToRefreshGasTank = pullToRefreshGasTank;
    this.rvListTransactions = rvListTransactions;
    this.shimmerLayout = shimmerLayout;
    this.svGasTankWalletBalance = svGasTankWalletBalance;
    this.tvEmptyTransactions = tvEmptyTransactions;
    this.tvMaxGas = tvMaxGas;
    this.tvMinGas = tvMinGas;
    this.tvRefillBalanceWalletCrypto = tvRefillBalanceWalletCrypto;
    this.tvRefillBalanceWalletFiat = tvRefillBalanceWalletFiat;
    this.tvRefillWallerAddress = tvRefillWallerAddress;
    this.tvRefillWalletName = tvRefillWalletName;
    this.tvTitleToolbar = tvTitleToolbar;
    this.tvWalletBalanceSingleWallet = tvWalletBalanceSingleWallet;
  }

  /**
   * Narrows ViewBinding's View return type to CollapseScrollerContentView, so callers get the
   * root's own type without a cast.
   */
  @Override
  @NonNull
  public CollapseScrollerContentView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is left detached and the layout_ attributes on the
   * layout's root element get no LayoutParams from a container.
   */
  @NonNull
  public static FragmentWalletGasTankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWalletGasTankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here: a non-null parent only supplies LayoutParams for the root, and
    // attaching is done below, because inflating with attach set to true would return the parent
    // instead of the inflated root that bind needs.
    View root = inflater.inflate(R.layout.fragment_wallet_gas_tank, parent, false);
    // Requires a non-null parent when attachToParent is true; with a null parent, addView throws
    // NullPointerException before any binding is made.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds this layout, such as one returned by inflate, and returns
   * a binding only if every required view is present; the root itself must be a
   * CollapseScrollerContentView.
   */
  @NonNull
  public static FragmentWalletGasTankBinding bind(@NonNull View rootView) {
    // Set before each lookup, so that on a break it still holds the id that came back null and the
    // code after the block can name it.
    int id;
    // Every successful path returns from inside this labeled block, so the statements after it run
    // only when a lookup breaks out.
    missingId: {
      id = R.id.appBarLayout;
      // findViewById searches rootView and its descendants; the result is cast to the declared
      // type on assignment, so a view with this id but another class throws ClassCastException
      // here instead of the missing-view error.
      AppBarLayout appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.clRefillFrom;
      ConstraintLayout clRefillFrom = rootView.findViewById(id);
      if (clRefillFrom == null) {
        break missingId;
      }

      id = R.id.flEmptyTransactionsContainer;
      NestedScrollView flEmptyTransactionsContainer = rootView.findViewById(id);
      if (flEmptyTransactionsContainer == null) {
        break missingId;
      }

      id = R.id.flRefillFromTitle;
      FrameLayout flRefillFromTitle = rootView.findViewById(id);
      if (flRefillFromTitle == null) {
        break missingId;
      }

      id = R.id.gasTankSeekBar;
      GasTankSeekBar gasTankSeekBar = rootView.findViewById(id);
      if (gasTankSeekBar == null) {
        break missingId;
      }

      id = R.id.ivAvatarToolbar;
      ImageView ivAvatarToolbar = rootView.findViewById(id);
      if (ivAvatarToolbar == null) {
        break missingId;
      }

      id = R.id.ivRefillFromSelectWallet;
      ImageView ivRefillFromSelectWallet = rootView.findViewById(id);
      if (ivRefillFromSelectWallet == null) {
        break missingId;
      }

      id = R.id.ivSettingsSingleWallet;
      ImageView ivSettingsSingleWallet = rootView.findViewById(id);
      if (ivSettingsSingleWallet == null) {
        break missingId;
      }

      id = R.id.ivWalletCurrencyIcon;
      ImageView ivWalletCurrencyIcon = rootView.findViewById(id);
      if (ivWalletCurrencyIcon == null) {
        break missingId;
      }

      id = R.id.ivWalletSelect;
      ImageView ivWalletSelect = rootView.findViewById(id);
      if (ivWalletSelect == null) {
        break missingId;
      }

      id = R.id.llOptions;
      LinearLayout llOptions = rootView.findViewById(id);
      if (llOptions == null) {
        break missingId;
      }

      id = R.id.llRequest;
      LinearLayout llRequest = rootView.findViewById(id);
      if (llRequest == null) {
        break missingId;
      }

      // The root is cast instead of looked up by id; a root of any other class throws
      // ClassCastException here, before the later ids are checked, and id plays no part in that
      // error.
      CollapseScrollerContentView llRoot = (CollapseScrollerContentView) rootView;

      id = R.id.llSend;
      LinearLayout llSend = rootView.findViewById(id);
      if (llSend == null) {
        break missingId;
      }

      id = R.id.llSingleWalletContentContent;
      CoordinatorLayout llSingleWalletContentContent = rootView.findViewById(id);
      if (llSingleWalletContentContent == null) {
        break missingId;
      }

      id = R.id.llTopUp;
      LinearLayout llTopUp = rootView.findViewById(id);
      if (llTopUp == null) {
        break missingId;
      }

      id = R.id.llWalletTransactions;
      FrameLayout llWalletTransactions = rootView.findViewById(id);
      if (llWalletTransactions == null) {
        break missingId;
      }

      id = R.id.pullToRefreshGasTank;
      PullToRefreshLayout pullToRefreshGasTank = rootView.findViewById(id);
      if (pullToRefreshGasTank == null) {
        break missingId;
      }

      id = R.id.rvListTransactions;
      RecyclerView rvListTransactions = rootView.findViewById(id);
      if (rvListTransactions == null) {
        break missingId;
      }

      id = R.id.shimmerLayout;
      ShimmerListLayout shimmerLayout = rootView.findViewById(id);
      if (shimmerLayout == null) {
        break missingId;
      }

      id = R.id.svGasTankWalletBalance;
      NestedScrollView svGasTankWalletBalance = rootView.findViewById(id);
      if (svGasTankWalletBalance == null) {
        break missingId;
      }

      id = R.id.tvEmptyTransactions;
      TextView tvEmptyTransactions = rootView.findViewById(id);
      if (tvEmptyTransactions == null) {
        break missingId;
      }

      id = R.id.tvMaxGas;
      TextView tvMaxGas = rootView.findViewById(id);
      if (tvMaxGas == null) {
        break missingId;
      }

      id = R.id.tvMinGas;
      TextView tvMinGas = rootView.findViewById(id);
      if (tvMinGas == null) {
        break missingId;
      }

      id = R.id.tvRefillBalanceWalletCrypto;
      TextView tvRefillBalanceWalletCrypto = rootView.findViewById(id);
      if (tvRefillBalanceWalletCrypto == null) {
        break missingId;
      }

      id = R.id.tvRefillBalanceWalletFiat;
      TextView tvRefillBalanceWalletFiat = rootView.findViewById(id);
      if (tvRefillBalanceWalletFiat == null) {
        break missingId;
      }

      id = R.id.tvRefillWallerAddress;
      TextView tvRefillWallerAddress = rootView.findViewById(id);
      if (tvRefillWallerAddress == null) {
        break missingId;
      }

      id = R.id.tvRefillWalletName;
      TextView tvRefillWalletName = rootView.findViewById(id);
      if (tvRefillWalletName == null) {
        break missingId;
      }

      id = R.id.tvTitleToolbar;
      TextView tvTitleToolbar = rootView.findViewById(id);
      if (tvTitleToolbar == null) {
        break missingId;
      }

      // Last required lookup; once it passes, every value the constructor needs is known to be
      // non-null.
      id = R.id.tvWalletBalanceSingleWallet;
      TextView tvWalletBalanceSingleWallet = rootView.findViewById(id);
      if (tvWalletBalanceSingleWallet == null) {
        break missingId;
      }

      // rootView is cast a second time for the constructor, which is why rootView and llRoot end
      // up as the same object. Adding a view to this binding needs a field, a constructor
      // parameter, a lookup above and an argument in the matching position here.
      return new FragmentWalletGasTankBinding((CollapseScrollerContentView) rootView, appBarLayout,
          clRefillFrom, flEmptyTransactionsContainer, flRefillFromTitle, gasTankSeekBar,
          ivAvatarToolbar, ivRefillFromSelectWallet, ivSettingsSingleWallet, ivWalletCurrencyIcon,
          ivWalletSelect, llOptions, llRequest, llRoot, llSend, llSingleWalletContentContent,
          llTopUp, llWalletTransactions, pullToRefreshGasTank, rvListTransactions, shimmerLayout,
          svGasTankWalletBalance, tvEmptyTransactions, tvMaxGas, tvMinGas,
          tvRefillBalanceWalletCrypto, tvRefillBalanceWalletFiat, tvRefillWallerAddress,
          tvRefillWalletName, tvTitleToolbar, tvWalletBalanceSingleWallet);
    }
    // Turns the numeric id into its resource name, e.g. com.dradavia.wallet:id/tvMaxGas, so the
    // message names the view. Lookups run in the order above, so only the first missing id is
    // reported even if several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so bind and both inflate overloads declare nothing;
    // inflating a layout that lacks one of these ids fails here, at binding time, rather than on a
    // later field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
