/*
 * Binds the fragment_webview layout, whose root is cast to ConstraintLayout, to a WebView and to a
 * nested ViewNavbarBinding for the view with id viewCustomToolbar. bind looks up
 * viewCustomToolbar, wraps it with ViewNavbarBinding.bind, then looks up webView. It throws with
 * the name of the first id found missing, and the inflate overloads feed it a freshly inflated
 * root.
 */
package com.dradavia.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.R;

public final class FragmentWebviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Exposes the views under viewCustomToolbar through their own binding rather than as separate
   * fields of this class.
   */
  @NonNull
  public final ViewNavbarBinding viewCustomToolbar;

  @NonNull
  public final WebView webView;

  private FragmentWebviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewNavbarBinding viewCustomToolbar, @NonNull WebView webView) {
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
  public static FragmentWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.viewCustomToolbar;
      View viewCustomToolbar = rootView.findViewById(id);
      if (viewCustomToolbar == null) {
        break missingId;
      }
      // The toolbar view is found as a plain View and wrapped here, before webView is looked up;
      // its children are reached through the nested binding's fields.
      ViewNavbarBinding binding_viewCustomToolbar = ViewNavbarBinding.bind(viewCustomToolbar);

      id = R.id.webView;
      WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      return new FragmentWebviewBinding((ConstraintLayout) rootView, binding_viewCustomToolbar,
          webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
