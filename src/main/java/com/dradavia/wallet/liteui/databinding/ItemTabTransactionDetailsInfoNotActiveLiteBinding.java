/*
 * Binds the not-active info-tab item layout, whose ConstraintLayout root must contain an ImageView
 * with ID ivIconTabLite. It uses the same view ID and field name as the active variant but
 * inflates its own layout resource, and bind either returns a complete binding or throws.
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

public final class ItemTabTransactionDetailsInfoNotActiveLiteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivIconTabLite;

  private ItemTabTransactionDetailsInfoNotActiveLiteBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivIconTabLite) {
    this.rootView = rootView;
    this.ivIconTabLite = ivIconTabLite;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTabTransactionDetailsInfoNotActiveLiteBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent the root comes back detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTabTransactionDetailsInfoNotActiveLiteBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView rather than by the inflater; attachToParent true with a null
    // parent fails there with NullPointerException.
    View root = inflater.inflate(R.layout.item_tab_transaction_details_info_not_active_lite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTabTransactionDetailsInfoNotActiveLiteBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ivIconTabLite;
      ImageView ivIconTabLite = (ImageView) rootView.findViewById(id);
      if (ivIconTabLite == null) {
        break missingId;
      }

      return new ItemTabTransactionDetailsInfoNotActiveLiteBinding((ConstraintLayout) rootView,
          ivIconTabLite);
    }
    // Reached only through break; getResourceName converts the stored ID into its full
    // package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
