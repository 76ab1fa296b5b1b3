/*
 * Holds typed references to the dialog_permission_warning layout: a RelativeLayout root with two
 * Buttons, an info ImageView, and title and message TextViews. The one-argument inflate delegates
 * to the three-argument inflate with no parent, which inflates the layout and calls bind. bind can
 * also be used directly on a root that is already inflated. The fields are final and set once by
 * the private constructor, which bind calls only after all five lookups return non-null.
 */
package com.dradavia.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.R;

public final class DialogPermissionWarningBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btcCancelPermissions;

  @NonNull
  public final Button btnSettingsPermission;

  @NonNull
  public final ImageView imageViewInfo;

  @NonNull
  public final TextView tvMessagePermissions;

  @NonNull
  public final TextView tvTitlePermissions;

  private DialogPermissionWarningBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btcCancelPermissions, @NonNull Button btnSettingsPermission,
      @NonNull ImageView imageViewInfo, @NonNull TextView tvMessagePermissions,
      @NonNull TextView tvTitlePermissions) {
    this.rootView = rootView;
    this.btcCancelPermissions = btcCancelPermissions;
    this.btnSettingsPermission = btnSettingsPermission;
    this.imageViewInfo = imageViewInfo;
    this.tvMessagePermissions = tvMessagePermissions;
    this.tvTitlePermissions = tvTitlePermissions;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPermissionWarningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPermissionWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout parameters here. The addView step below is what attaches the root,
    // and it runs only when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_permission_warning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPermissionWarningBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Lookups run in field order, and findViewById searches the whole subtree of rootView, so a
    // child may sit at any depth.
    missingId: {
      id = R.id.btcCancelPermissions;
      Button btcCancelPermissions = rootView.findViewById(id);
      if (btcCancelPermissions == null) {
        break missingId;
      }

      id = R.id.btnSettingsPermission;
      Button btnSettingsPermission = rootView.findViewById(id);
      if (btnSettingsPermission == null) {
        break missingId;
      }

      id = R.id.imageViewInfo;
      ImageView imageViewInfo = rootView.findViewById(id);
      if (imageViewInfo == null) {
        break missingId;
      }

      id = R.id.tvMessagePermissions;
      TextView tvMessagePermissions = rootView.findViewById(id);
      if (tvMessagePermissions == null) {
        break missingId;
      }

      id = R.id.tvTitlePermissions;
      TextView tvTitlePermissions = rootView.findViewById(id);
      if (tvTitlePermissions == null) {
        break missingId;
      }

      // Every view reached here is non-null, which is what the @NonNull fields promise.
      return new DialogPermissionWarningBinding((RelativeLayout) rootView, btcCancelPermissions,
          btnSettingsPermission, imageViewInfo, tvMessagePermissions, tvTitlePermissions);
    }
    // Reached only through a break, with id holding the first lookup that failed; for example,
    // with no btnSettingsPermission view, id is R.id.btnSettingsPermission.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
