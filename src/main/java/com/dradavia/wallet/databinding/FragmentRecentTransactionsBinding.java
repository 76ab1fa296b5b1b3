/*
 * Binds the fragment_recent_transactions layout, whose root is a CoordinatorLayout, to typed
 * fields: a back image, a content ConstraintLayout, a PullToRefreshLayout, a RecyclerView and a
 * TextView named textView4. The inflate overloads turn the layout resource into a view tree. bind
 * then resolves the five children in a fixed order, so a holder exists only when every lookup has
 * succeeded. getRoot returns the same CoordinatorLayout object that bind received.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.R;
import com.dradavia.wallet.ui.custom.pull_to_refresh.PullToRefreshLayout;

public final class FragmentRecentTransactionsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView ivBackRecentTransaction;

  @NonNull
  public final ConstraintLayout llRecentTransactionsContent;

  @NonNull
  public final PullToRefreshLayout pullToRefreshRecentTransactions;

  @NonNull
  public final RecyclerView rvRecentTransactions;

  @NonNull
  public final TextView textView4;

  /**
   * Stores the arguments as given. bind is the only caller and rejects nulls, so each public field
   * stays non-null for the life of the holder.
   */
  private FragmentRecentTransactionsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView ivBackRecentTransaction,
      @NonNull ConstraintLayout llRecentTransactionsContent,
      @NonNull PullToRefreshLayout pullToRefreshRecentTransactions,
      @NonNull RecyclerView rvRecentTransactions, @NonNull TextView textView4) {
    this.rootView = rootView;
    this.ivBackRecentTransaction = ivBackRecentTransaction;
    this.llRecentTransactionsContent = llRecentTransactionsContent;
    this.pullToRefreshRecentTransactions = pullToRefreshRecentTransactions;
    this.rvRecentTransactions = rvRecentTransactions;
    this.textView4 = textView4;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has nothing to build the root's layout params from, and the root
   * is left detached.
   */
  @NonNull
  public static FragmentRecentTransactionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecentTransactionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true and parent is null, execution reaches parent.addView and throws
    // NullPointerException, so a parent must be passed whenever attaching.
    View root = inflater.inflate(R.layout.fragment_recent_transactions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecentTransactionsBinding bind(@NonNull View rootView) {
    // Remembers the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ivBackRecentTransaction;
      ImageView ivBackRecentTransaction = rootView.findViewById(id);
      if (ivBackRecentTransaction == null) {
        break missingId;
      }

      id = R.id.llRecentTransactionsContent;
      ConstraintLayout llRecentTransactionsContent = rootView.findViewById(id);
      if (llRecentTransactionsContent == null) {
        break missingId;
      }

      id = R.id.pullToRefreshRecentTransactions;
      // This field's type is PullToRefreshLayout, so the result of findViewById is cast to it on
      // assignment. A view of another class with this id throws ClassCastException instead of
      // counting as missing.
      PullToRefreshLayout pullToRefreshRecentTransactions = rootView.findViewById(id);
      if (pullToRefreshRecentTransactions == null) {
        break missingId;
      }

      id = R.id.rvRecentTransactions;
      RecyclerView rvRecentTransactions = rootView.findViewById(id);
      if (rvRecentTransactions == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = rootView.findViewById(id);
      if (textView4 == null) {
        break missingId;
      }

      // Reached only after all five lookups pass. If the layout root is not a CoordinatorLayout,
      // the cast still throws ClassCastException at this point.
      return new FragmentRecentTransactionsBinding((CoordinatorLayout) rootView,
          ivBackRecentTransaction, llRecentTransactionsContent, pullToRefreshRecentTransactions,
          rvRecentTransactions, textView4);
    }
    // getResourceName turns the int id into its package:type/entry name, so the message names the
    // view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
