/*
 * Binds the fragment_restore_wallet_gallery_lite layout: a RelativeLayout root and four required
 * children, which are an ImageView, a RecyclerView and two TextViews. inflate builds the tree and
 * delegates to bind. bind checks every child before constructing, so a returned instance never
 * holds a null field.
 */
package com.dradavia.wallet.liteui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.liteui.R;

public final class FragmentRestoreWalletGalleryLiteBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivNotHavePermission;

  @NonNull
  public final RecyclerView rvGallery;

  @NonNull
  public final TextView tvGalleryEmpty;

  @NonNull
  public final TextView tvNotHaveGalleryPermission;

  private FragmentRestoreWalletGalleryLiteBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivNotHavePermission, @NonNull RecyclerView rvGallery,
      @NonNull TextView tvGalleryEmpty, @NonNull TextView tvNotHaveGalleryPermission) {
    this.rootView = rootView;
    this.ivNotHavePermission = ivNotHavePermission;
    this.rvGallery = rvGallery;
    this.tvGalleryEmpty = tvGalleryEmpty;
    this.tvNotHaveGalleryPermission = tvNotHaveGalleryPermission;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRestoreWalletGalleryLiteBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with attachToParent false, so a null parent is never dereferenced on this path.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRestoreWalletGalleryLiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_restore_wallet_gallery_lite, parent, false);
    // addView runs after inflation rather than letting inflate attach, so the same root view is
    // both added and bound. The parent must be non-null here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRestoreWalletGalleryLiteBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Leaving the labelled block by break skips the return, so control falls through to the
    // exception with id still set to the failing lookup.
    missingId: {
      id = R.id.ivNotHavePermission;
      ImageView ivNotHavePermission = rootView.findViewById(id);
      if (ivNotHavePermission == null) {
        break missingId;
      }

      id = R.id.rvGallery;
      RecyclerView rvGallery = rootView.findViewById(id);
      if (rvGallery == null) {
        break missingId;
      }

      id = R.id.tvGalleryEmpty;
      TextView tvGalleryEmpty = rootView.findViewById(id);
      if (tvGalleryEmpty == null) {
        break missingId;
      }

      id = R.id.tvNotHaveGalleryPermission;
      TextView tvNotHaveGalleryPermission = rootView.findViewById(id);
      if (tvNotHaveGalleryPermission == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout without a lookup, since the view passed in is itself
      // the layout root.
      return new FragmentRestoreWalletGalleryLiteBinding((RelativeLayout) rootView,
          ivNotHavePermission, rvGallery, tvGalleryEmpty, tvNotHaveGalleryPermission);
    }
    // With rvGallery absent, for instance, the message ends with the resource name of
    // R.id.rvGallery, and the two TextView lookups after it are not attempted.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
