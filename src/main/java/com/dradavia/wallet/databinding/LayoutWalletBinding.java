/*
 * Holds typed references to the views of the wallet card layout, so callers avoid repeated
 * lookups. Both inflate overloads build the tree from R.layout.layout_wallet and pass its root to
 * bind. bind resolves six children by id and treats the root itself as the card container. Every
 * field is set once in the private constructor, which only bind calls. getRoot returns the same
 * ConstraintLayout that cvWalletRootView refers to.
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
import com.dradavia.wallet.ui.custom.TokenLogo;

public final class LayoutWalletBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same object as rootView. bind assigns the cast root here instead of looking it up,
   * so this field can never cause a missing-view error.
   */
  @NonNull
  public final ConstraintLayout cvWalletRootView;

  @NonNull
  public final ImageView ivWalletDropdown;

  @NonNull
  public final ImageView ivWalletLogo;

  @NonNull
  public final TokenLogo ivWalletTokenLogo;

  @NonNull
  public final TextView tvWalletBalanceCrypto;

  @NonNull
  public final TextView tvWalletBalanceFiat;

  @NonNull
  public final TextView tvWalletName;

  private LayoutWalletBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cvWalletRootView, @NonNull ImageView ivWalletDropdown,
      @NonNull ImageView ivWalletLogo, @NonNull TokenLogo ivWalletTokenLogo,
      @NonNull TextView tvWalletBalanceCrypto, @NonNull TextView tvWalletBalanceFiat,
      @NonNull TextView tvWalletName) {
    this.rootView = rootView;
    this.cvWalletRootView = cvWalletRootView;
    this.ivWalletDropdown = ivWalletDropdown;
    this.ivWalletLogo = ivWalletLogo;
    this.ivWalletTokenLogo = ivWalletTokenLogo;
    this.tvWalletBalanceCrypto = tvWalletBalanceCrypto;
    this.tvWalletBalanceFiat = tvWalletBalanceFiat;
    this.tvWalletName = tvWalletName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWalletBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attachment
    // waits for the explicit addView so that bind always receives the inflated root rather than
    // the parent. With attachToParent true the parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.layout_wallet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWalletBinding bind(@NonNull View rootView) {
    // id holds the first view that could not be found, for the error message.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of another type fails with ClassCastException
      // before a missing child could be reported.
      ConstraintLayout cvWalletRootView = (ConstraintLayout) rootView;

      // Lookups run in this fixed order and stop at the first null. If both ivWalletLogo and
      // tvWalletName are absent, the exception names only ivWalletLogo.
      id = R.id.ivWalletDropdown;
      ImageView ivWalletDropdown = rootView.findViewById(id);
      if (ivWalletDropdown == null) {
        break missingId;
      }

      id = R.id.ivWalletLogo;
      ImageView ivWalletLogo = rootView.findViewById(id);
      if (ivWalletLogo == null) {
        break missingId;
      }

      id = R.id.ivWalletTokenLogo;
      TokenLogo ivWalletTokenLogo = rootView.findViewById(id);
      if (ivWalletTokenLogo == null) {
        break missingId;
      }

      id = R.id.tvWalletBalanceCrypto;
      TextView tvWalletBalanceCrypto = rootView.findViewById(id);
      if (tvWalletBalanceCrypto == null) {
        break missingId;
      }

      id = R.id.tvWalletBalanceFiat;
      TextView tvWalletBalanceFiat = rootView.findViewById(id);
      if (tvWalletBalanceFiat == null) {
        break missingId;
      }

      id = R.id.tvWalletName;
      TextView tvWalletName = rootView.findViewById(id);
      if (tvWalletName == null) {
        break missingId;
      }

      return new LayoutWalletBinding((ConstraintLayout) rootView, cvWalletRootView,
          ivWalletDropdown, ivWalletLogo, ivWalletTokenLogo, tvWalletBalanceCrypto,
          tvWalletBalanceFiat, tvWalletName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
