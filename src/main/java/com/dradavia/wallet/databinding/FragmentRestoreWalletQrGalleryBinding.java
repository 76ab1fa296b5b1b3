/*
 * Binds the fragment_restore_wallet_qr_gallery layout, rooted in a ConstraintLayout, to a
 * permission image, a gallery RecyclerView and two TextViews. The inflate overloads build the tree
 * and pass it to bind. bind resolves the four children in order and throws a NullPointerException
 * naming the first one that is absent.
 */
package com.dradavia.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.R;

public final class FragmentRestoreWalletQrGalleryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivNotHavePermission;

  @NonNull
  public final RecyclerView rvGallery;

  @NonNull
  public final TextView tvGalleryEmpty;

  /**
   * Both TextViews are required by bind, even though a screen may show only one of them at a time;
   * removing either from the layout makes bind throw.
   */
  @NonNull
  public final TextView tvNotHaveGalleryPermission;

  /**
   * Private; reached only through bind, after all four lookups have produced views.
   */
  private FragmentRestoreWalletQrGalleryBinding(@NonNull ConstraintLayout rootView,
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
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRestoreWalletQrGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRestoreWalletQrGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params; when attachToParent is true, addView needs
    // a non-null parent or it throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_restore_wallet_qr_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRestoreWalletQrGalleryBinding bind(@NonNull View rootView) {
    // Remembers the id being looked up so a missing view can be reported by name.
    int id;
    // If rvGallery is absent, id holds R.id.rvGallery when the break runs. The two TextView
    // lookups are skipped, and the message names the RecyclerView.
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

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new FragmentRestoreWalletQrGalleryBinding((ConstraintLayout) rootView,
          ivNotHavePermission, rvGallery, tvGalleryEmpty, tvNotHaveGalleryPermission);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName supplies the package:type/entry name of the id that failed, so the message
    // names the view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
