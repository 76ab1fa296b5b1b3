package com.dradavia.wallet.liteui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.liteui.R;

/**
 * A view binding class with access to the views of the layout XML file "fragment_splash_lite.xml".
 */
public final class FragmentSplashLiteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private FragmentSplashLiteBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates {@link FragmentSplashLiteBinding} with the contents of the rootView XML.
   */
  @NonNull
  public static FragmentSplashLiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates {@link FragmentSplashLiteBinding} with the contents of the rootView XML
   * and adds the inflated view to parent when attachToParent is true.
   */
  @NonNull
  public static FragmentSplashLiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so inflate returns the inflated view itself, which bind() needs as its root.
    View root = inflater.inflate(R.layout.fragment_splash_lite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the provided View to a new instance of {@link FragmentSplashLiteBinding}.
   * Throws NullPointerException if parameter is null.
   */
  @NonNull
  public static FragmentSplashLiteBinding bind(@NonNull View rootView) {
    // This class looks up no child views, so nothing else would dereference rootView. Without this
    // check a null would pass the cast and yield a binding whose getRoot() returns null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException when the root is not a ConstraintLayout.
    return new FragmentSplashLiteBinding((ConstraintLayout) rootView);
  }
}
