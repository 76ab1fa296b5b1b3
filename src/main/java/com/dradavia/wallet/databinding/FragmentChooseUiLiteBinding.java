/*
 * Wraps an inflated fragment_choose_ui_lite layout so callers get typed, non-null references to
 * its ConstraintLayout root and five child views instead of looking them up by id. Both inflate
 * overloads funnel into bind, which resolves every child once and then either builds the binding
 * or throws naming the first absent view. After construction the fields never change.
 */
package com.dradavia.wallet.databinding;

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

import com.dradavia.wallet.R;

public final class FragmentChooseUiLiteBinding implements ViewBinding {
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

  private FragmentChooseUiLiteBinding(@NonNull ConstraintLayout rootView,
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
  public static FragmentChooseUiLiteBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no layout params are generated from a container, and the root stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChooseUiLiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, because with true the inflater would return parent rather
    // than the inflated root, and bind would search the wrong view; parent still supplies layout
    // params here.
    View root = inflater.inflate(R.layout.fragment_choose_ui_lite, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChooseUiLiteBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below, with id still
    // holding the id just tried, so the error names the first missing view in this lookup order.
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

      // The root is cast without a check, so a root that is not a ConstraintLayout gives a
      // ClassCastException rather than the missing-view error.
      return new FragmentChooseUiLiteBinding((ConstraintLayout) rootView, glLiteUiDrawable,
          ivChooseUiLite, llChooseUiLiteInfo, tvLiteVersionDesc, tvLiteVersionTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
