/*
 * Builds a typed holder for the views of the fragment_restore_wallet_seed layout. Both inflate
 * overloads inflate the layout and hand the root to bind, which finds each required child by id in
 * a fixed order and throws a NullPointerException naming the first id it cannot find. A returned
 * binding therefore has every field set, and getRoot gives back the root that was inflated or
 * passed in.
 */
package com.dradavia.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.R;
import com.dradavia.wallet.ui.custom.EnterSeedView;
import com.dradavia.wallet.ui.custom.LiquidProgressView;
import com.dradavia.wallet.ui.custom.scroll.EnterSeedScrollView;

public final class FragmentRestoreWalletSeedBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnRestoreWallet;

  @NonNull
  public final EnterSeedView enterSeedView;

  @NonNull
  public final LiquidProgressView liquidProgressWalletSeed;

  @NonNull
  public final RelativeLayout rlContentView;

  @NonNull
  public final EnterSeedScrollView svRestoreWallet;

  @NonNull
  public final View vWalletSeedBlockScreen;

  private FragmentRestoreWalletSeedBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnRestoreWallet, @NonNull EnterSeedView enterSeedView,
      @NonNull LiquidProgressView liquidProgressWalletSeed,
      @NonNull RelativeLayout rlContentView, @NonNull EnterSeedScrollView svRestoreWallet,
      @NonNull View vWalletSeedBlockScreen) {
    this.rootView = rootView;
    this.btnRestoreWallet = btnRestoreWallet;
    this.enterSeedView = enterSeedView;
    this.liquidProgressWalletSeed = liquidProgressWalletSeed;
    this.rlContentView = rlContentView;
    this.svRestoreWallet = svRestoreWallet;
    this.vWalletSeedBlockScreen = vWalletSeedBlockScreen;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRestoreWalletSeedBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to generate LayoutParams from, so the
    // root's layout_ attributes are dropped and the root stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRestoreWalletSeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only to generate LayoutParams; attaching happens separately below, so
    // attachToParent true needs a non-null parent or addView fails.
    View root = inflater.inflate(R.layout.fragment_restore_wallet_seed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRestoreWalletSeedBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnRestoreWallet;
      Button btnRestoreWallet = rootView.findViewById(id);
      if (btnRestoreWallet == null) {
        break missingId;
      }

      id = R.id.enterSeedView;
      EnterSeedView enterSeedView = rootView.findViewById(id);
      if (enterSeedView == null) {
        break missingId;
      }

      id = R.id.liquidProgressWalletSeed;
      LiquidProgressView liquidProgressWalletSeed = rootView.findViewById(id);
      if (liquidProgressWalletSeed == null) {
        break missingId;
      }

      // rlContentView is not searched for: it is the root itself, so it and getRoot() are one
      // object, and a root that is not a RelativeLayout throws ClassCastException here.
      RelativeLayout rlContentView = (RelativeLayout) rootView;

      id = R.id.svRestoreWallet;
      EnterSeedScrollView svRestoreWallet = rootView.findViewById(id);
      if (svRestoreWallet == null) {
        break missingId;
      }

      id = R.id.vWalletSeedBlockScreen;
      View vWalletSeedBlockScreen = rootView.findViewById(id);
      if (vWalletSeedBlockScreen == null) {
        break missingId;
      }

      return new FragmentRestoreWalletSeedBinding((RelativeLayout) rootView, btnRestoreWallet,
          enterSeedView, liquidProgressWalletSeed, rlContentView, svRestoreWallet,
          vWalletSeedBlockScreen);
    }
    // Reached only through a break, with id holding the first missing view: if enterSeedView is
    // absent, the name of R.id.enterSeedView goes into the message and the later ids go unchecked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
