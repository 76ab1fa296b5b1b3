/*
 * Binds the fragment_restore_wallets_lite layout: a ConstraintLayout root with two Buttons, a
 * LinearLayout and a LiquidProgressViewLite. inflate creates the tree and delegates to bind. bind
 * finds the four children in order and constructs the binding only when all exist, else it throws
 * with the missing view's name.
 */
package com.dradavia.wallet.liteui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.liteui.R;
import com.dradavia.wallet.liteui.custom.progress.LiquidProgressViewLite;

public final class FragmentRestoreWalletsLiteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCreateNewWallets;

  @NonNull
  public final Button btnRestoreMyWallets;

  @NonNull
  public final LinearLayout llRestoreWalletsInfo;

  @NonNull
  public final LiquidProgressViewLite progress;

  private FragmentRestoreWalletsLiteBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnCreateNewWallets, @NonNull Button btnRestoreMyWallets,
      @NonNull LinearLayout llRestoreWalletsInfo, @NonNull LiquidProgressViewLite progress) {
    this.rootView = rootView;
    this.btnCreateNewWallets = btnCreateNewWallets;
    this.btnRestoreMyWallets = btnRestoreMyWallets;
    this.llRestoreWalletsInfo = llRestoreWalletsInfo;
    this.progress = progress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRestoreWalletsLiteBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the detached path, so the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRestoreWalletsLiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, because with attach true the inflater would return the parent
    // rather than the new root; addView handles attaching so bind always receives the layout root.
    // A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_restore_wallets_lite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRestoreWalletsLiteBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break from this block skips construction. If btnRestoreMyWallets is absent, id remains
    // R.id.btnRestoreMyWallets, and llRestoreWalletsInfo and progress are not searched.
    missingId: {
      id = R.id.btnCreateNewWallets;
      Button btnCreateNewWallets = rootView.findViewById(id);
      if (btnCreateNewWallets == null) {
        break missingId;
      }

      id = R.id.btnRestoreMyWallets;
      Button btnRestoreMyWallets = rootView.findViewById(id);
      if (btnRestoreMyWallets == null) {
        break missingId;
      }

      id = R.id.llRestoreWalletsInfo;
      LinearLayout llRestoreWalletsInfo = rootView.findViewById(id);
      if (llRestoreWalletsInfo == null) {
        break missingId;
      }

      id = R.id.progress;
      LiquidProgressViewLite progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; another root type throws ClassCastException
      // here.
      return new FragmentRestoreWalletsLiteBinding((ConstraintLayout) rootView, btnCreateNewWallets,
          btnRestoreMyWallets, llRestoreWalletsInfo, progress);
    }
    // The thrown NullPointerException carries the package:type/entry resource name, so the missing
    // view can be located in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
