/*
 * Binds R.layout.fragment_sell_web_view, whose ConstraintLayout root must contain ivSellBack and
 * wvSell. inflate always routes through bind, which checks ivSellBack first and wvSell second and
 * throws naming the first one absent, so a returned binding always holds both views.
 */
package com.dradavia.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.R;

public final class FragmentSellWebViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivSellBack;

  @NonNull
  public final WebView wvSell;

  private FragmentSellWebViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivSellBack, @NonNull WebView wvSell) {
    this.rootView = rootView;
    this.ivSellBack = ivSellBack;
    this.wvSell = wvSell;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSellWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSellWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater, so the return value is this layout's root even when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_sell_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSellWebViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivSellBack;
      ImageView ivSellBack = rootView.findViewById(id);
      if (ivSellBack == null) {
        break missingId;
      }

      id = R.id.wvSell;
      WebView wvSell = rootView.findViewById(id);
      if (wvSell == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a different root class would throw
      // ClassCastException.
      return new FragmentSellWebViewBinding((ConstraintLayout) rootView, ivSellBack, wvSell);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
