/*
 * Holds typed references to the views of the fragment_amount layout, including custom widgets from
 * the ui.custom packages. Both inflate overloads build the layout and pass its root to bind, which
 * resolves ten required ids in order and hands the views to the private constructor. bind needs
 * the layout root to be a ConstraintLayout and throws a NullPointerException naming the first id
 * that has no view, so any binding it returns has all fields set.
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
import com.dradavia.wallet.ui.custom.switcher.AmountSwitcher;

public final class FragmentAmountBinding implements ViewBinding {
  /**
   * Returned by getRoot and typed as ConstraintLayout because bind casts the root to that type
   * before storing it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AmountSwitcher amountSwitcher;

  @NonNull
  public final Button btnMaxAmount;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCancelSendFlowPro;

  @NonNull
  public final Keyboard keyboard;

  @NonNull
  public final LiquidProgressView maxAmountProgress;

  @NonNull
  public final TextView tvPlatform;

  @NonNull
  public final TextView tvTitleScreen;

  @NonNull
  public final WalletView walletView;

  /**
   * Only bind calls this, and the argument order there must match these parameters; swapping
   * btnMaxAmount and btnNext, both Buttons, would compile and bind the wrong views.
   */
  private FragmentAmountBinding(@NonNull ConstraintLayout rootView,
      @NonNull AmountSwitcher amountSwitcher, @NonNull Button btnMaxAmount, @NonNull Button btnNext,
      @NonNull ImageView ivBack, @NonNull ImageView ivCancelSendFlowPro, @NonNull Keyboard keyboard,
      @NonNull LiquidProgressView maxAmountProgress, @NonNull TextView tvPlatform,
      @NonNull TextView tvTitleScreen, @NonNull WalletView walletView) {
    this.rootView = rootView;
    this.amountSwitcher = amountSwitcher;
    this.btnMaxAmount = btnMaxAmount;
    this.btnNext = btnNext;
    this.ivBack = ivBack;
    this.ivCancelSendFlowPro = ivCancelSendFlowPro;
    this.keyboard = keyboard;
    this.maxAmountProgress = maxAmountProgress;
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
  public static FragmentAmountBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the layout params declared on the XML root
    // are not applied against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAmountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false because inflate with attach true would return the parent, while bind
    // needs the layout root; attaching, when requested, is done by addView below.
    View root = inflater.inflate(R.layout.fragment_amount, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAmountBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so on a break id still holds the failing one. For
    // example, if keyboard is missing, id is R.id.keyboard and the lookups for maxAmountProgress
    // through walletView are skipped.
    missingId: {
      id = R.id.amountSwitcher;
      AmountSwitcher amountSwitcher = rootView.findViewById(id);
      if (amountSwitcher == null) {
        break missingId;
      }

      id = R.id.btnMaxAmount;
      Button btnMaxAmount = rootView.findViewById(id);
      if (btnMaxAmount == null) {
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

      id = R.id.ivCancelSendFlowPro;
      ImageView ivCancelSendFlowPro = rootView.findViewById(id);
      if (ivCancelSendFlowPro == null) {
        break missingId;
      }

      id = R.id.keyboard;
      Keyboard keyboard = rootView.findViewById(id);
      if (keyboard == null) {
        break missingId;
      }

      id = R.id.maxAmountProgress;
      LiquidProgressView maxAmountProgress = rootView.findViewById(id);
      if (maxAmountProgress == null) {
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

      // Reached only when all ten lookups found a view; a root of another type fails this cast
      // with a ClassCastException.
      return new FragmentAmountBinding((ConstraintLayout) rootView, amountSwitcher, btnMaxAmount,
          btnNext, ivBack, ivCancelSendFlowPro, keyboard, maxAmountProgress, tvPlatform,
          tvTitleScreen, walletView);
    }
    // Converts the numeric id to its resource name for a readable message; getResourceName throws
    // a Resources.NotFoundException if the id has no entry in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
