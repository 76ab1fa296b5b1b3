/*
 * Wraps the loading placeholder layout, whose root is a ShimmerLayout, and holds its eight
 * placeholder child views. bind casts the given root to ShimmerLayout before any lookup, then
 * resolves each child by id and throws, naming the first one absent. The same root object is
 * stored twice, as rootView and as shimmerTransactionDetails. Besides the inflate overloads,
 * FragmentTransactionBinding calls bind on a view taken from its own tree.
 */
package com.dradavia.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.R;
import com.dradavia.wallet.ui.custom.shimmer.ShimmerLayout;

public final class FragmentTransactionShimmerBinding implements ViewBinding {
  @NonNull
  private final ShimmerLayout rootView;

  /**
   * Same object as rootView, set from the cast in bind; public, so callers can reach the root
   * without going through getRoot.
   */
  @NonNull
  public final ShimmerLayout shimmerTransactionDetails;

  /**
   * All eight placeholders are typed as plain View, so any view class under these ids passes the
   * lookup.
   */
  @NonNull
  public final View viewBalance;

  @NonNull
  public final View viewBalanceTo;

  @NonNull
  public final View viewLastTransactionAmount;

  @NonNull
  public final View viewLastTransactionAmountTo;

  @NonNull
  public final View viewShimmerDivider;

  @NonNull
  public final View viewShimmerDividerTo;

  @NonNull
  public final View viewTitleFirst;

  @NonNull
  public final View viewTitleTo;

  private FragmentTransactionShimmerBinding(@NonNull ShimmerLayout rootView,
      @NonNull ShimmerLayout shimmerTransactionDetails, @NonNull View viewBalance,
      @NonNull View viewBalanceTo, @NonNull View viewLastTransactionAmount,
      @NonNull View viewLastTransactionAmountTo, @NonNull View viewShimmerDivider,
      @NonNull View viewShimmerDividerTo, @NonNull View viewTitleFirst, @NonNull View viewTitleTo) {
    this.rootView = rootView;
    this.shimmerTransactionDetails = shimmerTransactionDetails;
    this.viewBalance = viewBalance;
    this.viewBalanceTo = viewBalanceTo;
    this.viewLastTransactionAmount = viewLastTransactionAmount;
    this.viewLastTransactionAmountTo = viewLastTransactionAmountTo;
    this.viewShimmerDivider = viewShimmerDivider;
    this.viewShimmerDividerTo = viewShimmerDividerTo;
    this.viewTitleFirst = viewTitleFirst;
    this.viewTitleTo = viewTitleTo;
  }

  @Override
  @NonNull
  public ShimmerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTransactionShimmerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root's layout attributes are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTransactionShimmerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so bind always receives the ShimmerLayout root itself.
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_transaction_shimmer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTransactionShimmerBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the first missing view can be reported.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below, with id still naming
    // that view; the return inside is reached only when all eight children resolve, checked in
    // this fixed order.
    missingId: {
      // The cast runs before any lookup, so a root that is not a ShimmerLayout throws
      // ClassCastException even when every child is present. For FragmentTransactionBinding, this
      // means the view under its shimmer id must be a ShimmerLayout.
      ShimmerLayout shimmerTransactionDetails = (ShimmerLayout) rootView;

      id = R.id.viewBalance;
      View viewBalance = rootView.findViewById(id);
      if (viewBalance == null) {
        break missingId;
      }

      id = R.id.viewBalanceTo;
      View viewBalanceTo = rootView.findViewById(id);
      if (viewBalanceTo == null) {
        break missingId;
      }

      id = R.id.viewLastTransactionAmount;
      View viewLastTransactionAmount = rootView.findViewById(id);
      if (viewLastTransactionAmount == null) {
        break missingId;
      }

      id = R.id.viewLastTransactionAmountTo;
      View viewLastTransactionAmountTo = rootView.findViewById(id);
      if (viewLastTransactionAmountTo == null) {
        break missingId;
      }

      id = R.id.viewShimmerDivider;
      View viewShimmerDivider = rootView.findViewById(id);
      if (viewShimmerDivider == null) {
        break missingId;
      }

      id = R.id.viewShimmerDividerTo;
      View viewShimmerDividerTo = rootView.findViewById(id);
      if (viewShimmerDividerTo == null) {
        break missingId;
      }

      id = R.id.viewTitleFirst;
      View viewTitleFirst = rootView.findViewById(id);
      if (viewTitleFirst == null) {
        break missingId;
      }

      id = R.id.viewTitleTo;
      View viewTitleTo = rootView.findViewById(id);
      if (viewTitleTo == null) {
        break missingId;
      }

      // The root is cast again and passed twice, as the private root and as the public field, both
      // pointing at one view.
      return new FragmentTransactionShimmerBinding((ShimmerLayout) rootView,
          shimmerTransactionDetails, viewBalance, viewBalanceTo, viewLastTransactionAmount,
          viewLastTransactionAmountTo, viewShimmerDivider, viewShimmerDividerTo, viewTitleFirst,
          viewTitleTo);
    }
    // getResourceName gives the full id name, so a missing viewBalance yields a message ending in
    // id/viewBalance. Reached from FragmentTransactionBinding.bind, this exception propagates out
    // of that call unchanged.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
