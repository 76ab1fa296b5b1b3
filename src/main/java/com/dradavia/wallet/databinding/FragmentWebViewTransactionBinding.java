/*
 * Binds the fragment_web_view_transaction layout, whose root is cast to FrameLayout, to its single
 * WebView field. The inflate overloads inflate the layout and hand its root to bind. bind then
 * looks up webViewTransaction and either builds the binding or throws, naming that id.
 */
package com.dradavia.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.R;

public final class FragmentWebViewTransactionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final WebView webViewTransaction;

  private FragmentWebViewTransactionBinding(@NonNull FrameLayout rootView,
      @NonNull WebView webViewTransaction) {
    this.rootView = rootView;
    this.webViewTransaction = webViewTransaction;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWebViewTransactionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebViewTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies LayoutParams; attaching happens below, so the inflated
    // root and not the parent reaches bind, and attachToParent with a null parent throws from
    // addView.
    View root = inflater.inflate(R.layout.fragment_web_view_transaction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebViewTransactionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.webViewTransaction;
      WebView webViewTransaction = rootView.findViewById(id);
      if (webViewTransaction == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here, after the WebView lookup
      // has passed.
      return new FragmentWebViewTransactionBinding((FrameLayout) rootView, webViewTransaction);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
