/*
 * Binds the fragment_confirm_wallet_seed layout into one object with a final typed field per view:
 * a RelativeLayout root holding a button, custom seed-entry, word-layout, progress and scroll
 * views, a label and a plain View. The inflate overloads create the view tree and hand it to bind,
 * which resolves each child by id in field order and throws on the first one absent. rlContentView
 * and the private root refer to the same RelativeLayout, so callers can reach the root either
 * through getRoot or through that field.
 */
package com.dradavia.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.R;
import com.dradavia.wallet.ui.custom.LiquidProgressView;
import com.dradavia.wallet.ui.custom.scroll.EnterSeedScrollView;
import com.dradavia.wallet.ui.wallet.register.EnterSeedViewConfirm;
import com.dradavia.wallet.ui.wallet.register.flex.FlexWordsLayout;

public final class FragmentConfirmWalletSeedBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnRestoreWallet;

  @NonNull
  public final EnterSeedViewConfirm enterSeedView;

  @NonNull
  public final FlexWordsLayout fbWords;

  @NonNull
  public final LiquidProgressView liquidProgressWalletSeed;

  @NonNull
  public final RelativeLayout rlContentView;

  @NonNull
  public final EnterSeedScrollView svRestoreWallet;

  @NonNull
  public final TextView tvSuccessConfirmationLabel;

  @NonNull
  public final View vWalletSeedBlockScreen;

  /**
   * Stores references only; every null check happens in bind, the sole caller of this private
   * constructor.
   */
  private FragmentConfirmWalletSeedBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnRestoreWallet, @NonNull EnterSeedViewConfirm enterSeedView,
      @NonNull FlexWordsLayout fbWords, @NonNull LiquidProgressView liquidProgressWalletSeed,
      @NonNull RelativeLayout rlContentView, @NonNull EnterSeedScrollView svRestoreWallet,
      @NonNull TextView tvSuccessConfirmationLabel, @NonNull View vWalletSeedBlockScreen) {
    this.rootView = rootView;
    this.btnRestoreWallet = btnRestoreWallet;
    this.enterSeedView = enterSeedView;
    this.fbWords = fbWords;
    this.liquidProgressWalletSeed = liquidProgressWalletSeed;
    this.rlContentView = rlContentView;
    this.svRestoreWallet = svRestoreWallet;
    this.tvSuccessConfirmationLabel = tvSuccessConfirmationLabel;
    this.vWalletSeedBlockScreen = vWalletSeedBlockScreen;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConfirmWalletSeedBinding inflate(@NonNull LayoutInflater inflater) {
    // A form with no container: the root is neither given parent layout params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConfirmWalletSeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false in both cases so that the inflated root, not parent, is
    // returned; attaching happens separately below.
    View root = inflater.inflate(R.layout.fragment_confirm_wallet_seed, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConfirmWalletSeedBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks to the throw after this block, and id keeps the value of the failed
    // lookup, so the message names that view.
    missingId: {
      id = R.id.btnRestoreWallet;
      Button btnRestoreWallet = rootView.findViewById(id);
      if (btnRestoreWallet == null) {
        break missingId;
      }

      id = R.id.enterSeedView;
      EnterSeedViewConfirm enterSeedView = rootView.findViewById(id);
      if (enterSeedView == null) {
        break missingId;
      }

      id = R.id.fbWords;
      FlexWordsLayout fbWords = rootView.findViewById(id);
      if (fbWords == null) {
        break missingId;
      }

      id = R.id.liquidProgressWalletSeed;
      LiquidProgressView liquidProgressWalletSeed = rootView.findViewById(id);
      if (liquidProgressWalletSeed == null) {
        break missingId;
      }

      // The content view is the layout root itself
      RelativeLayout rlContentView = (RelativeLayout) rootView;

      id = R.id.svRestoreWallet;
      EnterSeedScrollView svRestoreWallet = rootView.findViewById(id);
      if (svRestoreWallet == null) {
        break missingId;
      }

      id = R.id.tvSuccessConfirmationLabel;
      TextView tvSuccessConfirmationLabel = rootView.findViewById(id);
      if (tvSuccessConfirmationLabel == null) {
        break missingId;
      }

      id = R.id.vWalletSeedBlockScreen;
      // Looked up as a plain View, so any view type carrying this id satisfies the check.
      View vWalletSeedBlockScreen = rootView.findViewById(id);
      if (vWalletSeedBlockScreen == null) {
        break missingId;
      }

      // The root argument and rlContentView are the same object. rlContentView has no id check, so
      // it can never trigger the missing-view error, but the cast throws ClassCastException if the
      // layout root is some other type.
      return new FragmentConfirmWalletSeedBinding((RelativeLayout) rootView, btnRestoreWallet,
          enterSeedView, fbWords, liquidProgressWalletSeed, rlContentView, svRestoreWallet,
          tvSuccessConfirmationLabel, vWalletSeedBlockScreen);
    }
    // Reached only after a break; resolves the numeric id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
