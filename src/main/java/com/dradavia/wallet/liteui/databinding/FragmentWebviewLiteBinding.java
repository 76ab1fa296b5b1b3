/*
 * Wraps the fragment_webview_lite layout so callers reach its root ConstraintLayout, a nested
 * toolbar binding and the WebView through final fields. Either inflate overload creates the view
 * tree and hands it to bind. bind looks up each required child by id, stops at the first one that
 * is absent and throws an exception naming it.
 */
package com.dradavia.wallet.liteui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.liteui.R;

public final class FragmentWebviewLiteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewNavbarLiteBinding viewCustomToolbar;

  @NonNull
  public final WebView webView;

  private FragmentWebviewLiteBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewNavbarLiteBinding viewCustomToolbar, @NonNull WebView webView) {
    this.rootView = rootView;
    this.viewCustomToolbar = viewCustomToolbar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWebviewLiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebviewLiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so the parent only supplies layout params and attaching is
    // done separately below.
    View root = inflater.inflate(R.layout.fragment_webview_lite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebviewLiteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.viewCustomToolbar;
      View viewCustomToolbar = rootView.findViewById(id);
      if (viewCustomToolbar == null) {
        break missingId;
      }
      ViewNavbarLiteBinding binding_viewCustomToolbar = ViewNavbarLiteBinding.bind(viewCustomToolbar);

      id = R.id.webView;
      WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      return new FragmentWebviewLiteBinding((ConstraintLayout) rootView, binding_viewCustomToolbar,
          webView);
    }
    // id still holds the last id tried, so the message names the first child not found; with the
    // toolbar present but webView absent, it reports webView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
