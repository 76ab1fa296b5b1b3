/*
 * Binds the small item_pin layout. inflate, or a direct bind call, looks up the pin marker image
 * and the text view under a ConstraintLayout root and keeps them in final fields. It throws a
 * NullPointerException that names the first ID it cannot find.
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

public final class ItemPinBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivPinMarker;

  @NonNull
  public final TextView tvPinItem;

  private ItemPinBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivPinMarker,
      @NonNull TextView tvPinItem) {
    this.rootView = rootView;
    this.ivPinMarker = ivPinMarker;
    this.tvPinItem = tvPinItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPinBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_pin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPinBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // The marker is checked before the text, so if both are absent the error names ivPinMarker.
    missingId: {
      id = R.id.ivPinMarker;
      ImageView ivPinMarker = rootView.findViewById(id);
      if (ivPinMarker == null) {
        break missingId;
      }

      id = R.id.tvPinItem;
      TextView tvPinItem = rootView.findViewById(id);
      if (tvPinItem == null) {
        break missingId;
      }

      return new ItemPinBinding((ConstraintLayout) rootView, ivPinMarker, tvPinItem);
    }
    // The ID from the failed lookup is turned into its resource name, so the message identifies
    // the view instead of giving a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
