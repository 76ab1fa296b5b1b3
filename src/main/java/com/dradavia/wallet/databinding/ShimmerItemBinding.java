/*
 * Holds typed references to the four placeholder views of the shimmer_item layout and to its
 * ConstraintLayout root. The inflate overloads build the layout and delegate to bind. bind
 * resolves each view by ID and builds the binding only when all four are present; otherwise it
 * throws, naming the first missing ID.
 */
package com.dradavia.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.R;

public final class ShimmerItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View viewBalance;

  @NonNull
  public final View viewLastTransactionAmount;

  @NonNull
  public final View viewShimmerDivider;

  @NonNull
  public final View viewTitleFirst;

  private ShimmerItemBinding(@NonNull ConstraintLayout rootView, @NonNull View viewBalance,
      @NonNull View viewLastTransactionAmount, @NonNull View viewShimmerDivider,
      @NonNull View viewTitleFirst) {
    this.rootView = rootView;
    this.viewBalance = viewBalance;
    this.viewLastTransactionAmount = viewLastTransactionAmount;
    this.viewShimmerDivider = viewShimmerDivider;
    this.viewTitleFirst = viewTitleFirst;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShimmerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShimmerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind gets the layout root and not the parent. The parent is
    // still used to supply layout params.
    View root = inflater.inflate(R.layout.shimmer_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShimmerItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup first stores its ID in id, so a break leaves id pointing at the view that was
      // not found. No casts are needed because every field is a plain View.
      id = R.id.viewBalance;
      View viewBalance = rootView.findViewById(id);
      if (viewBalance == null) {
        break missingId;
      }

      id = R.id.viewLastTransactionAmount;
      View viewLastTransactionAmount = rootView.findViewById(id);
      if (viewLastTransactionAmount == null) {
        break missingId;
      }

      id = R.id.viewShimmerDivider;
      View viewShimmerDivider = rootView.findViewById(id);
      if (viewShimmerDivider == null) {
        break missingId;
      }

      id = R.id.viewTitleFirst;
      View viewTitleFirst = rootView.findViewById(id);
      if (viewTitleFirst == null) {
        break missingId;
      }

      // The root cast is the only type check in this method. A root that is not a ConstraintLayout
      // throws ClassCastException after all four lookups have passed.
      return new ShimmerItemBinding((ConstraintLayout) rootView, viewBalance,
          viewLastTransactionAmount, viewShimmerDivider, viewTitleFirst);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
