/*
 * Inflates the request-button layout or wraps an existing tree, and holds its ConstraintLayout
 * root, an ivBuy view and a tvRequest text view. Both inflate paths finish in bind, which fails
 * with a NullPointerException naming the first child it cannot find.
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

public final class LayoutRequestButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShadowSvgImageView ivBuy;

  @NonNull
  public final TextView tvRequest;

  private LayoutRequestButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShadowSvgImageView ivBuy, @NonNull TextView tvRequest) {
    this.rootView = rootView;
    this.ivBuy = ivBuy;
    this.tvRequest = tvRequest;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRequestButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRequestButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToParent true requires a non-null parent. With false, the parent only shapes
    // the root's layout params.
    View root = inflater.inflate(R.layout.layout_request_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRequestButtonBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ivBuy;
      // The cast assumes the view with this id is a ShadowSvgImageView; a view of another class
      // fails with ClassCastException.
      ShadowSvgImageView ivBuy = (ShadowSvgImageView) rootView.findViewById(id);
      if (ivBuy == null) {
        break missingId;
      }

      id = R.id.tvRequest;
      TextView tvRequest = (TextView) rootView.findViewById(id);
      if (tvRequest == null) {
        break missingId;
      }

      return new LayoutRequestButtonBinding((ConstraintLayout) rootView, ivBuy, tvRequest);
    }
    // For example, if ivBuy is present but tvRequest is not, id still holds R.id.tvRequest and its
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
