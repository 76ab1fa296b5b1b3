/*
 * Binds the fragment_lite_choose_ui_pro layout, looking up the same five IDs and view types as the
 * lite choose binding, so that layout must declare all of them for bind to succeed. The flow is
 * the same: inflate creates the view tree unattached, optionally adds it to a parent, and bind
 * either returns a binding with every field set or throws naming the first missing ID.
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

public final class FragmentLiteChooseUiProBinding implements ViewBinding {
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

  private FragmentLiteChooseUiProBinding(@NonNull ConstraintLayout rootView,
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
  public static FragmentLiteChooseUiProBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root receives no container layout params, so the caller sizes it when
    // adding it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLiteChooseUiProBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation returns the new view itself, which bind expects; a true attachToParent
    // with a null parent throws on addView.
    View root = inflater.inflate(R.layout.fragment_lite_choose_ui_pro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLiteChooseUiProBinding bind(@NonNull View rootView) {
    // The last looked-up ID is kept so a missing view can be reported by name.
    int id;
    // Lookups run in field order and break out on the first null, so id names exactly the view
    // that was not found.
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

      // Every required child exists at this point, so the binding is complete; the cast requires
      // the layout root to be a ConstraintLayout.
      return new FragmentLiteChooseUiProBinding((ConstraintLayout) rootView, glLiteUiDrawable,
          ivChooseUiLite, llChooseUiLiteInfo, tvLiteVersionDesc, tvLiteVersionTitle);
    }
    // The int ID is turned into its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
