/*
 * Binds the layout_amount_exchange_switcher_lite layout to typed fields covering a Barrier, an
 * ImageView, a plain View, a ProgressBar and three TextViews under a ConstraintLayout root. The
 * inflate overloads inflate the layout and delegate to bind. bind resolves each child by ID and
 * passes all seven, with the root, to the private constructor. It succeeds only when every listed
 * ID is present, and otherwise throws naming the first absent one.
 */
package com.dradavia.wallet.liteui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.liteui.R;

public final class LayoutAmountExchangeSwitcherLiteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Barrier is a helper view that other views constrain to; it is still found
   * by ID like any child.
   */
  @NonNull
  public final Barrier brSwitch;

  @NonNull
  public final ImageView ivSwitchAmount;

  @NonNull
  public final View roundCornersStateEditModeLite;

  /**
   * Typed as ProgressBar, so whatever view carries this ID must be a ProgressBar for bind to
   * succeed.
   */
  @NonNull
  public final ProgressBar shimmer;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvMainAmount;

  @NonNull
  public final TextView tvSecondAmount;

  private LayoutAmountExchangeSwitcherLiteBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier brSwitch, @NonNull ImageView ivSwitchAmount,
      @NonNull View roundCornersStateEditModeLite, @NonNull ProgressBar shimmer,
      @NonNull TextView tvError, @NonNull TextView tvMainAmount, @NonNull TextView tvSecondAmount) {
    this.rootView = rootView;
    this.brSwitch = brSwitch;
    this.ivSwitchAmount = ivSwitchAmount;
    this.roundCornersStateEditModeLite = roundCornersStateEditModeLite;
    this.shimmer = shimmer;
    this.tvError = tvError;
    this.tvMainAmount = tvMainAmount;
    this.tvSecondAmount = tvSecondAmount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAmountExchangeSwitcherLiteBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAmountExchangeSwitcherLiteBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is this layout's root rather than parent;
    // the optional addView follows and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_amount_exchange_switcher_lite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAmountExchangeSwitcherLiteBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out with its ID.
    int id;
    // Lookups run in field order; e.g. if shimmer is absent, brSwitch, ivSwitchAmount and
    // roundCornersStateEditModeLite were found, id holds R.id.shimmer, and the break skips the
    // return.
    missingId: {
      id = R.id.brSwitch;
      Barrier brSwitch = rootView.findViewById(id);
      if (brSwitch == null) {
        break missingId;
      }

      id = R.id.ivSwitchAmount;
      ImageView ivSwitchAmount = rootView.findViewById(id);
      if (ivSwitchAmount == null) {
        break missingId;
      }

      id = R.id.roundCornersStateEditModeLite;
      View roundCornersStateEditModeLite = rootView.findViewById(id);
      if (roundCornersStateEditModeLite == null) {
        break missingId;
      }

      id = R.id.shimmer;
      ProgressBar shimmer = rootView.findViewById(id);
      if (shimmer == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = rootView.findViewById(id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tvMainAmount;
      TextView tvMainAmount = rootView.findViewById(id);
      if (tvMainAmount == null) {
        break missingId;
      }

      id = R.id.tvSecondAmount;
      TextView tvSecondAmount = rootView.findViewById(id);
      if (tvSecondAmount == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new LayoutAmountExchangeSwitcherLiteBinding((ConstraintLayout) rootView, brSwitch,
          ivSwitchAmount, roundCornersStateEditModeLite, shimmer, tvError, tvMainAmount,
          tvSecondAmount);
    }
    // Builds the message from the resource name, not the raw integer ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
