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

/**
 * A view binding class with access to the views of the layout XML file "fragment_terms_lite.xml".
 */
public final class FragmentTermsLiteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBackTerms;

  /**
   * Typed as plain View, so any widget class may carry this id in the layout.
   */
  @NonNull
  public final View viewCustomToolbar;

  @NonNull
  public final WebView webViewTerms;

  private FragmentTermsLiteBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBackTerms, @NonNull View viewCustomToolbar,
      @NonNull WebView webViewTerms) {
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

  /**
   * Inflates {@link FragmentTermsLiteBinding} with the contents of the rootView XML.
   */
  @NonNull
  public static FragmentTermsLiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates {@link FragmentTermsLiteBinding} with the contents of the rootView XML
   * and adds the inflated view to parent when attachToParent is true.
   */
  @NonNull
  public static FragmentTermsLiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the inflated view rather than parent. Attaching happens
    // afterwards, and then parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_terms_lite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the provided View to a new instance of {@link FragmentTermsLiteBinding}.
   * Throws NullPointerException if a required view is missing.
   */
  @NonNull
  public static FragmentTermsLiteBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that cannot be found.
    int id;
    // Checks stop at the first absent id and later ids are not looked up, so the message names
    // only that one.
    missingId: {
      id = R.id.ivBackTerms;
      // A view found under this id but of another class fails at this assignment with
      // ClassCastException.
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

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentTermsLiteBinding((ConstraintLayout) rootView, ivBackTerms,
          viewCustomToolbar, webViewTerms);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
