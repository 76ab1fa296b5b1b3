/*
 * Binds the fragment_sell_web_lite layout, whose ConstraintLayout root holds a back image and a
 * WebView, to two final fields. inflate passes the inflated root to bind, which looks up ivBack
 * and then wvSell and builds the binding only when both are found.
 */
package com.dradavia.wallet.liteui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.liteui.R;

public final class FragmentSellWebLiteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final WebView wvSell;

  /**
   * Private, so instances exist only after bind has found both views.
   */
  private FragmentSellWebLiteBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
      @NonNull WebView wvSell) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.wvSell = wvSell;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSellWebLiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSellWebLiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the returned view is the layout's root; parent, if given,
    // only supplies layout params, and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_sell_web_lite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSellWebLiteBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // The lookup order decides which id is reported: if both views are absent, id still holds
    // R.id.ivBack because the first break ends the block.
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.wvSell;
      // A view at R.id.wvSell that is not a WebView throws ClassCastException on this assignment.
      WebView wvSell = rootView.findViewById(id);
      if (wvSell == null) {
        break missingId;
      }

      // The root cast runs after both lookups, so a root that is not a ConstraintLayout fails here
      // with ClassCastException.
      return new FragmentSellWebLiteBinding((ConstraintLayout) rootView, ivBack, wvSell);
    }
    // Turns the numeric id into its resource name so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
