/*
 * Binds the wallet-seed confirmation layout, whose root is a ConstraintLayout, to ten typed
 * fields: nine are child views found by id, and rlContentView is the root itself. Either inflate
 * overload inflates the layout and hands its root to bind; bind also accepts a view inflated
 * elsewhere from the same layout. bind checks each id in field order and either returns the filled
 * holder or throws a NullPointerException naming the first id it could not find.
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
import com.dradavia.wallet.liteui.wallet.register.confirm.flex.FlexWordsLayoutLite;
import com.dradavia.wallet.ui.custom.LiquidProgressView;
import com.dradavia.wallet.ui.custom.scroll.ScrollSuggestionView;
import com.dradavia.wallet.ui.wallet.register.EnterSeedViewConfirm;

public final class FragmentConfirmWalletSeedLiteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backNavigationButton;

  @NonNull
  public final Button btnRestoreWallet;

  @NonNull
  public final EnterSeedViewConfirm enterSeedView;

  @NonNull
  public final FlexWordsLayoutLite fbWords;

  @NonNull
  public final LiquidProgressView liquidProgressWalletSeed;

  /**
   * Not a separate child: bind assigns the root here, so this field and getRoot return the same
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rlContentView;

  @NonNull
  public final ScrollSuggestionView svRestoreWallet;

  @NonNull
  public final TextView tvRestoreMnemonicTitle;

  @NonNull
  public final TextView tvSuccessRestoreLabel;

  @NonNull
  public final View vWalletSeedBlockScreen;

  /**
   * Private, so instances come only from bind; rootView and rlContentView receive the same object.
   */
  private FragmentConfirmWalletSeedLiteBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backNavigationButton, @NonNull Button btnRestoreWallet,
      @NonNull EnterSeedViewConfirm enterSeedView, @NonNull FlexWordsLayoutLite fbWords,
      @NonNull LiquidProgressView liquidProgressWalletSeed,
      @NonNull ConstraintLayout rlContentView, @NonNull ScrollSuggestionView svRestoreWallet,
      @NonNull TextView tvRestoreMnemonicTitle, @NonNull TextView tvSuccessRestoreLabel,
      @NonNull View vWalletSeedBlockScreen) {
    this.rootView = rootView;
    this.backNavigationButton = backNavigationButton;
    this.btnRestoreWallet = btnRestoreWallet;
    this.enterSeedView = enterSeedView;
    this.fbWords = fbWords;
    this.liquidProgressWalletSeed = liquidProgressWalletSeed;
    this.rlContentView = rlContentView;
    this.svRestoreWallet = svRestoreWallet;
    this.tvRestoreMnemonicTitle = tvRestoreMnemonicTitle;
    this.tvSuccessRestoreLabel = tvSuccessRestoreLabel;
    this.vWalletSeedBlockScreen = vWalletSeedBlockScreen;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConfirmWalletSeedLiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConfirmWalletSeedLiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params only; with attachToParent set to true it must be non-null,
    // because addView below does the attach.
    View root = inflater.inflate(R.layout.fragment_confirm_wallet_seed_lite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConfirmWalletSeedLiteBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any null lookup breaks out of this block past the return, so the throw below runs with id
    // set to that lookup; lookups follow field order, so the earliest missing view in that order
    // is the one reported.
    missingId: {
      id = R.id.backNavigationButton;
      ImageView backNavigationButton = rootView.findViewById(id);
      if (backNavigationButton == null) {
        break missingId;
      }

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
      FlexWordsLayoutLite fbWords = rootView.findViewById(id);
      if (fbWords == null) {
        break missingId;
      }

      id = R.id.liquidProgressWalletSeed;
      LiquidProgressView liquidProgressWalletSeed = rootView.findViewById(id);
      if (liquidProgressWalletSeed == null) {
        break missingId;
      }

      // The root is cast here, partway through, so a root that is not a ConstraintLayout throws a
      // ClassCastException before svRestoreWallet is looked up, even if later ids are missing too.
      // id is left unchanged, but no break follows, so the stale value never reaches the message.
      ConstraintLayout rlContentView = (ConstraintLayout) rootView;

      id = R.id.svRestoreWallet;
      ScrollSuggestionView svRestoreWallet = rootView.findViewById(id);
      if (svRestoreWallet == null) {
        break missingId;
      }

      id = R.id.tvRestoreMnemonicTitle;
      TextView tvRestoreMnemonicTitle = rootView.findViewById(id);
      if (tvRestoreMnemonicTitle == null) {
        break missingId;
      }

      id = R.id.tvSuccessRestoreLabel;
      TextView tvSuccessRestoreLabel = rootView.findViewById(id);
      if (tvSuccessRestoreLabel == null) {
        break missingId;
      }

      id = R.id.vWalletSeedBlockScreen;
      View vWalletSeedBlockScreen = rootView.findViewById(id);
      if (vWalletSeedBlockScreen == null) {
        break missingId;
      }

      // Casts the same root again, so rlContentView and the holder's rootView are one object.
      return new FragmentConfirmWalletSeedLiteBinding((ConstraintLayout) rootView,
          backNavigationButton, btnRestoreWallet, enterSeedView, fbWords,
          liquidProgressWalletSeed, rlContentView, svRestoreWallet, tvRestoreMnemonicTitle,
          tvSuccessRestoreLabel, vWalletSeedBlockScreen);
    }
    // Maps the failing id to its resource name so the exception names the missing view instead of
    // a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
