/*
 * Binds layout_delete_button and gives typed access to its icon and its label. The label field is
 * named tvBuy, matching the id R.id.tvBuy. bind finds both views under the root in order and
 * throws, naming the first one that is missing. inflate builds the root and defers to bind.
 */
package com.dradavia.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.R;
import com.dradavia.wallet.ui.custom.ShadowSvgImageView;

public final class LayoutDeleteButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShadowSvgImageView ivDelete;

  @NonNull
  public final TextView tvBuy;

  /**
   * Private, so instances come only from bind after both children have been found.
   */
  private LayoutDeleteButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShadowSvgImageView ivDelete, @NonNull TextView tvBuy) {
    this.rootView = rootView;
    this.ivDelete = ivDelete;
    this.tvBuy = tvBuy;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDeleteButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDeleteButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and attached afterward when requested, so parent must be non-null if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_delete_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDeleteButtonBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so the exception after the block names the lookup that failed.
    missingId: {
      id = R.id.ivDelete;
      ShadowSvgImageView ivDelete = rootView.findViewById(id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.tvBuy;
      TextView tvBuy = rootView.findViewById(id);
      if (tvBuy == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new LayoutDeleteButtonBinding((ConstraintLayout) rootView, ivDelete, tvBuy);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
