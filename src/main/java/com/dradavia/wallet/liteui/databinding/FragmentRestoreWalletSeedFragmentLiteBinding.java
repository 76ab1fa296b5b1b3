/*
 * Binds the fragment_restore_wallet_seed_fragment_lite layout, a RelativeLayout root with an
 * ImageView, a Button, a TextView, an EnterSeedViewLite, an EnterSeedScrollView, a
 * LiquidProgressViewLite, a FrameLayout and a plain View. inflate creates the tree and passes it
 * to bind. bind looks up those eight children by ID and reuses the root itself as rlContentView.
 * The private constructor runs only after every lookup succeeds, so all fields are non-null and
 * fixed for the life of the binding.
 */
package com.dradavia.wallet.liteui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.liteui.R;
import com.dradavia.wallet.liteui.custom.progress.LiquidProgressViewLite;
import com.dradavia.wallet.liteui.custom.seed.EnterSeedViewLite;
import com.dradavia.wallet.ui.custom.scroll.EnterSeedScrollView;

public final class FragmentRestoreWalletSeedFragmentLiteBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnNavigateBack;

  @NonNull
  public final Button btnRestoreWallet;

  @NonNull
  public final EnterSeedViewLite enterSeedView;

  @NonNull
  public final LiquidProgressViewLite liquidProgressWalletSeed;

  /**
   * Refers to the same object as rootView, not a separate child, because bind assigns the cast
   * root to both.
   */
  @NonNull
  public final RelativeLayout rlContentView;

  @NonNull
  public final EnterSeedScrollView svRestoreWallet;

  @NonNull
  public final FrameLayout toolbarLayout;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vWalletSeedBlockScreen;

  private FragmentRestoreWalletSeedFragmentLiteBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnNavigateBack, @NonNull Button btnRestoreWallet,
      @NonNull EnterSeedViewLite enterSeedView,
      @NonNull LiquidProgressViewLite liquidProgressWalletSeed,
      @NonNull RelativeLayout rlContentView, @NonNull EnterSeedScrollView svRestoreWallet,
      @NonNull FrameLayout toolbarLayout, @NonNull TextView tvTitle,
      @NonNull View vWalletSeedBlockScreen) {
    this.rootView = rootView;
    this.btnNavigateBack = btnNavigateBack;
    this.btnRestoreWallet = btnRestoreWallet;
    this.enterSeedView = enterSeedView;
    this.liquidProgressWalletSeed = liquidProgressWalletSeed;
    this.rlContentView = rlContentView;
    this.svRestoreWallet = svRestoreWallet;
    this.toolbarLayout = toolbarLayout;
    this.tvTitle = tvTitle;
    this.vWalletSeedBlockScreen = vWalletSeedBlockScreen;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRestoreWalletSeedFragmentLiteBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Detached inflation: the root keeps no parent LayoutParams until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRestoreWalletSeedFragmentLiteBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams only. addView below attaches and requires a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_restore_wallet_seed_fragment_lite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRestoreWalletSeedFragmentLiteBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup writes id first, so a break leaves the failing ID behind. For example, with
    // svRestoreWallet missing, the first four children are found, rlContentView is set from the
    // root, id becomes R.id.svRestoreWallet and the last three lookups are skipped.
    missingId: {
      id = R.id.btnNavigateBack;
      ImageView btnNavigateBack = rootView.findViewById(id);
      if (btnNavigateBack == null) {
        break missingId;
      }

      id = R.id.btnRestoreWallet;
      Button btnRestoreWallet = rootView.findViewById(id);
      if (btnRestoreWallet == null) {
        break missingId;
      }

      id = R.id.enterSeedView;
      EnterSeedViewLite enterSeedView = rootView.findViewById(id);
      if (enterSeedView == null) {
        break missingId;
      }

      id = R.id.liquidProgressWalletSeed;
      LiquidProgressViewLite liquidProgressWalletSeed = rootView.findViewById(id);
      if (liquidProgressWalletSeed == null) {
        break missingId;
      }

      // There is no lookup or null check here. The content view is the root cast to
      // RelativeLayout, so id keeps its previous value and this view can never be reported as
      // missing.
      RelativeLayout rlContentView = (RelativeLayout) rootView;

      id = R.id.svRestoreWallet;
      EnterSeedScrollView svRestoreWallet = rootView.findViewById(id);
      if (svRestoreWallet == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      FrameLayout toolbarLayout = rootView.findViewById(id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vWalletSeedBlockScreen;
      // Typed as plain View, so any view class with this ID satisfies the lookup.
      View vWalletSeedBlockScreen = rootView.findViewById(id);
      if (vWalletSeedBlockScreen == null) {
        break missingId;
      }

      // The same cast root is passed twice, once as rootView and once as rlContentView.
      return new FragmentRestoreWalletSeedFragmentLiteBinding((RelativeLayout) rootView,
          btnNavigateBack, btnRestoreWallet, enterSeedView, liquidProgressWalletSeed,
          rlContentView, svRestoreWallet, toolbarLayout, tvTitle, vWalletSeedBlockScreen);
    }
    // Reached only through a break, turning id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
