/*
 * Binds the regular address row, a ConstraintLayout with two images and two text views, to typed
 * fields. Each inflate overload ends in bind. bind looks up the four children in order and throws
 * on the first one absent, naming its resource id; otherwise it builds the binding through the
 * private constructor, and getRoot returns the row's root.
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
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.R;

public final class ItemAddressRegularBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivIconContact;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final TextView tvAddressName;

  @NonNull
  public final TextView tvAddressOrCount;

  /**
   * Private, so every instance comes from bind after all four lookups have returned non-null
   * views.
   */
  private ItemAddressRegularBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivIconContact, @NonNull ImageView ivSelect, @NonNull TextView tvAddressName,
      @NonNull TextView tvAddressOrCount) {
    this.rootView = rootView;
    this.ivIconContact = ivIconContact;
    this.ivSelect = ivSelect;
    this.tvAddressName = tvAddressName;
    this.tvAddressOrCount = tvAddressOrCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddressRegularBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddressRegularBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always left to the addView below, and the parent, if given, only supplies
    // matching layout params. When attachToParent is true the parent must not be null.
    View root = inflater.inflate(R.layout.item_address_regular, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddressRegularBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be named in the error below.
    int id;
    // Example: if ivIconContact and ivSelect are found but tvAddressName is absent, the block is
    // left with id equal to R.id.tvAddressName, and the last lookup never runs.
    missingId: {
      id = R.id.ivIconContact;
      ImageView ivIconContact = rootView.findViewById(id);
      if (ivIconContact == null) {
        break missingId;
      }

      id = R.id.ivSelect;
      ImageView ivSelect = rootView.findViewById(id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.tvAddressName;
      TextView tvAddressName = rootView.findViewById(id);
      if (tvAddressName == null) {
        break missingId;
      }

      id = R.id.tvAddressOrCount;
      TextView tvAddressOrCount = rootView.findViewById(id);
      if (tvAddressOrCount == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ItemAddressRegularBinding((ConstraintLayout) rootView, ivIconContact, ivSelect,
          tvAddressName, tvAddressOrCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
