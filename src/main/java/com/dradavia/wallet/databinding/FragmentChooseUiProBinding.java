/*
 * Wraps an inflated fragment_choose_ui_pro layout in typed, non-null references to its
 * ConstraintLayout root and five children, using the same field names and view types as
 * FragmentChooseUiLiteBinding so both can be handled alike. Inflation goes through bind, which
 * looks each child up once and either returns a binding with final fields or throws naming the
 * missing view.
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

public final class FragmentChooseUiProBinding implements ViewBinding {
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

  private FragmentChooseUiProBinding(@NonNull ConstraintLayout rootView,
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
  public static FragmentChooseUiProBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout params are generated, and the returned root is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChooseUiProBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the new root itself; attaching is done by
    // hand below, which keeps bind working on the layout's own root.
    View root = inflater.inflate(R.layout.fragment_choose_ui_pro, parent, false);
    if (attachToParent) {
      // Valid only with a non-null parent; a null parent with attachToParent true throws a
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChooseUiProBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first null. For example, if only
    // tvLiteVersionDesc were absent, the three earlier views are found, id is left at
    // R.id.tvLiteVersionDesc, and the message carries that resource name.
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

      return new FragmentChooseUiProBinding((ConstraintLayout) rootView, glLiteUiDrawable,
          ivChooseUiLite, llChooseUiLiteInfo, tvLiteVersionDesc, tvLiteVersionTitle);
    }
    // getResourceName turns the int id into its package:type/name form so the exception text is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
