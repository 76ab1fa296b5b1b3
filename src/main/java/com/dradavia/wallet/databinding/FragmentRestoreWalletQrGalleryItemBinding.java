/*
 * Binds the fragment_restore_wallet_qr_gallery_item layout, whose FrameLayout root also serves as
 * the flGalleryItemContainer field, together with a GridImageView and a plain View. inflate
 * creates the tree and bind resolves only the two children by id. The holder therefore carries
 * three distinct views under four references.
 */
package com.dradavia.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.R;
import com.dradavia.wallet.ui.wallet.imp.qr.adapter.GridImageView;

public final class FragmentRestoreWalletQrGalleryItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds the same object as rootView, so changes made through either reference act on one view.
   */
  @NonNull
  public final FrameLayout flGalleryItemContainer;

  @NonNull
  public final GridImageView ivGalleryItem;

  /**
   * Typed as plain View, so any view class with this id satisfies the lookup.
   */
  @NonNull
  public final View vGallerySelected;

  /**
   * Private; bind passes the root twice, once as rootView and once as the container.
   */
  private FragmentRestoreWalletQrGalleryItemBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flGalleryItemContainer, @NonNull GridImageView ivGalleryItem,
      @NonNull View vGallerySelected) {
    this.rootView = rootView;
    this.flGalleryItemContainer = flGalleryItemContainer;
    this.ivGalleryItem = ivGalleryItem;
    this.vGallerySelected = vGallerySelected;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRestoreWalletQrGalleryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRestoreWalletQrGalleryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other bindings, the parent only sets layout params; attachToParent set to true
    // with a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.fragment_restore_wallet_qr_gallery_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRestoreWalletQrGalleryItemBinding bind(@NonNull View rootView) {
    // The root view itself is the gallery item container.
    FrameLayout flGalleryItemContainer = (FrameLayout) rootView;

    // The root cast above runs before any lookup, so a root that is not a FrameLayout throws
    // ClassCastException before id is ever set.
    int id;
    missingId: {
      id = R.id.ivGalleryItem;
      // The assignment casts the result to GridImageView, so a plain ImageView with this id throws
      // ClassCastException.
      GridImageView ivGalleryItem = rootView.findViewById(id);
      if (ivGalleryItem == null) {
        break missingId;
      }

      // If ivGalleryItem was found but this view is absent, id is R.id.vGallerySelected when the
      // break runs, and the message names it.
      id = R.id.vGallerySelected;
      View vGallerySelected = rootView.findViewById(id);
      if (vGallerySelected == null) {
        break missingId;
      }

      return new FragmentRestoreWalletQrGalleryItemBinding((FrameLayout) rootView,
          flGalleryItemContainer, ivGalleryItem, vGallerySelected);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
