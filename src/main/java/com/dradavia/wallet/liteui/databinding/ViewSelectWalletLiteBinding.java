/*
 * Inflates or wraps view_select_wallet_lite and holds its ConstraintLayout root, an icon image,
 * two Space views and a balance text view. Each inflate path ends in bind, which searches the root
 * for every child and builds the binding only if all are present. Otherwise it throws, naming the
 * first missing id, so the public fields are never null once construction returns.
 */
package com.dradavia.wallet.liteui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.liteui.R;

public final class ViewSelectWalletLiteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivWalletIconLite;

  @NonNull
  public final Space spaceBottom;

  @NonNull
  public final Space spaceTop;

  @NonNull
  public final TextView tvBalanceWalletAmountLite;

  private ViewSelectWalletLiteBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivWalletIconLite, @NonNull Space spaceBottom, @NonNull Space spaceTop,
      @NonNull TextView tvBalanceWalletAmountLite) {
    this.rootView = rootView;
    this.ivWalletIconLite = ivWalletIconLite;
    this.spaceBottom = spaceBottom;
    this.spaceTop = spaceTop;
    this.tvBalanceWalletAmountLite = tvBalanceWalletAmountLite;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSelectWalletLiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater always receives false, and attaching is done by addView afterwards. A null parent
   * is allowed only when attachToParent is false.
   */
  @NonNull
  public static ViewSelectWalletLiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_select_wallet_lite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSelectWalletLiteBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Search order is ivWalletIconLite, spaceBottom, spaceTop, tvBalanceWalletAmountLite. A
    // missing spaceBottom, for example, stops the search before spaceTop is tried, so only
    // spaceBottom appears in the message.
    missingId: {
      id = R.id.ivWalletIconLite;
      ImageView ivWalletIconLite = rootView.findViewById(id);
      if (ivWalletIconLite == null) {
        break missingId;
      }

      id = R.id.spaceBottom;
      Space spaceBottom = rootView.findViewById(id);
      if (spaceBottom == null) {
        break missingId;
      }

      id = R.id.spaceTop;
      Space spaceTop = rootView.findViewById(id);
      if (spaceTop == null) {
        break missingId;
      }

      id = R.id.tvBalanceWalletAmountLite;
      TextView tvBalanceWalletAmountLite = rootView.findViewById(id);
      if (tvBalanceWalletAmountLite == null) {
        break missingId;
      }

      // Runs only when all four lookups succeeded. The cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new ViewSelectWalletLiteBinding((ConstraintLayout) rootView, ivWalletIconLite,
          spaceBottom, spaceTop, tvBalanceWalletAmountLite);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
