/*
 * Binds the layout_address_lite layout to typed fields: one EditText, three image views (one a
 * Material ShapeableImageView) and three TextViews under a ConstraintLayout root. Callers either
 * inflate the layout through one of the two inflate methods or pass an existing view to bind. Both
 * routes end in bind, which finds the seven children by ID and builds the instance. The fields are
 * final and public, so callers reach the views directly through the binding.
 */
package com.dradavia.wallet.liteui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.liteui.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class LayoutAddressLiteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etEnterAddressLite;

  @NonNull
  public final ImageView ivBackRectLite;

  @NonNull
  public final ImageView ivClearContactLite;

  /**
   * Typed as ShapeableImageView, so the view with this ID must be of that class; otherwise the
   * assignment in bind fails with ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final ShapeableImageView ivContactIconLite;

  @NonNull
  public final TextView tvContactAddressLite;

  @NonNull
  public final TextView tvContactNameLite;

  @NonNull
  public final TextView tvTopLabelLite;

  /**
   * Stores the references unchecked; bind is the only caller and has already ruled out null for
   * each.
   */
  private LayoutAddressLiteBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etEnterAddressLite, @NonNull ImageView ivBackRectLite,
      @NonNull ImageView ivClearContactLite, @NonNull ShapeableImageView ivContactIconLite,
      @NonNull TextView tvContactAddressLite, @NonNull TextView tvContactNameLite,
      @NonNull TextView tvTopLabelLite) {
    this.rootView = rootView;
    this.etEnterAddressLite = etEnterAddressLite;
    this.ivBackRectLite = ivBackRectLite;
    this.ivClearContactLite = ivClearContactLite;
    this.ivContactIconLite = ivContactIconLite;
    this.tvContactAddressLite = tvContactAddressLite;
    this.tvContactNameLite = tvContactNameLite;
    this.tvTopLabelLite = tvTopLabelLite;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAddressLiteBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent, leaving the root unattached and without layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAddressLiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the inflater returns the layout root; attaching, if
    // asked, is done by addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_address_lite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAddressLiteBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out with its ID.
    int id;
    // The label lets any failed lookup skip the return and reach the error code with id set to
    // that view's ID.
    missingId: {
      id = R.id.etEnterAddressLite;
      EditText etEnterAddressLite = rootView.findViewById(id);
      if (etEnterAddressLite == null) {
        break missingId;
      }

      id = R.id.ivBackRectLite;
      ImageView ivBackRectLite = rootView.findViewById(id);
      if (ivBackRectLite == null) {
        break missingId;
      }

      id = R.id.ivClearContactLite;
      ImageView ivClearContactLite = rootView.findViewById(id);
      if (ivClearContactLite == null) {
        break missingId;
      }

      id = R.id.ivContactIconLite;
      ShapeableImageView ivContactIconLite = rootView.findViewById(id);
      if (ivContactIconLite == null) {
        break missingId;
      }

      id = R.id.tvContactAddressLite;
      TextView tvContactAddressLite = rootView.findViewById(id);
      if (tvContactAddressLite == null) {
        break missingId;
      }

      id = R.id.tvContactNameLite;
      TextView tvContactNameLite = rootView.findViewById(id);
      if (tvContactNameLite == null) {
        break missingId;
      }

      id = R.id.tvTopLabelLite;
      TextView tvTopLabelLite = rootView.findViewById(id);
      if (tvTopLabelLite == null) {
        break missingId;
      }

      // The root cast requires the layout root to be a ConstraintLayout.
      return new LayoutAddressLiteBinding((ConstraintLayout) rootView, etEnterAddressLite,
          ivBackRectLite, ivClearContactLite, ivContactIconLite, tvContactAddressLite,
          tvContactNameLite, tvTopLabelLite);
    }
    // Resolves the failing ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
