/*
 * Wraps the views of the tab indicator layout. Both inflate methods build the view tree from
 * R.layout.layout_tab_indicator and hand its root to bind. bind looks up the two CardView children
 * by id and stores them in final fields next to the LinearLayout root. Callers can either inflate
 * through this class or call bind on a tree they already inflated. Either way, a missing child
 * stops construction with an exception instead of leaving a null field.
 */
package com.dradavia.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.R;

public final class LayoutTabIndicatorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView indicatorLeft;

  @NonNull
  public final CardView indicatorRight;

  private LayoutTabIndicatorBinding(@NonNull LinearLayout rootView,
      @NonNull CardView indicatorLeft, @NonNull CardView indicatorRight) {
    this.rootView = rootView;
    this.indicatorLeft = indicatorLeft;
    this.indicatorRight = indicatorRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTabIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent means the root gets no layout params from a container and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTabIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_tab_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTabIndicatorBinding bind(@NonNull View rootView) {
    // id holds the first view that could not be found, for the error message.
    int id;
    missingId: {
      id = R.id.indicatorLeft;
      CardView indicatorLeft = rootView.findViewById(id);
      if (indicatorLeft == null) {
        break missingId;
      }

      id = R.id.indicatorRight;
      CardView indicatorRight = rootView.findViewById(id);
      if (indicatorRight == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout. Any other root type fails here with
      // ClassCastException, and only after both children were found.
      return new LayoutTabIndicatorBinding((LinearLayout) rootView, indicatorLeft, indicatorRight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
