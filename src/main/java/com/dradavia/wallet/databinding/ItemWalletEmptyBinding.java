/*
 * Binds the views of the item_wallet_empty layout, whose root is a SwipeMenuLayout. Two of its
 * children are wrapped in their own nested bindings. inflate builds the tree and hands it to bind,
 * which resolves each child by id in a fixed order. Any missing id ends the lookups and raises a
 * NullPointerException with that id's name. The root is exposed twice, through getRoot() and
 * swipeContainer, and both refer to the same object.
 */
package com.dradavia.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.R;
import com.dradavia.wallet.ui.custom.TokenLogo;
import com.dradavia.wallet.ui.custom.swipe.SwipeMenuButton;
import com.dradavia.wallet.ui.dashboard.adapter.wallet.controller.SwipeMenuLayout;

public final class ItemWalletEmptyBinding implements ViewBinding {
  @NonNull
  private final SwipeMenuLayout rootView;

  @NonNull
  public final LinearLayout backgroundContainer;

  @NonNull
  public final ConstraintLayout foregroundContainer;

  @NonNull
  public final TokenLogo ivTokenIcon;

  @NonNull
  public final SwipeMenuButton rlBuy;

  /**
   * Holds a nested binding built from the included view, not the view itself, so callers reach its
   * inner views through this object.
   */
  @NonNull
  public final LayoutDeleteButtonBinding rlDelete;

  @NonNull
  public final LayoutRequestButtonBinding rlRequest;

  /**
   * Set from the root view without any lookup, so it is always the same instance that getRoot()
   * returns.
   */
  @NonNull
  public final SwipeMenuLayout swipeContainer;

  @NonNull
  public final TextView tvWalletAlternativeBalance;

  @NonNull
  public final TextView tvWalletMainBalance;

  @NonNull
  public final TextView tvWalletName;

  @NonNull
  public final View viewControllerClicker;

  /**
   * Only bind calls this, after every required view and both nested bindings have been resolved.
   */
  private ItemWalletEmptyBinding(@NonNull SwipeMenuLayout rootView,
      @NonNull LinearLayout backgroundContainer, @NonNull ConstraintLayout foregroundContainer,
      @NonNull TokenLogo ivTokenIcon, @NonNull SwipeMenuButton rlBuy,
      @NonNull LayoutDeleteButtonBinding rlDelete, @NonNull LayoutRequestButtonBinding rlRequest,
      @NonNull SwipeMenuLayout swipeContainer, @NonNull TextView tvWalletAlternativeBalance,
      @NonNull TextView tvWalletMainBalance, @NonNull TextView tvWalletName,
      @NonNull View viewControllerClicker) {
    this.rootView = rootView;
    this.backgroundContainer = backgroundContainer;
    this.foregroundContainer = foregroundContainer;
    this.ivTokenIcon = ivTokenIcon;
    this.rlBuy = rlBuy;
    this.rlDelete = rlDelete;
    this.rlRequest = rlRequest;
    this.swipeContainer = swipeContainer;
    this.tvWalletAlternativeBalance = tvWalletAlternativeBalance;
    this.tvWalletMainBalance = tvWalletMainBalance;
    this.tvWalletName = tvWalletName;
    this.viewControllerClicker = viewControllerClicker;
  }

  @Override
  @NonNull
  public SwipeMenuLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWalletEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWalletEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that root stays the SwipeMenuLayout itself. A null parent is
    // accepted only when attachToParent is false.
    View root = inflater.inflate(R.layout.item_wallet_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWalletEmptyBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id set to the last id searched, which is the one that returned null. The code
    // after the block turns it into the error message.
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

      id = R.id.ivTokenIcon;
      TokenLogo ivTokenIcon = rootView.findViewById(id);
      if (ivTokenIcon == null) {
        break missingId;
      }

      id = R.id.rlBuy;
      SwipeMenuButton rlBuy = rootView.findViewById(id);
      if (rlBuy == null) {
        break missingId;
      }

      id = R.id.rlDelete;
      View rlDelete = rootView.findViewById(id);
      if (rlDelete == null) {
        break missingId;
      }
      // The nested bind runs its own checks on the included view. A child missing inside it throws
      // from there, with its own id, before the later lookups here run.
      LayoutDeleteButtonBinding binding_rlDelete = LayoutDeleteButtonBinding.bind(rlDelete);

      id = R.id.rlRequest;
      View rlRequest = rootView.findViewById(id);
      if (rlRequest == null) {
        break missingId;
      }
      LayoutRequestButtonBinding binding_rlRequest = LayoutRequestButtonBinding.bind(rlRequest);

      // No id check is needed because the root is this layout's swipe container. If the root is
      // not a SwipeMenuLayout, this cast throws ClassCastException.
      SwipeMenuLayout swipeContainer = (SwipeMenuLayout) rootView;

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

      // The last required view. Once it is found, the binding is built with every field non-null.
      id = R.id.viewControllerClicker;
      View viewControllerClicker = rootView.findViewById(id);
      if (viewControllerClicker == null) {
        break missingId;
      }

      return new ItemWalletEmptyBinding((SwipeMenuLayout) rootView, backgroundContainer,
          foregroundContainer, ivTokenIcon, rlBuy, binding_rlDelete, binding_rlRequest,
          swipeContainer, tvWalletAlternativeBalance, tvWalletMainBalance, tvWalletName,
          viewControllerClicker);
    }
    // getResourceName gives the readable package:type/name of the missing id, for example the
    // entry for tvWalletName when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
