/*
 * Turns the item_doc_gallery_selected layout into an object that holds its root and two image
 * views. Both inflate overloads inflate the layout and hand the root to bind. bind looks up each
 * child by id and throws if any is absent, so a built instance has no null fields.
 */
package com.dradavia.wallet.liteui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.liteui.R;

public final class ItemDocGallerySelectedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDoc;

  @NonNull
  public final ImageView ivSelector;

  private ItemDocGallerySelectedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivDoc, @NonNull ImageView ivSelector) {
    this.rootView = rootView;
    this.ivDoc = ivDoc;
    this.ivSelector = ivSelector;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDocGallerySelectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDocGallerySelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; the parent, when given, only supplies layout
    // params. Attaching happens just below, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.item_doc_gallery_selected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDocGallerySelectedBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ivDoc;
      ImageView ivDoc = rootView.findViewById(id);
      if (ivDoc == null) {
        break missingId;
      }

      id = R.id.ivSelector;
      ImageView ivSelector = rootView.findViewById(id);
      if (ivSelector == null) {
        break missingId;
      }

      return new ItemDocGallerySelectedBinding((ConstraintLayout) rootView, ivDoc, ivSelector);
    }
    // Example: if ivDoc is found but ivSelector is absent, id is left as R.id.ivSelector, and its
    // full resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
