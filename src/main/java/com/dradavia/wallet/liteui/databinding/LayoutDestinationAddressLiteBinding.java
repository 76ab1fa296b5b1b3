/*
 * Holds direct references to the views of the layout_destination_address_lite layout: its
 * ConstraintLayout root, an EditText, an ImageView and a TextView. Both inflate overloads build
 * the view tree and pass it to bind. bind looks up each child by id in a fixed order, then either
 * returns a new instance or throws naming the first id it could not find. bind can also wrap a
 * tree inflated elsewhere, and every reference is final once built.
 */
package com.dradavia.wallet.liteui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.liteui.R;

public final class LayoutDestinationAddressLiteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etEnterAddressDestination;

  @NonNull
  public final ImageView ivBackRectDestination;

  @NonNull
  public final TextView tvTopLabelDestination;

  private LayoutDestinationAddressLiteBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etEnterAddressDestination, @NonNull ImageView ivBackRectDestination,
      @NonNull TextView tvTopLabelDestination) {
    this.rootView = rootView;
    this.etEnterAddressDestination = etEnterAddressDestination;
    this.ivBackRectDestination = ivBackRectDestination;
    this.tvTopLabelDestination = tvTopLabelDestination;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDestinationAddressLiteBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDestinationAddressLiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the inflater build the root's layout params
    // from parent. Attaching happens below, and then parent must not be null because addView is
    // called on it.
    View root = inflater.inflate(R.layout.layout_destination_address_lite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDestinationAddressLiteBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.etEnterAddressDestination;
      EditText etEnterAddressDestination = rootView.findViewById(id);
      if (etEnterAddressDestination == null) {
        break missingId;
      }

      id = R.id.ivBackRectDestination;
      ImageView ivBackRectDestination = rootView.findViewById(id);
      if (ivBackRectDestination == null) {
        break missingId;
      }

      id = R.id.tvTopLabelDestination;
      TextView tvTopLabelDestination = rootView.findViewById(id);
      if (tvTopLabelDestination == null) {
        break missingId;
      }

      return new LayoutDestinationAddressLiteBinding((ConstraintLayout) rootView,
          etEnterAddressDestination, ivBackRectDestination, tvTopLabelDestination);
    }
    // Example: if the EditText is present but ivBackRectDestination is absent, lookup stops at the
    // second step and the message ends with that id's resource name; the TextView is never
    // searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
