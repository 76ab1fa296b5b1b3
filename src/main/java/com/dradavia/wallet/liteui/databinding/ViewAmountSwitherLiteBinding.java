/*
 * Holds typed references to the error text and the main and second amount texts of the amount
 * switcher layout. Both inflate overloads inflate the layout and pass its root to bind. bind looks
 * up the three texts in order and returns them in an immutable holder. It throws naming the first
 * text it cannot find.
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

public final class ViewAmountSwitherLiteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvMainAmount;

  @NonNull
  public final TextView tvSecondAmount;

  private ViewAmountSwitherLiteBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvError, @NonNull TextView tvMainAmount, @NonNull TextView tvSecondAmount) {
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
  public static ViewAmountSwitherLiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAmountSwitherLiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left false so the inflated root, not the parent, is returned. An attach request
    // needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.view_amount_swither_lite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAmountSwitherLiteBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by resource name.
    int id;
    missingId: {
      // tvError is checked first, so if it and the amount texts are all missing, only tvError is
      // named.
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

      // Throws ClassCastException if the bound root is not a ConstraintLayout.
      return new ViewAmountSwitherLiteBinding((ConstraintLayout) rootView, tvError, tvMainAmount,
          tvSecondAmount);
    }
    // id still holds the failed lookup. A missing tvSecondAmount gives a message ending in a name
    // of the form package:id/tvSecondAmount.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
