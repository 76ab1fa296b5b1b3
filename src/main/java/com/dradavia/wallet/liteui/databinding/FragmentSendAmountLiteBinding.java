/*
 * Binds the send-amount screen's layout to typed view references. inflate loads
 * fragment_send_amount_lite and hands its root to bind, which looks up twelve child views by id
 * and passes them, with the root, to the private constructor. A caller may instead call bind
 * directly on a tree it inflated itself. Each field is final and set once, so a binding only ever
 * reflects the one view tree it was built from. If any required view is absent, bind throws rather
 * than return a partly filled binding.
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
import com.dradavia.wallet.liteui.custom.progress.LiquidProgressViewLite;
import com.dradavia.wallet.liteui.custom.wallet.SelectWalletViewLite;
import com.dradavia.wallet.ui.custom.Keyboard;
import com.dradavia.wallet.ui.custom.switcher.AmountSwitcher;

/**
 * Holds one final reference per required child view plus the root. The constructor is private, so
 * bind is the only way to obtain an instance.
 */
public final class FragmentSendAmountLiteBinding implements ViewBinding {
  /**
   * bind casts the root to ConstraintLayout, so a layout with a root of another class fails with
   * ClassCastException before this field is ever set.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AmountSwitcher amountSwitcherSendLite;

  @NonNull
  public final Button btnMaxAmount;

  @NonNull
  public final Button buttonAmountSendNextLite;

  @NonNull
  public final ConstraintLayout constraintToolbarContainer;

  @NonNull
  public final ImageView ivBackNavSendAmount;

  @NonNull
  public final ImageView ivCloseSendFlow;

  @NonNull
  public final ImageView ivCurrencyTypeIcon;

  @NonNull
  public final Keyboard keyboardAmountSendLite;

  @NonNull
  public final LiquidProgressViewLite maxAmountProgress;

  @NonNull
  public final SelectWalletViewLite selectedWalletViewLite;

  @NonNull
  public final TextView tvPlatform;

  @NonNull
  public final TextView tvSendAmountTitle;

  /**
   * Called only from bind, after every lookup has succeeded, so none of the arguments is null
   * here. The argument order must match the call in bind.
   */
  private FragmentSendAmountLiteBinding(@NonNull ConstraintLayout rootView,
      @NonNull AmountSwitcher amountSwitcherSendLite, @NonNull Button btnMaxAmount,
      @NonNull Button buttonAmountSendNextLite, @NonNull ConstraintLayout constraintToolbarContainer,
      @NonNull ImageView ivBackNavSendAmount, @NonNull ImageView ivCloseSendFlow,
      @NonNull ImageView ivCurrencyTypeIcon, @NonNull Keyboard keyboardAmountSendLite,
      @NonNull LiquidProgressViewLite maxAmountProgress,
      @NonNull SelectWalletViewLite selectedWalletViewLite, @NonNull TextView tvPlatform,
      @NonNull TextView tvSendAmountTitle) {
    this.rootView = rootView;
    this.amountSwitcherSendLite = amountSwitcherSendLite;
    this.btnMaxAmount = btnMaxAmount;
    this.buttonAmountSendNextLite = buttonAmountSendNextLite;
    this.constraintToolbarContainer = constraintToolbarContainer;
    this.ivBackNavSendAmount = ivBackNavSendAmount;
    this.ivCloseSendFlow = ivCloseSendFlow;
    this.ivCurrencyTypeIcon = ivCurrencyTypeIcon;
    this.keyboardAmountSendLite = keyboardAmountSendLite;
    this.maxAmountProgress = maxAmountProgress;
    this.selectedWalletViewLite = selectedWalletViewLite;
    this.tvPlatform = tvPlatform;
    this.tvSendAmountTitle = tvSendAmountTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent. The inflater therefore builds no layout params for the root from the
   * layout's own attributes.
   */
  @NonNull
  public static FragmentSendAmountLiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSendAmountLiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout's own root. Any parent
    // given is used only to build that root's layout params. With true, the inflater would return
    // parent instead, and bind would search and cast the wrong view.
    View root = inflater.inflate(R.layout.fragment_send_amount_lite, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the twelve ids in a fixed order and reports only the first one missing. Because
   * findViewById searches rootView and its whole subtree, the views may sit at any depth.
   */
  @NonNull
  public static FragmentSendAmountLiteBinding bind(@NonNull View rootView) {
    // Any view that is not found breaks out of the block, leaving its id for the error message.
    int id;
    missingId: {
      id = R.id.amountSwitcherSendLite;
      // findViewById infers its return type from the target variable. A view of another class
      // under this id therefore fails here with ClassCastException, not with the missing-view
      // error.
      AmountSwitcher amountSwitcherSendLite = rootView.findViewById(id);
      if (amountSwitcherSendLite == null) {
        break missingId;
      }

      id = R.id.btnMaxAmount;
      Button btnMaxAmount = rootView.findViewById(id);
      if (btnMaxAmount == null) {
        break missingId;
      }

      id = R.id.buttonAmountSendNextLite;
      Button buttonAmountSendNextLite = rootView.findViewById(id);
      if (buttonAmountSendNextLite == null) {
        break missingId;
      }

      id = R.id.constraintToolbarContainer;
      ConstraintLayout constraintToolbarContainer = rootView.findViewById(id);
      if (constraintToolbarContainer == null) {
        break missingId;
      }

      id = R.id.ivBackNavSendAmount;
      ImageView ivBackNavSendAmount = rootView.findViewById(id);
      if (ivBackNavSendAmount == null) {
        break missingId;
      }

      id = R.id.ivCloseSendFlow;
      ImageView ivCloseSendFlow = rootView.findViewById(id);
      if (ivCloseSendFlow == null) {
        break missingId;
      }

      id = R.id.ivCurrencyTypeIcon;
      ImageView ivCurrencyTypeIcon = rootView.findViewById(id);
      if (ivCurrencyTypeIcon == null) {
        break missingId;
      }

      id = R.id.keyboardAmountSendLite;
      Keyboard keyboardAmountSendLite = rootView.findViewById(id);
      if (keyboardAmountSendLite == null) {
        break missingId;
      }

      id = R.id.maxAmountProgress;
      LiquidProgressViewLite maxAmountProgress = rootView.findViewById(id);
      if (maxAmountProgress == null) {
        break missingId;
      }

      id = R.id.selectedWalletViewLite;
      SelectWalletViewLite selectedWalletViewLite = rootView.findViewById(id);
      if (selectedWalletViewLite == null) {
        break missingId;
      }

      id = R.id.tvPlatform;
      TextView tvPlatform = rootView.findViewById(id);
      if (tvPlatform == null) {
        break missingId;
      }

      id = R.id.tvSendAmountTitle;
      TextView tvSendAmountTitle = rootView.findViewById(id);
      if (tvSendAmountTitle == null) {
        break missingId;
      }

      // Reached only after all twelve lookups returned non-null views.
      return new FragmentSendAmountLiteBinding((ConstraintLayout) rootView, amountSwitcherSendLite,
          btnMaxAmount, buttonAmountSendNextLite, constraintToolbarContainer, ivBackNavSendAmount,
          ivCloseSendFlow, ivCurrencyTypeIcon, keyboardAmountSendLite, maxAmountProgress,
          selectedWalletViewLite, tvPlatform, tvSendAmountTitle);
    }
    // Reached only through a break, with id holding the failed lookup. For example, if
    // amountSwitcherSendLite is found but btnMaxAmount is not, the message ends with a name of the
    // form package:id/btnMaxAmount.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
