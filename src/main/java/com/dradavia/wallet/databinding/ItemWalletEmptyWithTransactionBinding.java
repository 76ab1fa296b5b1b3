/*
 * Holds direct references to the views of the item_wallet_empty_with_transaction layout, so
 * callers can use them without searching the view tree. Both inflate methods end in bind, and bind
 * can also be called on a root that was inflated elsewhere. bind looks up every required id in a
 * fixed order and stops at the first one that is absent. The root is a SwipeMenuLayout and is
 * reachable both through getRoot and through the public swipeContainer field. The buy, delete and
 * request slots are held as nested bindings of their own included layouts.
 */
package com.dradavia.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.R;
import com.dradavia.wallet.ui.custom.TokenLogo;
import com.dradavia.wallet.ui.dashboard.adapter.wallet.controller.SwipeMenuLayout;

public final class ItemWalletEmptyWithTransactionBinding implements ViewBinding {
  @NonNull
  private final SwipeMenuLayout rootView;

  @NonNull
  public final LinearLayout backgroundContainer;

  @NonNull
  public final ConstraintLayout foregroundContainer;

  @NonNull
  public final ImageView ivLastTransactionCategory;

  @NonNull
  public final TokenLogo ivTokenIcon;

  @NonNull
  public final LinearLayout llTimeAndCategoryTransactionContainer;

  /**
   * Nested binding for the view found under R.id.rlBuy; its inner views are reached through this
   * object, not through fields of this class.
   */
  @NonNull
  public final LayoutBuyButtonBinding rlBuy;

  @NonNull
  public final LayoutDeleteButtonBinding rlDelete;

  @NonNull
  public final LayoutRequestButtonBinding rlRequest;

  /**
   * Same object as the private rootView: bind casts the root itself instead of looking up a child,
   * so this field has no id to check.
   */
  @NonNull
  public final SwipeMenuLayout swipeContainer;

  @NonNull
  public final TextView tvLastTransactionAmount;

  @NonNull
  public final TextView tvTimeLastTransaction;

  @NonNull
  public final TextView tvWalletAlternativeBalance;

  @NonNull
  public final TextView tvWalletMainBalance;

  @NonNull
  public final TextView tvWalletName;

  @NonNull
  public final View vTransactionCategoryDivider;

  /**
   * Private, so instances come only from bind, and only after every lookup has returned a non-null
   * view.
   */
  private ItemWalletEmptyWithTransactionBinding(@NonNull SwipeMenuLayout rootView,
      @NonNull LinearLayout backgroundContainer, @NonNull ConstraintLayout foregroundContainer,
      @NonNull ImageView ivLastTransactionCategory, @NonNull TokenLogo ivTokenIcon,
      @NonNull LinearLayout llTimeAndCategoryTransactionContainer,
      @NonNull LayoutBuyButtonBinding rlBuy, @NonNull LayoutDeleteButtonBinding rlDelete,
      @NonNull LayoutRequestButtonBinding rlRequest, @NonNull SwipeMenuLayout swipeContainer,
      @NonNull TextView tvLastTransactionAmount, @NonNull TextView tvTimeLastTransaction,
      @NonNull TextView tvWalletAlternativeBalance, @NonNull TextView tvWalletMainBalance,
      @NonNull TextView tvWalletName, @NonNull View vTransactionCategoryDivider) {
    this.rootView = rootView;
    this.backgroundContainer = backgroundContainer;
    this.foregroundContainer = foregroundContainer;
    this.ivLastTransactionCategory = ivLastTransactionCategory;
    this.ivTokenIcon = ivTokenIcon;
    this.llTimeAndCategoryTransactionContainer = llTimeAndCategoryTransactionContainer;
    this.rlBuy = rlBuy;
    this.rlDelete = rlDelete;
    this.rlRequest = rlRequest;
    this.swipeContainer = swipeContainer;
    this.tvLastTransactionAmount = tvLastTransactionAmount;
    this.tvTimeLastTransaction = tvTimeLastTransaction;
    this.tvWalletAlternativeBalance = tvWalletAlternativeBalance;
    this.tvWalletMainBalance = tvWalletMainBalance;
    this.tvWalletName = tvWalletName;
    this.vTransactionCategoryDivider = vTransactionCategoryDivider;
  }

