/*
 * Binds the shimmer_market_item layout: a ConstraintLayout root plus seven placeholder views, all
 * held as plain View. Inflation goes through bind, which checks the views in declaration order. It
 * either returns a fully populated binding or throws with the resource name of the first view it
 * could not find.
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

public final class ShimmerMarketItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View view2;

  @NonNull
  public final View view3;

  @NonNull
  public final View view4;

  @NonNull
  public final View view5;

  @NonNull
  public final View view6;

  @NonNull
  public final View viewShimmerDivider;

  @NonNull
  public final View viewTitleFirst;

  private ShimmerMarketItemBinding(@NonNull ConstraintLayout rootView, @NonNull View view2,
      @NonNull View view3, @NonNull View view4, @NonNull View view5, @NonNull View view6,
      @NonNull View viewShimmerDivider, @NonNull View viewTitleFirst) {
    this.rootView = rootView;
    this.view2 = view2;
    this.view3 = view3;
    this.view4 = view4;
    this.view5 = view5;
    this.view6 = view6;
    this.viewShimmerDivider = viewShimmerDivider;
    this.viewTitleFirst = viewTitleFirst;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShimmerMarketItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShimmerMarketItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params from that container. The
    // root stays detached until the explicit addView.
    View root = inflater.inflate(R.layout.shimmer_market_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShimmerMarketItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The labelled block exits early on the first null. Because id is reassigned just before
      // each lookup, the failure path below reports that exact view. Later views are not checked
      // once one is missing.
      id = R.id.view2;
      View view2 = rootView.findViewById(id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.view3;
      View view3 = rootView.findViewById(id);
      if (view3 == null) {
        break missingId;
      }

      id = R.id.view4;
      View view4 = rootView.findViewById(id);
      if (view4 == null) {
        break missingId;
      }

      id = R.id.view5;
      View view5 = rootView.findViewById(id);
      if (view5 == null) {
        break missingId;
      }

      id = R.id.view6;
      View view6 = rootView.findViewById(id);
      if (view6 == null) {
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

      // Every field is non-null at this point, so callers never need null checks on a binding that
      // was returned.
      return new ShimmerMarketItemBinding((ConstraintLayout) rootView, view2, view3, view4, view5,
          view6, viewShimmerDivider, viewTitleFirst);
    }
    // For example, if view4 is absent, view2 and view3 pass and id holds R.id.view4. The message
    // then ends with that entry's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
