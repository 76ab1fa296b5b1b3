/*
 * Binds the active info-tab item layout, a ConstraintLayout root with one required ImageView,
 * ivIconTabLite. Both inflate overloads funnel into bind, so an instance exists only when every
 * field is non-null; otherwise bind throws.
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

public final class ItemTabTransactionDetailsInfoActiveLiteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivIconTabLite;

  private ItemTabTransactionDetailsInfoActiveLiteBinding(@NonNull ConstraintLayout rootView,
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
  public static ItemTabTransactionDetailsInfoActiveLiteBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTabTransactionDetailsInfoActiveLiteBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so parent only supplies layout params; with attachToParent true, parent
    // must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_tab_transaction_details_info_active_lite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTabTransactionDetailsInfoActiveLiteBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ivIconTabLite;
      // The cast throws ClassCastException if the view with this ID is not an ImageView.
      ImageView ivIconTabLite = (ImageView) rootView.findViewById(id);
      if (ivIconTabLite == null) {
        // Leaves the block with id still set to R.id.ivIconTabLite, which the code after the block
        // names in its exception.
        break missingId;
      }

      return new ItemTabTransactionDetailsInfoActiveLiteBinding((ConstraintLayout) rootView,
          ivIconTabLite);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
