/*
 * Binds the layout_empty_search_lite layout: a ConstraintLayout root with two TextViews and an
 * ImageView, reached through the fields exportWalletIncompleteMarker, mnemonicVerificationIcon and
 * textView3. inflate creates the tree and calls bind. bind searches for the children in that order
 * and stops at the first one absent, throwing with its resource name. A successful bind returns
 * one immutable binding holding all three references.
 */
package com.dradavia.wallet.liteui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.liteui.R;

public final class LayoutEmptySearchLiteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView exportWalletIncompleteMarker;

  @NonNull
  public final ImageView mnemonicVerificationIcon;

  @NonNull
  public final TextView textView3;

  private LayoutEmptySearchLiteBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView exportWalletIncompleteMarker, @NonNull ImageView mnemonicVerificationIcon,
      @NonNull TextView textView3) {
    this.rootView = rootView;
    this.exportWalletIncompleteMarker = exportWalletIncompleteMarker;
    this.mnemonicVerificationIcon = mnemonicVerificationIcon;
    this.textView3 = textView3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEmptySearchLiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEmptySearchLiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached against parent so the root gets matching layout params; when
    // attachToParent is true, parent must be non-null because addView follows.
    View root = inflater.inflate(R.layout.layout_empty_search_lite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEmptySearchLiteBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.exportWalletIncompleteMarker;
      TextView exportWalletIncompleteMarker = rootView.findViewById(id);
      if (exportWalletIncompleteMarker == null) {
        break missingId;
      }

      // The resource id is written mnemonic_verification_icon while the field is
      // mnemonicVerificationIcon, so renaming the id in the layout means changing this line too.
      id = R.id.mnemonic_verification_icon;
      ImageView mnemonicVerificationIcon = rootView.findViewById(id);
      if (mnemonicVerificationIcon == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = rootView.findViewById(id);
      if (textView3 == null) {
        break missingId;
      }

      return new LayoutEmptySearchLiteBinding((ConstraintLayout) rootView,
          exportWalletIncompleteMarker, mnemonicVerificationIcon, textView3);
    }
    // Example: with the first TextView present and mnemonic_verification_icon absent, id here
    // equals that icon's id and the exception message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
