/*
 * Holds direct references to the views of the item_wallet_not_deleted layout, a swipeable wallet
 * row rooted in a SwipeMenuLayout. Both inflate methods end in bind, which checks each required id
 * in turn and throws on the first one missing. The root is exposed through getRoot and again
 * through swipeContainer. Only the request slot is a nested binding; the buy slot is taken as a
 * single SwipeMenuButton.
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

public final class ItemWalletNotDeletedBinding implements ViewBinding {
  @NonNull
  private final SwipeMenuLayout rootView;

  @NonNull
  public final LinearLayout backgroundContainer;

  @NonNull
  public final ConstraintLayout foregroundContainer;

  @NonNull
  public final TokenLogo ivTokenIcon;

  /**
   * Unlike rlRequest, this is the view itself, typed as SwipeMenuButton, and not a binding of an
   * included layout.
   */
  @NonNull
  public final SwipeMenuButton rlBuy;

  @NonNull
  public final LayoutRequestButtonBinding rlRequest;

  /**
   * Same object as rootView, taken from the root by cast in bind.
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

  private ItemWalletNotDeletedBinding(@NonNull SwipeMenuLayout rootView,
      @NonNull LinearLayout backgroundContainer, @NonNull ConstraintLayout foregroundContainer,
      @NonNull TokenLogo ivTokenIcon, @NonNull SwipeMenuButton rlBuy,
      @NonNull LayoutRequestButtonBinding rlRequest, @NonNull SwipeMenuLayout swipeContainer,
      @NonNull TextView tvWalletAlternativeBalance, @NonNull TextView tvWalletMainBalance,
      @NonNull TextView tvWalletName, @NonNull View viewControllerClicker) {
    this.rootView = rootView;
    this.backgroundContainer = backgroundContainer;
    this.foregroundContainer = foregroundContainer;
    this.ivTokenIcon = ivTokenIcon;
    this.rlBuy = rlBuy;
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
  public static ItemWalletNotDeletedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWalletNotDeletedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to produce fitting layout params; attachment is done separately,
    // so the returned binding's root is the item, not the parent. If attachToParent is true,
    // parent must not be null.
    View root = inflater.inflate(R.layout.item_wallet_not_deleted, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWalletNotDeletedBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the id of the lookup just tried. A null result breaks out with that id still
    // set, so the exception below can name the first missing view; later ids are never checked.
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

      id = R.id.rlRequest;
      View rlRequest = rootView.findViewById(id);
      if (rlRequest == null) {
        break missingId;
      }
      // The request slot's root is wrapped by its own binding, so its inner views are accessed
      // through binding_rlRequest.
      LayoutRequestButtonBinding binding_rlRequest = LayoutRequestButtonBinding.bind(rlRequest);

      // rootView must be a SwipeMenuLayout, or this cast throws ClassCastException.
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

      id = R.id.viewControllerClicker;
      View viewControllerClicker = rootView.findViewById(id);
      if (viewControllerClicker == null) {
        break missingId;
      }

      return new ItemWalletNotDeletedBinding((SwipeMenuLayout) rootView, backgroundContainer,
          foregroundContainer, ivTokenIcon, rlBuy, binding_rlRequest, swipeContainer,
          tvWalletAlternativeBalance, tvWalletMainBalance, tvWalletName, viewControllerClicker);
    }
    // Turns the numeric id into its full resource name, for example one ending in
    // ":id/viewControllerClicker", so the message shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
