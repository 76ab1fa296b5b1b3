/*
 * Binds ivArrow and tvDiff of the view_price_percentage layout. The layout's children are inflated
 * straight into a parent the caller supplies, so that parent serves as the binding's root. bind
 * finds both children by ID and throws naming the first one that is absent.
 */
package com.dradavia.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.R;

public final class ViewPricePercentageBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final TextView tvDiff;

  private ViewPricePercentageBinding(@NonNull View rootView, @NonNull ImageView ivArrow,
      @NonNull TextView tvDiff) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.tvDiff = tvDiff;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPricePercentageBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // An explicit null check, because the layout's views go directly into parent. A null parent
    // fails here with message "parent" before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the content to parent. That is why bind searches parent,
    // and getRoot later returns the caller's parent rather than a new view.
    inflater.inflate(R.layout.view_price_percentage, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewPricePercentageBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ivArrow;
      ImageView ivArrow = rootView.findViewById(id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.tvDiff;
      TextView tvDiff = rootView.findViewById(id);
      if (tvDiff == null) {
        break missingId;
      }

      // rootView stays a plain View with no cast, so any view that contains both IDs can be bound.
      return new ViewPricePercentageBinding(rootView, ivArrow, tvDiff);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
