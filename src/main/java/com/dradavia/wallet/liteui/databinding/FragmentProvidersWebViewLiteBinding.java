/*
 * Gives typed, final references to the five required children of the
 * fragment_providers_web_view_lite layout plus its ConstraintLayout root. Both inflate overloads
 * create the view tree and pass it to bind. bind finds each child by ID and only then calls the
 * private constructor, and it can also be called on a tree inflated elsewhere.
 */
package com.dradavia.wallet.liteui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.liteui.R;
import com.dradavia.wallet.ui.custom.ProviderWebView;

public final class FragmentProvidersWebViewLiteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ConstraintLayout tbBuyCurrency;

  @NonNull
  public final TextView tvOverviewLabel;

  @NonNull
  public final ProviderWebView webViewSimplex;

  private FragmentProvidersWebViewLiteBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBack, @NonNull ImageView ivClose,
      @NonNull ConstraintLayout tbBuyCurrency, @NonNull TextView tvOverviewLabel,
      @NonNull ProviderWebView webViewSimplex) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivClose = ivClose;
    this.tbBuyCurrency = tbBuyCurrency;
    this.tvOverviewLabel = tvOverviewLabel;
    this.webViewSimplex = webViewSimplex;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProvidersWebViewLiteBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are not turned into LayoutParams until
    // the caller adds the root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProvidersWebViewLiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here. Attaching happens through addView below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_providers_web_view_lite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProvidersWebViewLiteBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before its lookup, so a break leaves id naming the first missing view. For
    // example, if ivBack and ivClose are found but tbBuyCurrency is not, id stays
    // R.id.tbBuyCurrency and the later lookups never run.
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tbBuyCurrency;
      ConstraintLayout tbBuyCurrency = rootView.findViewById(id);
      if (tbBuyCurrency == null) {
        break missingId;
      }

      id = R.id.tvOverviewLabel;
      TextView tvOverviewLabel = rootView.findViewById(id);
      if (tvOverviewLabel == null) {
        break missingId;
      }

      id = R.id.webViewSimplex;
      ProviderWebView webViewSimplex = rootView.findViewById(id);
      if (webViewSimplex == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the passed root is not a ConstraintLayout.
      return new FragmentProvidersWebViewLiteBinding((ConstraintLayout) rootView, ivBack, ivClose,
          tbBuyCurrency, tvOverviewLabel, webViewSimplex);
    }
    // getResourceName turns the numeric ID into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
