/*
 * Binds the fragment_wallet layout's views into typed, final references so callers can reach them
 * without repeated lookups. inflate builds the view tree from R.layout.fragment_wallet, optionally
 * adds it to a parent, and hands the root to bind. bind finds each required id under that root in
 * a fixed order and builds the object only once every lookup succeeds. The root must itself be a
 * CollapseScrollerContentView, because it is stored both as the root and as llRoot. A missing view
 * ends binding with a NullPointerException naming that view's resource id.
 */
package com.dradavia.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.R;
import com.dradavia.wallet.ui.custom.CollapseScrollerContentView;
import com.dradavia.wallet.ui.custom.pull_to_refresh.PullToRefreshLayout;
import com.dradavia.wallet.ui.custom.shimmer.ShimmerListLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

/**
 * Holds one reference per bound view. The fields are final and set once in the private
 * constructor, so an instance always reflects the single view tree it was bound to and is never
 * rebound.
 */
public final class FragmentWalletBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot. It is the very object bind received, cast to
   * CollapseScrollerContentView, and it is the same reference as llRoot.
   */
  @NonNull
  private final CollapseScrollerContentView rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * Typed as a plain View rather than a Barrier, unlike barrierWalletName, so only View methods
   * are available on it without a cast.
   */
  @NonNull
  public final View barier;

  @NonNull
  public final Barrier barrierWalletName;

  @NonNull
  public final NestedScrollView clWalletBalance;

  @NonNull
  public final CollapsingToolbarLayout collapsingView;

  @NonNull
  public final ConstraintLayout constraintToolbar;

  @NonNull
  public final EditText etWalletNameSingleWallet;

  @NonNull
  public final NestedScrollView flEmptyTransactionsContainer;

  @NonNull
  public final ImageView ivAvatarToolbar;

  @NonNull
  public final ImageView ivChangeBalances;

  @NonNull
  public final ImageView ivCopyAddress;

  @NonNull
  public final ImageView ivSaveRenameWallet;

  @NonNull
  public final ImageView ivSearchDashboard;

  @NonNull
  public final ImageView ivSettingsSingleWallet;

  @NonNull
  public final ImageView ivShareAddress;

  @NonNull
  public final ImageView ivWalletCurrencyIcon;

  @NonNull
  public final ImageView ivWalletCurrencyIconCollapsing;

  @NonNull
  public final LinearLayout llOptions;

  @NonNull
  public final LinearLayout llRequest;

  /**
   * Not looked up by id: bind assigns the root view itself here, so llRoot and getRoot() return
   * the same object and a change made through one is seen through the other.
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
  public final PullToRefreshLayout pullToRefreshWallet;

  @NonNull
  public final RelativeLayout rlCollapsedContent;

  @NonNull
  public final RecyclerView rvListTransactions;

  @NonNull
  public final ShimmerListLayout shimmerLayout;

  @NonNull
  public final TextView tvAddressWallet;

  @NonNull
  public final TextView tvAddressWalletWasCopied;

  @NonNull
  public final TextView tvAlternativeBalanceSingleWallet;

  @NonNull
  public final TextView tvCountOfSymbolsNameWallet;

  @NonNull
  public final TextView tvEmptyTransactions;

  @NonNull
  public final TextView tvPlatform;

  @NonNull
  public final TextView tvTitleToolbar;

  @NonNull
  public final TextView tvWalletBalanceSingleWallet;

  /**
   * Private so that instances come only from bind, which has already found every argument and
   * checked it for null before this runs. Each parameter is copied into the field of the same name
   * with no further checks.
   */
  private FragmentWalletBinding(@NonNull CollapseScrollerContentView rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull View barier,
      @NonNull Barrier barrierWalletName, @NonNull NestedScrollView clWalletBalance,
      @NonNull CollapsingToolbarLayout collapsingView, @NonNull ConstraintLayout constraintToolbar,
      @NonNull EditText etWalletNameSingleWallet,
      @NonNull NestedScrollView flEmptyTransactionsContainer, @NonNull ImageView ivAvatarToolbar,
      @NonNull ImageView ivChangeBalances, @NonNull ImageView ivCopyAddress,
      @NonNull ImageView ivSaveRenameWallet, @NonNull ImageView ivSearchDashboard,
      @NonNull ImageView ivSettingsSingleWallet, @NonNull ImageView ivShareAddress,
      @NonNull ImageView ivWalletCurrencyIcon, @NonNull ImageView ivWalletCurrencyIconCollapsing,
      @NonNull LinearLayout llOptions, @NonNull LinearLayout llRequest,
      @NonNull CollapseScrollerContentView llRoot, @NonNull LinearLayout llSend,
      @NonNull CoordinatorLayout llSingleWalletContentContent, @NonNull LinearLayout llTopUp,
      @NonNull FrameLayout llWalletTransactions, @NonNull PullToRefreshLayout pullToRefreshWallet,
      @NonNull RelativeLayout rlCollapsedContent, @NonNull RecyclerView rvListTransactions,
      @NonNull ShimmerListLayout shimmerLayout, @NonNull TextView tvAddressWallet,
      @NonNull TextView tvAddressWalletWasCopied, @NonNull TextView tvAlternativeBalanceSingleWallet,
      @NonNull TextView tvCountOfSymbolsNameWallet, @NonNull TextView tvEmptyTransactions,
      @NonNull TextView tvPlatform, @NonNull TextView tvTitleToolbar,
      @NonNull TextView tvWalletBalanceSingleWallet) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.barier = barier;
    this.barrierWalletName = barrierWalletName;
    this.clWalletBalance = clWalletBalance;
    this.collapsingView = collapsingView;
    this.constraintToolbar = constraintToolbar;
    this.etWalletNameSingleWallet = etWalletNameSingleWallet;
    this.flEmptyTransactionsContainer = flEmptyTransactionsContainer;
    this.ivAvatarToolbar = ivAvatarToolbar;
    this.ivChangeBalances = ivChangeBalances;
    this.ivCopyAddress = ivCopyAddress;
    this.ivSaveRenameWallet = ivSaveRenameWallet;
    this.ivSearchDashboard = ivSearchDashboard;
    this.ivSettingsSingleWallet = ivSettingsSingleWallet;
    this.ivShareAddress = ivShareAddress;
    this.ivWalletCurrencyIcon = ivWalletCurrencyIcon;
    this.ivWalletCurrencyIconCollapsing = ivWalletCurrencyIconCollapsing;
    this.llOptions = llOptions;
    this.llRequest = llRequest;
    this.llRoot = llRoot;
    this.llSend = llSend;
    this.llSingleWalletContentContent = llSingleWalletContentContent;
    this.llTopUp = llTopUp;
    this.llWalletTransactions = llWalletTransactions;
    this.pullToRefreshWallet = pullToRefreshWallet;
    this.rlCollapsedContent = rlCollapsedContent;
    this.rvListTransactions = rvListTransactions;
    this.shimmerLayout = shimmerLayout;
    this.tvAddressWallet = tvAddressWallet;
    this.tvAddressWalletWasCopied = tvAddressWalletWasCopied;
    this.tvAlternativeBalanceSingleWallet = tvAlternativeBalanceSingleWallet;
    this.tvCountOfSymbolsNameWallet = tvCountOfSymbolsNameWallet;
    this.tvEmptyTransactions = tvEmptyTransactions;
    this.tvPlatform = tvPlatform;
    this.tvTitleToolbar = tvTitleToolbar;
    this.tvWalletBalanceSingleWallet = tvWalletBalanceSingleWallet;
  }

  /**
   * Returns the narrower CollapseScrollerContentView type instead of View, which the interface
   * allows, so callers can use that view's own methods without a cast.
   */
  @Override
  @NonNull
  public CollapseScrollerContentView getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment. The resulting root gets no layout
   * params from a parent and must be added to a container by the caller.
   */
  @NonNull
  public static FragmentWalletBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates fragment_wallet and binds it in one step. When attachToParent is true, parent must be
   * non-null because addView is called on it directly.
   */
  @NonNull
  public static FragmentWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always passed as false, so the inflater returns the layout's own root rather
    // than the parent. A given parent only supplies layout params; attaching is done separately so
    // that bind receives the correct root.
    View root = inflater.inflate(R.layout.fragment_wallet, parent, false);
    // Adding after inflation, not during it, keeps the returned root the layout root in both
    // cases. If parent is null and this flag is true, the call fails with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing view makes bind throw, so a layout lacking one of the required ids fails here,
    // after the root may already have been added to parent.
    return bind(root);
  }

  /**
   * Searches the subtree under rootView for each required id in a fixed order. It returns a
   * binding only when every lookup finds its view; otherwise it throws.
   */
  @NonNull
  public static FragmentWalletBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Labeled block: each failed lookup breaks out to the code after the block, skipping the
    // constructor call. The block ends in a return, so falling out of it always means a view was
    // missing.
    missingId: {
      // id is assigned before each lookup so that, on a break, it still holds the id that failed.
      // For example, if tvPlatform is absent, id is R.id.tvPlatform and the lookups for
      // tvTitleToolbar and tvWalletBalanceSingleWallet never run.
      id = R.id.appBarLayout;
      // findViewById returns null when no view in the subtree has this id. The result is assigned
      // to the declared type, so a view with the right id but an incompatible class raises
      // ClassCastException instead of a break.
      AppBarLayout appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.barier;
      View barier = rootView.findViewById(id);
      if (barier == null) {
        break missingId;
      }

      id = R.id.barrierWalletName;
      Barrier barrierWalletName = rootView.findViewById(id);
      if (barrierWalletName == null) {
        break missingId;
      }

      id = R.id.clWalletBalance;
      NestedScrollView clWalletBalance = rootView.findViewById(id);
      if (clWalletBalance == null) {
        break missingId;
      }

      id = R.id.collapsingView;
      CollapsingToolbarLayout collapsingView = rootView.findViewById(id);
      if (collapsingView == null) {
        break missingId;
      }

      id = R.id.constraintToolbar;
      ConstraintLayout constraintToolbar = rootView.findViewById(id);
      if (constraintToolbar == null) {
        break missingId;
      }

      id = R.id.etWalletNameSingleWallet;
      EditText etWalletNameSingleWallet = rootView.findViewById(id);
      if (etWalletNameSingleWallet == null) {
        break missingId;
      }

      id = R.id.flEmptyTransactionsContainer;
      NestedScrollView flEmptyTransactionsContainer = rootView.findViewById(id);
      if (flEmptyTransactionsContainer == null) {
        break missingId;
      }

      id = R.id.ivAvatarToolbar;
      ImageView ivAvatarToolbar = rootView.findViewById(id);
      if (ivAvatarToolbar == null) {
        break missingId;
      }

      id = R.id.ivChangeBalances;
      ImageView ivChangeBalances = rootView.findViewById(id);
      if (ivChangeBalances == null) {
        break missingId;
      }

      id = R.id.ivCopyAddress;
      ImageView ivCopyAddress = rootView.findViewById(id);
      if (ivCopyAddress == null) {
        break missingId;
      }

      id = R.id.ivSaveRenameWallet;
      ImageView ivSaveRenameWallet = rootView.findViewById(id);
      if (ivSaveRenameWallet == null) {
        break missingId;
      }

      id = R.id.ivSearchDashboard;
      ImageView ivSearchDashboard = rootView.findViewById(id);
      if (ivSearchDashboard == null) {
        break missingId;
      }

      id = R.id.ivSettingsSingleWallet;
      ImageView ivSettingsSingleWallet = rootView.findViewById(id);
      if (ivSettingsSingleWallet == null) {
        break missingId;
      }

      id = R.id.ivShareAddress;
      ImageView ivShareAddress = rootView.findViewById(id);
      if (ivShareAddress == null) {
        break missingId;
      }

      id = R.id.ivWalletCurrencyIcon;
      ImageView ivWalletCurrencyIcon = rootView.findViewById(id);
      if (ivWalletCurrencyIcon == null) {
        break missingId;
      }

      id = R.id.ivWalletCurrencyIconCollapsing;
      ImageView ivWalletCurrencyIconCollapsing = rootView.findViewById(id);
      if (ivWalletCurrencyIconCollapsing == null) {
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

      // The root is used for llRoot instead of a lookup, and the cast throws ClassCastException if
      // the inflated root is some other view type. This happens before llSend is looked up.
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

      id = R.id.pullToRefreshWallet;
      PullToRefreshLayout pullToRefreshWallet = rootView.findViewById(id);
      if (pullToRefreshWallet == null) {
        break missingId;
      }

      id = R.id.rlCollapsedContent;
      RelativeLayout rlCollapsedContent = rootView.findViewById(id);
      if (rlCollapsedContent == null) {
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

      id = R.id.tvAddressWallet;
      TextView tvAddressWallet = rootView.findViewById(id);
      if (tvAddressWallet == null) {
        break missingId;
      }

      id = R.id.tvAddressWalletWasCopied;
      TextView tvAddressWalletWasCopied = rootView.findViewById(id);
      if (tvAddressWalletWasCopied == null) {
        break missingId;
      }

      id = R.id.tvAlternativeBalanceSingleWallet;
      TextView tvAlternativeBalanceSingleWallet = rootView.findViewById(id);
      if (tvAlternativeBalanceSingleWallet == null) {
        break missingId;
      }

      id = R.id.tvCountOfSymbolsNameWallet;
      TextView tvCountOfSymbolsNameWallet = rootView.findViewById(id);
      if (tvCountOfSymbolsNameWallet == null) {
        break missingId;
      }

      id = R.id.tvEmptyTransactions;
      TextView tvEmptyTransactions = rootView.findViewById(id);
      if (tvEmptyTransactions == null) {
        break missingId;
      }

      id = R.id.tvPlatform;
      TextView tvPlatform = rootView.findViewById(id);
      if (tvPlatform == null) {
        break missingId;
      }

      id = R.id.tvTitleToolbar;
      TextView tvTitleToolbar = rootView.findViewById(id);
      if (tvTitleToolbar == null) {
        break missingId;
      }

      id = R.id.tvWalletBalanceSingleWallet;
      TextView tvWalletBalanceSingleWallet = rootView.findViewById(id);
      if (tvWalletBalanceSingleWallet == null) {
        break missingId;
      }

      // Runs only once every lookup above has found its view. The root is cast again for the
      // rootView field, so rootView and llRoot end up as the same reference.
      return new FragmentWalletBinding((CollapseScrollerContentView) rootView, appBarLayout, barier,
          barrierWalletName, clWalletBalance, collapsingView, constraintToolbar,
          etWalletNameSingleWallet, flEmptyTransactionsContainer, ivAvatarToolbar, ivChangeBalances,
          ivCopyAddress, ivSaveRenameWallet, ivSearchDashboard, ivSettingsSingleWallet,
          ivShareAddress, ivWalletCurrencyIcon, ivWalletCurrencyIconCollapsing, llOptions, llRequest,
          llRoot, llSend, llSingleWalletContentContent, llTopUp, llWalletTransactions,
          pullToRefreshWallet, rlCollapsedContent, rvListTransactions, shimmerLayout,
          tvAddressWallet, tvAddressWalletWasCopied, tvAlternativeBalanceSingleWallet,
          tvCountOfSymbolsNameWallet, tvEmptyTransactions, tvPlatform, tvTitleToolbar,
          tvWalletBalanceSingleWallet);
    }
    // getResourceName yields "package:type/entry", so the message reads e.g. "Missing required
    // view with ID: com.dradavia.wallet:id/llSend".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind and inflate never receive a partly
    // bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
