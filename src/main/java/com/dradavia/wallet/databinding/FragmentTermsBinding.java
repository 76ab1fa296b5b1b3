/*
 * Binds R.layout.fragment_terms: the ConstraintLayout root, the ivBackTerms image, the
 * viewCustomToolbar view and the webViewTerms WebView. inflate creates the layout and passes it to
 * bind. bind checks the three IDs in that order and throws on the first absent one, so every
 * returned binding has all three views.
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

public final class FragmentTermsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBackTerms;

  /**
   * Held as plain View, so this binding gives no widget-specific access to it.
   */
  @NonNull
  public final View viewCustomToolbar;

  @NonNull
  public final WebView webViewTerms;

  private FragmentTermsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBackTerms,
      @NonNull View viewCustomToolbar, @NonNull WebView webViewTerms) {
    this.rootView = rootView;
    this.ivBackTerms = ivBackTerms;
    this.viewCustomToolbar = viewCustomToolbar;
    this.webViewTerms = webViewTerms;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTermsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTermsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent with a null parent fails at addView, because the parent is used
    // directly.
    View root = inflater.inflate(R.layout.fragment_terms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTermsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivBackTerms;
      ImageView ivBackTerms = rootView.findViewById(id);
      if (ivBackTerms == null) {
        break missingId;
      }

      id = R.id.viewCustomToolbar;
      View viewCustomToolbar = rootView.findViewById(id);
      if (viewCustomToolbar == null) {
        break missingId;
      }

      id = R.id.webViewTerms;
      WebView webViewTerms = rootView.findViewById(id);
      if (webViewTerms == null) {
        break missingId;
      }

      // Reached only when all three lookups returned non-null views; the ConstraintLayout cast
      // fails if the root is another class.
      return new FragmentTermsBinding((ConstraintLayout) rootView, ivBackTerms, viewCustomToolbar,
          webViewTerms);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
