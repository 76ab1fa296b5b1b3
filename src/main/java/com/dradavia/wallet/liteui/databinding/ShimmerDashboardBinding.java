/*
 * Holds typed references to the placeholder blocks of a shimmer dashboard layout whose root is a
 * ShimmerLayoutLite. Three rows each have a title, a balance, a last-transaction amount and a
 * divider. Callers either inflate the layout through one of the two inflate overloads, both of
 * which end in bind, or pass an already inflated root to bind. bind checks each of the twelve
 * placeholder views in a fixed order. It returns the filled holder, or throws naming the first one
 * it cannot find.
 */
package com.dradavia.wallet.liteui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.liteui.R;
import com.dradavia.wallet.liteui.custom.shimmer.ShimmerLayoutLite;

public final class ShimmerDashboardBinding implements ViewBinding {
  @NonNull
  private final ShimmerLayoutLite rootView;

  /**
   * Not a separate child: bind assigns the root view itself to this field, so it and getRoot
   * return the same object.
   */
  @NonNull
  public final ShimmerLayoutLite shimmerTransactionDetails;

  @NonNull
  public final View viewBalance;

  @NonNull
  public final View viewBalanceSecond;

  @NonNull
  public final View viewBalanceThree;

  @NonNull
  public final View viewLastTransactionAmount;

  @NonNull
  public final View viewLastTransactionAmountSecond;

  @NonNull
  public final View viewLastTransactionAmountThree;

  @NonNull
  public final View viewShimmerDivider;

  @NonNull
  public final View viewShimmerDividerSecond;

  @NonNull
  public final View viewShimmerDividerThree;

  @NonNull
  public final View viewTitleFirst;

  @NonNull
  public final View viewTitleSecond;

  @NonNull
  public final View viewTitleThree;

  private ShimmerDashboardBinding(@NonNull ShimmerLayoutLite rootView,
      @NonNull ShimmerLayoutLite shimmerTransactionDetails, @NonNull View viewBalance,
      @NonNull View viewBalanceSecond, @NonNull View viewBalanceThree,
      @NonNull View viewLastTransactionAmount, @NonNull View viewLastTransactionAmountSecond,
      @NonNull View viewLastTransactionAmountThree, @NonNull View viewShimmerDivider,
      @NonNull View viewShimmerDividerSecond, @NonNull View viewShimmerDividerThree,
      @NonNull View viewTitleFirst, @NonNull View viewTitleSecond, @NonNull View viewTitleThree) {
    this.rootView = rootView;
    this.shimmerTransactionDetails = shimmerTransactionDetails;
    this.viewBalance = viewBalance;
    this.viewBalanceSecond = viewBalanceSecond;
    this.viewBalanceThree = viewBalanceThree;
    this.viewLastTransactionAmount = viewLastTransactionAmount;
    this.viewLastTransactionAmountSecond = viewLastTransactionAmountSecond;
    this.viewLastTransactionAmountThree = viewLastTransactionAmountThree;
    this.viewShimmerDivider = viewShimmerDivider;
    this.viewShimmerDividerSecond = viewShimmerDividerSecond;
    this.viewShimmerDividerThree = viewShimmerDividerThree;
    this.viewTitleFirst = viewTitleFirst;
    this.viewTitleSecond = viewTitleSecond;
    this.viewTitleThree = viewTitleThree;
  }

  @Override
  @NonNull
  public ShimmerLayoutLite getRoot() {
    return rootView;
  }

  @NonNull
  public static ShimmerDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root element's layout params are not applied from any container, and the
    // view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShimmerDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the shimmer root itself. The manual addView below does
    // the attaching and needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.shimmer_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShimmerDashboardBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by resource name.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a ShimmerLayoutLite fails with
      // ClassCastException before any missing-view check runs.
      ShimmerLayoutLite shimmerTransactionDetails = (ShimmerLayoutLite) rootView;

      // Lookups search the root and all its descendants, in the order balance, amount, divider and
      // then title groups; the first null ends the search.
      id = R.id.viewBalance;
      View viewBalance = rootView.findViewById(id);
      if (viewBalance == null) {
        break missingId;
      }

      id = R.id.viewBalanceSecond;
      View viewBalanceSecond = rootView.findViewById(id);
      if (viewBalanceSecond == null) {
        break missingId;
      }

      id = R.id.viewBalanceThree;
      View viewBalanceThree = rootView.findViewById(id);
      if (viewBalanceThree == null) {
        break missingId;
      }

      id = R.id.viewLastTransactionAmount;
      View viewLastTransactionAmount = rootView.findViewById(id);
      if (viewLastTransactionAmount == null) {
        break missingId;
      }

      id = R.id.viewLastTransactionAmountSecond;
      View viewLastTransactionAmountSecond = rootView.findViewById(id);
      if (viewLastTransactionAmountSecond == null) {
        break missingId;
      }

      id = R.id.viewLastTransactionAmountThree;
      View viewLastTransactionAmountThree = rootView.findViewById(id);
      if (viewLastTransactionAmountThree == null) {
        break missingId;
      }

      id = R.id.viewShimmerDivider;
      View viewShimmerDivider = rootView.findViewById(id);
      if (viewShimmerDivider == null) {
        break missingId;
      }

      id = R.id.viewShimmerDividerSecond;
      View viewShimmerDividerSecond = rootView.findViewById(id);
      if (viewShimmerDividerSecond == null) {
        break missingId;
      }

      id = R.id.viewShimmerDividerThree;
      View viewShimmerDividerThree = rootView.findViewById(id);
      if (viewShimmerDividerThree == null) {
        break missingId;
      }

      id = R.id.viewTitleFirst;
      View viewTitleFirst = rootView.findViewById(id);
      if (viewTitleFirst == null) {
        break missingId;
      }

      id = R.id.viewTitleSecond;
      View viewTitleSecond = rootView.findViewById(id);
      if (viewTitleSecond == null) {
        break missingId;
      }

      id = R.id.viewTitleThree;
      View viewTitleThree = rootView.findViewById(id);
      if (viewTitleThree == null) {
        break missingId;
      }

      // Every local is non-null at this point, because any null lookup breaks out of the labeled
      // block before reaching here.
      return new ShimmerDashboardBinding((ShimmerLayoutLite) rootView, shimmerTransactionDetails,
          viewBalance, viewBalanceSecond, viewBalanceThree, viewLastTransactionAmount,
          viewLastTransactionAmountSecond, viewLastTransactionAmountThree, viewShimmerDivider,
          viewShimmerDividerSecond, viewShimmerDividerThree, viewTitleFirst, viewTitleSecond,
          viewTitleThree);
    }
    // Only a break reaches this line, so id holds the view that failed. For example, if
    // viewTitleSecond and viewTitleThree are both missing, only viewTitleSecond is reported, as a
    // name of the form package:id/viewTitleSecond. The String shares the label's name, which Java
    // permits because labels use a separate namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
