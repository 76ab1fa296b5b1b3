/*
 * Binds the fragment_lite_choose_ui_lite layout, whose root ConstraintLayout holds a guideline, an
 * image, a LinearLayout and two text views. Callers inflate or bind once and then reach the views
 * through the final public fields, which bind fills only after every lookup has succeeded.
 */
package com.dradavia.wallet.liteui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.liteui.R;

public final class FragmentLiteChooseUiLiteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline glLiteUiDrawable;

  @NonNull
  public final ImageView ivChooseUiLite;

  @NonNull
  public final LinearLayout llChooseUiLiteInfo;

  @NonNull
  public final TextView tvLiteVersionDesc;

  @NonNull
  public final TextView tvLiteVersionTitle;

  private FragmentLiteChooseUiLiteBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline glLiteUiDrawable, @NonNull ImageView ivChooseUiLite,
      @NonNull LinearLayout llChooseUiLiteInfo, @NonNull TextView tvLiteVersionDesc,
      @NonNull TextView tvLiteVersionTitle) {
    this.rootView = rootView;
    this.glLiteUiDrawable = glLiteUiDrawable;
    this.ivChooseUiLite = ivChooseUiLite;
    this.llChooseUiLiteInfo = llChooseUiLiteInfo;
    this.tvLiteVersionDesc = tvLiteVersionDesc;
    this.tvLiteVersionTitle = tvLiteVersionTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLiteChooseUiLiteBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container, so its own layout_ size
    // attributes are ignored until the caller adds it to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLiteChooseUiLiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps root as the inflated view for bind; when attachToParent is true,
    // parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.fragment_lite_choose_ui_lite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLiteChooseUiLiteBinding bind(@NonNull View rootView) {
    // The last looked-up ID is kept so a missing view can be reported by name.
    int id;
    // Each child is checked in turn; the first missing one stops the chain, skips the constructor
    // call and leaves its ID in id for the error message.
    missingId: {
      id = R.id.glLiteUiDrawable;
      Guideline glLiteUiDrawable = rootView.findViewById(id);
      if (glLiteUiDrawable == null) {
        break missingId;
      }

      id = R.id.ivChooseUiLite;
      ImageView ivChooseUiLite = rootView.findViewById(id);
      if (ivChooseUiLite == null) {
        break missingId;
      }

      id = R.id.llChooseUiLiteInfo;
      LinearLayout llChooseUiLiteInfo = rootView.findViewById(id);
      if (llChooseUiLiteInfo == null) {
        break missingId;
      }

      id = R.id.tvLiteVersionDesc;
      TextView tvLiteVersionDesc = rootView.findViewById(id);
      if (tvLiteVersionDesc == null) {
        break missingId;
      }

      id = R.id.tvLiteVersionTitle;
      TextView tvLiteVersionTitle = rootView.findViewById(id);
      if (tvLiteVersionTitle == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null views, so every field of the new
      // binding is set.
      return new FragmentLiteChooseUiLiteBinding((ConstraintLayout) rootView, glLiteUiDrawable,
          ivChooseUiLite, llChooseUiLiteInfo, tvLiteVersionDesc, tvLiteVersionTitle);
    }
    // Resolving the ID to its resource name makes the exception identify the missing view, for
    // example the title text if only tvLiteVersionTitle is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
