/*
 * Binds the item_restore_wallet_qr_gallery_lite layout, whose FrameLayout root also serves as the
 * item container, to a GridImageViewLite and a separate view. Inflating delegates to bind. bind
 * requires both child IDs and throws, naming the first one it could not find.
 */
package com.dradavia.wallet.liteui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.liteui.R;
import com.dradavia.wallet.liteui.restore.gallery.GridImageViewLite;

public final class ItemRestoreWalletQrGalleryLiteBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flGalleryItemContainer;

  @NonNull
  public final GridImageViewLite ivGalleryItem;

  @NonNull
  public final View vGallerySelected;

  private ItemRestoreWalletQrGalleryLiteBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flGalleryItemContainer, @NonNull GridImageViewLite ivGalleryItem,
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
  public static ItemRestoreWalletQrGalleryLiteBinding inflate(@NonNull LayoutInflater inflater) {
    // The root comes back detached, without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRestoreWalletQrGalleryLiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; when attachToParent is true, it must not be null.
    View root = inflater.inflate(R.layout.item_restore_wallet_qr_gallery_lite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRestoreWalletQrGalleryLiteBinding bind(@NonNull View rootView) {
    // The first missing view's ID is recorded and reported after the block.
    int id;
    missingId: {
      // The container is the root itself, so no lookup is needed and it can never be the missing
      // ID; a root that is not a FrameLayout throws ClassCastException here.
      FrameLayout flGalleryItemContainer = (FrameLayout) rootView;

      // findViewById is generic, so if a view with this ID is not a GridImageViewLite, the
      // assignment throws ClassCastException rather than returning null.
      GridImageViewLite ivGalleryItem = rootView.findViewById(R.id.ivGalleryItem);
      if (ivGalleryItem == null) {
        id = R.id.ivGalleryItem;
        break missingId;
      }

      View vGallerySelected = rootView.findViewById(R.id.vGallerySelected);
      if (vGallerySelected == null) {
        id = R.id.vGallerySelected;
        break missingId;
      }

      // rootView and flGalleryItemContainer receive the same object, so getRoot and the container
      // field refer to one view.
      return new ItemRestoreWalletQrGalleryLiteBinding((FrameLayout) rootView, flGalleryItemContainer,
          ivGalleryItem, vGallerySelected);
    }
    // Only ivGalleryItem or vGallerySelected can be reported, because the container never fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
