/*
 * Binds the compact wallet layout. inflate builds R.layout.layout_wallet_small and forwards its
 * root to bind. bind keeps the root twice, as rootView and as cvWalletRootViewSmall, and finds the
 * dropdown image and info text by id. Construction succeeds only when both children are present,
 * so every public field is non-null for the life of the object.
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

public final class LayoutWalletSmallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is not a child lookup but the root cast to ConstraintLayout. Anything done to this view
   * also happens to the view getRoot returns.
   */
  @NonNull
  public final ConstraintLayout cvWalletRootViewSmall;

  @NonNull
  public final ImageView ivWalletDropdownSmall;

  @NonNull
  public final TextView tvWalletInfoSmall;

  private LayoutWalletSmallBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cvWalletRootViewSmall, @NonNull ImageView ivWalletDropdownSmall,
      @NonNull TextView tvWalletInfoSmall) {
    this.rootView = rootView;
    this.cvWalletRootViewSmall = cvWalletRootViewSmall;
    this.ivWalletDropdownSmall = ivWalletDropdownSmall;
    this.tvWalletInfoSmall = tvWalletInfoSmall;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWalletSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWalletSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_wallet_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWalletSmallBinding bind(@NonNull View rootView) {
    // id holds the first view that could not be found, for the error message.
    int id;
    missingId: {
      ConstraintLayout cvWalletRootViewSmall = (ConstraintLayout) rootView;

      // Lookup order decides which id the exception reports. If both children are absent, the
      // message names ivWalletDropdownSmall, and tvWalletInfoSmall is never searched.
      id = R.id.ivWalletDropdownSmall;
      ImageView ivWalletDropdownSmall = rootView.findViewById(id);
      if (ivWalletDropdownSmall == null) {
        break missingId;
      }

      id = R.id.tvWalletInfoSmall;
      TextView tvWalletInfoSmall = rootView.findViewById(id);
      if (tvWalletInfoSmall == null) {
        break missingId;
      }

      return new LayoutWalletSmallBinding((ConstraintLayout) rootView, cvWalletRootViewSmall,
          ivWalletDropdownSmall, tvWalletInfoSmall);
    }
    // Only a break reaches this point, so id is always the one whose lookup returned null.
    // getResourceName turns it into the package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
