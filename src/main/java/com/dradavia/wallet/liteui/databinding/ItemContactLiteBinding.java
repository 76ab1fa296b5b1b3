/*
 * Binds item_contact_lite, a ConstraintLayout holding a CardView, two ImageViews, two TextViews
 * and a plain divider View. The inflate overloads build the tree and call bind. bind resolves the
 * six children in turn, sharing one failure path through a labeled block, and returns an instance
 * whose fields are all final and non-null.
 */
package com.dradavia.wallet.liteui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.liteui.R;

public final class ItemContactLiteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * cvItemContactIcon and ivItemContactIcon are bound from different ids and are separate
   * references.
   */
  @NonNull
  public final CardView cvItemContactIcon;

  @NonNull
  public final ImageView ivItemContactIcon;

  @NonNull
  public final ImageView ivSelectedContactLite;

  @NonNull
  public final TextView tvContactAddressLabelLite;

  @NonNull
  public final TextView tvContactNameLite;

  /**
   * Declared as View, so only generic View operations such as visibility are available without a
   * cast.
   */
  @NonNull
  public final View viewDividerSavedContactItem;

  private ItemContactLiteBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cvItemContactIcon, @NonNull ImageView ivItemContactIcon,
      @NonNull ImageView ivSelectedContactLite, @NonNull TextView tvContactAddressLabelLite,
      @NonNull TextView tvContactNameLite, @NonNull View viewDividerSavedContactItem) {
    this.rootView = rootView;
    this.cvItemContactIcon = cvItemContactIcon;
    this.ivItemContactIcon = ivItemContactIcon;
    this.ivSelectedContactLite = ivSelectedContactLite;
    this.tvContactAddressLabelLite = tvContactAddressLabelLite;
    this.tvContactNameLite = tvContactNameLite;
    this.viewDividerSavedContactItem = viewDividerSavedContactItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContactLiteBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the row is built detached and without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContactLiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_contact_lite, parent, false);
    // attachToParent true needs a non-null parent, because that case reaches parent.addView here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContactLiteBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still set to the id just searched; when
    // ivSelectedContactLite is missing, the three later ids are skipped and the message reports
    // ivSelectedContactLite.
    missingId: {
      id = R.id.cvItemContactIcon;
      CardView cvItemContactIcon = rootView.findViewById(id);
      if (cvItemContactIcon == null) {
        break missingId;
      }

      id = R.id.ivItemContactIcon;
      ImageView ivItemContactIcon = rootView.findViewById(id);
      if (ivItemContactIcon == null) {
        break missingId;
      }

      id = R.id.ivSelectedContactLite;
      ImageView ivSelectedContactLite = rootView.findViewById(id);
      if (ivSelectedContactLite == null) {
        break missingId;
      }

      id = R.id.tvContactAddressLabelLite;
      TextView tvContactAddressLabelLite = rootView.findViewById(id);
      if (tvContactAddressLabelLite == null) {
        break missingId;
      }

      id = R.id.tvContactNameLite;
      TextView tvContactNameLite = rootView.findViewById(id);
      if (tvContactNameLite == null) {
        break missingId;
      }

      id = R.id.viewDividerSavedContactItem;
      View viewDividerSavedContactItem = rootView.findViewById(id);
      if (viewDividerSavedContactItem == null) {
        break missingId;
      }

      // All six lookups succeeded, so the constructor receives no nulls; the root cast requires a
      // ConstraintLayout.
      return new ItemContactLiteBinding((ConstraintLayout) rootView, cvItemContactIcon,
          ivItemContactIcon, ivSelectedContactLite, tvContactAddressLabelLite, tvContactNameLite,
          viewDividerSavedContactItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
