/*
 * Binds the three TextViews of the layout_amount_switcher_lite layout, under a ConstraintLayout
 * root, to final fields. The inflate overloads inflate the layout and pass the root to bind. bind
 * finds each TextView by ID and builds the instance, or throws naming the first missing view.
 */
package com.dradavia.wallet.liteui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.liteui.R;

public final class LayoutAmountSwitcherLiteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvMainAmount;

  @NonNull
  public final TextView tvSecondAmount;

  /**
   * Called only from bind once all three views are non-null.
   */
  private LayoutAmountSwitcherLiteBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvError, @NonNull TextView tvMainAmount,
      @NonNull TextView tvSecondAmount) {
    this.rootView = rootView;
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
  public static LayoutAmountSwitcherLiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAmountSwitcherLiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so the returned view is the layout root; addView then needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_amount_switcher_lite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAmountSwitcherLiteBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out with its ID.
    int id;
    // A failed lookup breaks out with id set, skipping the return; e.g. a missing tvMainAmount
    // leaves id at R.id.tvMainAmount.
    missingId: {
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

      return new LayoutAmountSwitcherLiteBinding((ConstraintLayout) rootView, tvError,
          tvMainAmount, tvSecondAmount);
    }
    // The resource name makes the exception say which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
