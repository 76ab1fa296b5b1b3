/*
 * Wraps the view_chains_transaction_members layout, whose root must be a FrameLayout holding a
 * RecyclerView, and exposes that list as a field. Both inflate overloads create the layout and
 * hand it to bind, which checks for the list and builds the binding. The no-parent overload yields
 * a detached view.
 */
package com.dradavia.wallet.liteui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.liteui.R;

public final class ViewChainsTransactionMembersBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvChainsTransactionMembersLite;

  private ViewChainsTransactionMembersBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rvChainsTransactionMembersLite) {
    this.rootView = rootView;
    this.rvChainsTransactionMembersLite = rvChainsTransactionMembersLite;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChainsTransactionMembersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChainsTransactionMembersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false for attaching, so parent only supplies layout parameters;
    // attaching happens below through addView, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_chains_transaction_members, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChainsTransactionMembersBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.rvChainsTransactionMembersLite;
      RecyclerView rvChainsTransactionMembersLite = rootView.findViewById(id);
      if (rvChainsTransactionMembersLite == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout.
      return new ViewChainsTransactionMembersBinding((FrameLayout) rootView,
          rvChainsTransactionMembersLite);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
