/*
 * Turns the activity_lite_ui layout into its two typed children under a ConstraintLayout root: the
 * app's own bottom navigation view, not the Material one, and a fragment container. inflate
 * inflates without attaching, optionally adds the root to the parent and then calls bind, which
 * throws naming whichever of the two views is missing first.
 */
package com.dradavia.wallet.liteui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.liteui.R;
import com.dradavia.wallet.liteui.custom.navigation.BottomNavigationView;

/**
 * Built only by bind, so both fields are set whenever an instance exists.
 */
public final class ActivityLiteUiBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavigationViewLite;

  @NonNull
  public final FragmentContainerView fcvLiteUi;

  private ActivityLiteUiBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavigationView bottomNavigationViewLite,
      @NonNull FragmentContainerView fcvLiteUi) {
    this.rootView = rootView;
    this.bottomNavigationViewLite = bottomNavigationViewLite;
    this.fcvLiteUi = fcvLiteUi;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLiteUiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLiteUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_lite_ui, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLiteUiBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // If bottomNavigationViewLite is absent, fcvLiteUi is never looked up and the message names
    // the navigation view.
    missingId: {
      id = R.id.bottomNavigationViewLite;
      BottomNavigationView bottomNavigationViewLite = rootView.findViewById(id);
      if (bottomNavigationViewLite == null) {
        break missingId;
      }

      id = R.id.fcvLiteUi;
      FragmentContainerView fcvLiteUi = rootView.findViewById(id);
      if (fcvLiteUi == null) {
        break missingId;
      }

      // A root of another class fails this cast with ClassCastException.
      return new ActivityLiteUiBinding((ConstraintLayout) rootView, bottomNavigationViewLite,
          fcvLiteUi);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