  @Override
  @NonNull
  public SwipeMenuLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWalletEmptyWithTransactionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params from, so the root's layout_
    // attributes are not applied until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWalletEmptyWithTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always turned off here; parent is passed only so the root's layout_ attributes
    // become layout params that suit that parent. The inflated item is then added by hand below,
    // so root stays the item itself rather than the parent.
    View root = inflater.inflate(R.layout.item_wallet_empty_with_transaction, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWalletEmptyWithTransactionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the id in id before searching for it. When a lookup returns null, the break
    // leaves id naming the missing view for the code after this block. The return inside the block
    // is reached only if all lookups succeed.
    missingId: {
      id = R.id.backgroundContainer;
      LinearLayout backgroundContainer = rootView.findViewById(id);
      if (backgroundContainer == null) {
        break missingId;
      }

      id = R.id.foregroundContainer;
      ConstraintLayout foregroundContainer = rootView.findViewById(id);
      if (foregroundContainer == null) {
        break missingId;
      }

      id = R.id.ivLastTransactionCategory;
      ImageView ivLastTransactionCategory = rootView.findViewById(id);
      if (ivLastTransactionCategory == null) {
        break missingId;
      }

      id = R.id.ivTokenIcon;
      TokenLogo ivTokenIcon = rootView.findViewById(id);
      if (ivTokenIcon == null) {
        break missingId;
      }

      id = R.id.llTimeAndCategoryTransactionContainer;
      LinearLayout llTimeAndCategoryTransactionContainer = rootView.findViewById(id);
      if (llTimeAndCategoryTransactionContainer == null) {
        break missingId;
      }

      id = R.id.rlBuy;
      // The included layout's root is found as a plain View under the include's id and then handed
      // to that layout's own binding.
      View rlBuy = rootView.findViewById(id);
      if (rlBuy == null) {
        break missingId;
      }
      LayoutBuyButtonBinding binding_rlBuy = LayoutBuyButtonBinding.bind(rlBuy);

      id = R.id.rlDelete;
      View rlDelete = rootView.findViewById(id);
      if (rlDelete == null) {
        break missingId;
      }
      LayoutDeleteButtonBinding binding_rlDelete = LayoutDeleteButtonBinding.bind(rlDelete);

      id = R.id.rlRequest;
      View rlRequest = rootView.findViewById(id);
      if (rlRequest == null) {
        break missingId;
      }
      LayoutRequestButtonBinding binding_rlRequest = LayoutRequestButtonBinding.bind(rlRequest);

      // rootView must be a SwipeMenuLayout; any other root makes this cast throw
      // ClassCastException instead of the missing-view exception.
      SwipeMenuLayout swipeContainer = (SwipeMenuLayout) rootView;

      id = R.id.tvLastTransactionAmount;
      TextView tvLastTransactionAmount = rootView.findViewById(id);
      if (tvLastTransactionAmount == null) {
        break missingId;
      }

      id = R.id.tvTimeLastTransaction;
      TextView tvTimeLastTransaction = rootView.findViewById(id);
      if (tvTimeLastTransaction == null) {
        break missingId;
      }

      id = R.id.tvWalletAlternativeBalance;
      TextView tvWalletAlternativeBalance = rootView.findViewById(id);
      if (tvWalletAlternativeBalance == null) {
        break missingId;
      }

      id = R.id.tvWalletMainBalance;
      TextView tvWalletMainBalance = rootView.findViewById(id);
      if (tvWalletMainBalance == null) {
        break missingId;
      }

      id = R.id.tvWalletName;
      TextView tvWalletName = rootView.findViewById(id);
      if (tvWalletName == null) {
        break missingId;
      }

      id = R.id.vTransactionCategoryDivider;
      View vTransactionCategoryDivider = rootView.findViewById(id);
      if (vTransactionCategoryDivider == null) {
        break missingId;
      }

      return new ItemWalletEmptyWithTransactionBinding((SwipeMenuLayout) rootView,
          backgroundContainer, foregroundContainer, ivLastTransactionCategory, ivTokenIcon,
          llTimeAndCategoryTransactionContainer, binding_rlBuy, binding_rlDelete, binding_rlRequest,
          swipeContainer, tvLastTransactionAmount, tvTimeLastTransaction,
          tvWalletAlternativeBalance, tvWalletMainBalance, tvWalletName, vTransactionCategoryDivider);
    }
    // getResourceName returns the full name in package:type/entry form. For example, a missing
    // tvWalletName gives a message ending in ":id/tvWalletName".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
