/*
 * Wraps the inflated layout_buy_button view tree and exposes its icon card, its icon image and its
 * label as typed fields, so callers avoid repeated findViewById lookups. Instances come only from
 * bind, which both inflate overloads reach after inflating the layout. bind checks each required
 * child in a fixed order and fails fast, naming the resource of the first one it cannot find.
 */
package com.dradavia.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.R;
import com.dradavia.wallet.ui.custom.ShadowSvgImageView;

public final class LayoutBuyButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvIconContainer;

  @NonNull
  public final ShadowSvgImageView ivBuy;

  @NonNull
  public final TextView tvBuy;

  /**
   * Private, so every instance passes through bind's lookups, which guarantee that each field is
   * non-null.
   */
  private LayoutBuyButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cvIconContainer, @NonNull ShadowSvgImageView ivBuy,
      @NonNull TextView tvBuy) {
    this.rootView = rootView;
    this.cvIconContainer = cvIconContainer;
    this.ivBuy = ivBuy;
    this.tvBuy = tvBuy;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBuyButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and the caller
    // must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBuyButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when attaching and then adds the view itself, so bind
    // always receives the layout's own root rather than the parent. parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_buy_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBuyButtonBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the view being looked up, and a failed lookup breaks out of this labeled block
    // with id still naming that view. For example, if ivBuy is missing, id holds R.id.ivBuy and
    // the exception below names it.
    missingId: {
      id = R.id.cvIconContainer;
      CardView cvIconContainer = rootView.findViewById(id);
      if (cvIconContainer == null) {
        break missingId;
      }

      id = R.id.ivBuy;
      ShadowSvgImageView ivBuy = rootView.findViewById(id);
      if (ivBuy == null) {
        break missingId;
      }

      id = R.id.tvBuy;
      TextView tvBuy = rootView.findViewById(id);
      if (tvBuy == null) {
        break missingId;
      }

      // The root passed in must be a ConstraintLayout, or this cast throws ClassCastException.
      return new LayoutBuyButtonBinding((ConstraintLayout) rootView, cvIconContainer, ivBuy,
          tvBuy);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
