/*
 * Binds the layout_request_funds_amount_switcher_lite layout: a ConstraintLayout root holding an
 * AutoSizeInputTextField, a TextInputLayout and a TextView, exposed as etMainAmount,
 * layoutMainAmount and tvSecondAmount. inflate builds the tree and calls bind. bind finds the
 * three children by id in that order, then either returns a binding or throws with the resource
 * name of the first missing id.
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
import com.dradavia.wallet.liteui.dialog.request.helpers.AutoSizeInputTextField;
import com.google.android.material.textfield.TextInputLayout;

public final class LayoutRequestFundsAmountSwitcherLiteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as AutoSizeInputTextField, so the view with id etMainAmount must be that class;
   * otherwise the cast inferred by findViewById throws ClassCastException.
   */
  @NonNull
  public final AutoSizeInputTextField etMainAmount;

  /**
   * A Material Components TextInputLayout, looked up by its own id after etMainAmount, so both ids
   * must be present in the layout.
   */
  @NonNull
  public final TextInputLayout layoutMainAmount;

  @NonNull
  public final TextView tvSecondAmount;

  private LayoutRequestFundsAmountSwitcherLiteBinding(@NonNull ConstraintLayout rootView,
      @NonNull AutoSizeInputTextField etMainAmount, @NonNull TextInputLayout layoutMainAmount,
      @NonNull TextView tvSecondAmount) {
    this.rootView = rootView;
    this.etMainAmount = etMainAmount;
    this.layoutMainAmount = layoutMainAmount;
    this.tvSecondAmount = tvSecondAmount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRequestFundsAmountSwitcherLiteBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRequestFundsAmountSwitcherLiteBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so parent only shapes the root's layout params; when attachToParent is
    // true, addView needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_request_funds_amount_switcher_lite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRequestFundsAmountSwitcherLiteBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.etMainAmount;
      AutoSizeInputTextField etMainAmount = rootView.findViewById(id);
      if (etMainAmount == null) {
        break missingId;
      }

      id = R.id.layoutMainAmount;
      TextInputLayout layoutMainAmount = rootView.findViewById(id);
      if (layoutMainAmount == null) {
        break missingId;
      }

      id = R.id.tvSecondAmount;
      TextView tvSecondAmount = rootView.findViewById(id);
      if (tvSecondAmount == null) {
        break missingId;
      }

      return new LayoutRequestFundsAmountSwitcherLiteBinding((ConstraintLayout) rootView,
          etMainAmount, layoutMainAmount, tvSecondAmount);
    }
    // Example: if etMainAmount exists but layoutMainAmount does not, the message names
    // layoutMainAmount and tvSecondAmount is not searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
