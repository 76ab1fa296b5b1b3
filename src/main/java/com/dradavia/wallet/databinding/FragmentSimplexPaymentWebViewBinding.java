/*
 * Wraps the views of R.layout.fragment_simplex_payment_web_view under a ConstraintLayout root: two
 * image views, a text label and the app's ProviderWebView. The inflate overloads inflate the
 * layout and defer to bind. bind resolves the four IDs in declaration order and either builds the
 * binding or throws a NullPointerException naming the first missing ID.
 */
package com.dradavia.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.R;
import com.dradavia.wallet.ui.custom.ProviderWebView;

public final class FragmentSimplexPaymentWebViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconBackButton;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvTradeTextLabel;

  /**
   * Typed as ProviderWebView, so the view found under webViewSimplex must be that class for the
   * assignment in bind to succeed.
   */
  @NonNull
  public final ProviderWebView webViewSimplex;

  private FragmentSimplexPaymentWebViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView iconBackButton, @NonNull ImageView ivClose,
      @NonNull TextView tvTradeTextLabel, @NonNull ProviderWebView webViewSimplex) {
    this.rootView = rootView;
    this.iconBackButton = iconBackButton;
    this.ivClose = ivClose;
    this.tvTradeTextLabel = tvTradeTextLabel;
    this.webViewSimplex = webViewSimplex;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSimplexPaymentWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSimplexPaymentWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives the root layout params from the parent without
    // adding it; the next lines add it only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_simplex_payment_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSimplexPaymentWebViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iconBackButton;
      ImageView iconBackButton = rootView.findViewById(id);
      if (iconBackButton == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tvTradeTextLabel;
      TextView tvTradeTextLabel = rootView.findViewById(id);
      if (tvTradeTextLabel == null) {
        break missingId;
      }

      id = R.id.webViewSimplex;
      // Last lookup: if it fails, id is R.id.webViewSimplex and the error names it, even though
      // the three earlier views were found.
      ProviderWebView webViewSimplex = rootView.findViewById(id);
      if (webViewSimplex == null) {
        break missingId;
      }

      return new FragmentSimplexPaymentWebViewBinding((ConstraintLayout) rootView, iconBackButton,
          ivClose, tvTradeTextLabel, webViewSimplex);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
