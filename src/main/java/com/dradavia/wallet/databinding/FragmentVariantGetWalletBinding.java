/*
 * Wraps the inflated fragment_variant_get_wallet layout and keeps direct references to seven of
 * its child views, so callers need no repeated findViewById calls. Both inflate overloads build
 * the layout and pass it to bind. bind can also be used alone on a view tree inflated elsewhere.
 * bind looks up each child once and either returns an instance with every field filled or throws.
 * Fields are final, and getRoot returns the same root the children were found under.
 */
package com.dradavia.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.R;
import com.dradavia.wallet.ui.custom.LiquidProgressView;

public final class FragmentVariantGetWalletBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnGenerateNew;

  @NonNull
  public final TextView btnRestore;

  @NonNull
  public final ImageView ivWalletIcon;

  @NonNull
  public final LiquidProgressView liquidProgressOverview;

  @NonNull
  public final TextView tvLabelYouAlreadyHaveWallets;

  @NonNull
  public final TextView tvLabelYouCanRestoreWallets;

  @NonNull
  public final View vOverviewBlockScreen;

  /**
   * Private so that bind is the only way to create an instance, which ensures each field came from
   * the same root and passed a null check.
   */
  private FragmentVariantGetWalletBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnGenerateNew, @NonNull TextView btnRestore,
      @NonNull ImageView ivWalletIcon, @NonNull LiquidProgressView liquidProgressOverview,
      @NonNull TextView tvLabelYouAlreadyHaveWallets,
      @NonNull TextView tvLabelYouCanRestoreWallets, @NonNull View vOverviewBlockScreen) {
    this.rootView = rootView;
    this.btnGenerateNew = btnGenerateNew;
    this.btnRestore = btnRestore;
    this.ivWalletIcon = ivWalletIcon;
    this.liquidProgressOverview = liquidProgressOverview;
    this.tvLabelYouAlreadyHaveWallets = tvLabelYouAlreadyHaveWallets;
    this.tvLabelYouCanRestoreWallets = tvLabelYouCanRestoreWallets;
    this.vOverviewBlockScreen = vOverviewBlockScreen;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVariantGetWalletBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root view gets no layout params from a container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVariantGetWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent, if given, still supplies layout params, and
    // the addView below does any attaching, so that the inflated root itself reaches bind. When
    // attachToParent is true, parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_variant_get_wallet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVariantGetWalletBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message names the missing view.
    int id;
    // Each failed lookup breaks out of this block with id still holding the failed id, so the code
    // after the block runs only on failure. Lookups run in field order, so if btnRestore and
    // ivWalletIcon were both absent, the error would name btnRestore.
    missingId: {
      id = R.id.btnGenerateNew;
      TextView btnGenerateNew = rootView.findViewById(id);
      if (btnGenerateNew == null) {
        break missingId;
      }

      id = R.id.btnRestore;
      TextView btnRestore = rootView.findViewById(id);
      if (btnRestore == null) {
        break missingId;
      }

      id = R.id.ivWalletIcon;
      ImageView ivWalletIcon = rootView.findViewById(id);
      if (ivWalletIcon == null) {
        break missingId;
      }

      id = R.id.liquidProgressOverview;
      LiquidProgressView liquidProgressOverview = rootView.findViewById(id);
      if (liquidProgressOverview == null) {
        break missingId;
      }

      id = R.id.tvLabelYouAlreadyHaveWallets;
      TextView tvLabelYouAlreadyHaveWallets = rootView.findViewById(id);
      if (tvLabelYouAlreadyHaveWallets == null) {
        break missingId;
      }

      id = R.id.tvLabelYouCanRestoreWallets;
      TextView tvLabelYouCanRestoreWallets = rootView.findViewById(id);
      if (tvLabelYouCanRestoreWallets == null) {
        break missingId;
      }

      id = R.id.vOverviewBlockScreen;
      View vOverviewBlockScreen = rootView.findViewById(id);
      if (vOverviewBlockScreen == null) {
        break missingId;
      }

      // Reached only when all seven lookups found a view. The cast requires the layout root to be
      // a ConstraintLayout and throws ClassCastException otherwise.
      return new FragmentVariantGetWalletBinding((ConstraintLayout) rootView, btnGenerateNew,
          btnRestore, ivWalletIcon, liquidProgressOverview, tvLabelYouAlreadyHaveWallets,
          tvLabelYouCanRestoreWallets, vOverviewBlockScreen);
    }
    // getResourceName turns the numeric id into its full name, for example
    // com.dradavia.wallet:id/btnRestore, so the message names the view rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
