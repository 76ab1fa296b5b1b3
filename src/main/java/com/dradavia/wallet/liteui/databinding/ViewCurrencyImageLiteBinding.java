/*
 * Binds the view_currency_image_lite layout, a CardView holding a ShapeableImageView and a
 * TokenLogo, so callers can set either image through public fields. Inflation always produces a
 * new detached root, which is added to the parent only on request. The root then goes through
 * bind, the one method that checks the children exist.
 */
package com.dradavia.wallet.liteui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.liteui.R;
import com.dradavia.wallet.ui.custom.TokenLogo;
import com.google.android.material.imageview.ShapeableImageView;

public final class ViewCurrencyImageLiteBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ShapeableImageView currencyLogo;

  @NonNull
  public final TokenLogo tokenLogo;

  private ViewCurrencyImageLiteBinding(@NonNull CardView rootView,
      @NonNull ShapeableImageView currencyLogo, @NonNull TokenLogo tokenLogo) {
    this.rootView = rootView;
    this.currencyLogo = currencyLogo;
    this.tokenLogo = tokenLogo;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCurrencyImageLiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCurrencyImageLiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With parent null, as from the one-argument inflate, the root gets no parent-derived layout
    // parameters and stays detached.
    View root = inflater.inflate(R.layout.view_currency_image_lite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCurrencyImageLiteBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // If currencyLogo is missing, the block exits at once and tokenLogo is never looked up, so
    // only the first gap is reported.
    missingId: {
      id = R.id.currencyLogo;
      ShapeableImageView currencyLogo = rootView.findViewById(id);
      if (currencyLogo == null) {
        break missingId;
      }

      id = R.id.tokenLogo;
      TokenLogo tokenLogo = rootView.findViewById(id);
      if (tokenLogo == null) {
        break missingId;
      }

      // The root is cast to CardView, so any other root type throws ClassCastException here.
      return new ViewCurrencyImageLiteBinding((CardView) rootView, currencyLogo, tokenLogo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
