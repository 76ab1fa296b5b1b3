/*
 * Exposes the view_currency_image layout's FrameLayout root together with its two logo views, a
 * ShapeableImageView and a TokenLogo. bind resolves both by ID and casts each to its concrete
 * class. A layout change that swaps either view's class therefore surfaces as a ClassCastException
 * at bind time rather than later.
 */
package com.dradavia.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.R;
import com.dradavia.wallet.ui.custom.TokenLogo;
import com.google.android.material.imageview.ShapeableImageView;

public final class ViewCurrencyImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ShapeableImageView currencyLogo;

  @NonNull
  public final TokenLogo tokenLogo;

  private ViewCurrencyImageBinding(@NonNull FrameLayout rootView,
      @NonNull ShapeableImageView currencyLogo, @NonNull TokenLogo tokenLogo) {
    this.rootView = rootView;
    this.currencyLogo = currencyLogo;
    this.tokenLogo = tokenLogo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCurrencyImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCurrencyImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view equal to the layout root, which
    // bind needs so it can cast it to FrameLayout.
    View root = inflater.inflate(R.layout.view_currency_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCurrencyImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.currencyLogo;
      // This lookup is checked first, so if both logos are missing only currencyLogo is named in
      // the exception.
      ShapeableImageView currencyLogo = (ShapeableImageView) rootView.findViewById(id);
      if (currencyLogo == null) {
        break missingId;
      }

      id = R.id.tokenLogo;
      TokenLogo tokenLogo = (TokenLogo) rootView.findViewById(id);
      if (tokenLogo == null) {
        break missingId;
      }

      // The root must be a FrameLayout, and this cast runs only after both children were found.
      return new ViewCurrencyImageBinding((FrameLayout) rootView, currencyLogo, tokenLogo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
