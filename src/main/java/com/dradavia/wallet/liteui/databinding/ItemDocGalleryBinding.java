/*
 * Binds the single ImageView of the item_doc_gallery layout under its ConstraintLayout root.
 * inflate creates the layout and passes the root to bind, which can also be called on an existing
 * view. bind returns an instance only when ivDoc is found; otherwise it throws with that ID's
 * resource name.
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

public final class ItemDocGalleryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDoc;

  private ItemDocGalleryBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivDoc) {
    this.rootView = rootView;
    this.ivDoc = ivDoc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDocGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDocGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so a non-null parent only provides layout parameters. Attaching
    // then happens through addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_doc_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDocGalleryBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.ivDoc;
      ImageView ivDoc = rootView.findViewById(id);
      if (ivDoc == null) {
        break missingId;
      }

      // If the root is not a ConstraintLayout, this cast throws ClassCastException.
      return new ItemDocGalleryBinding((ConstraintLayout) rootView, ivDoc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
