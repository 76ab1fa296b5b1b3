/*
 * Binds layout_destination_address, exposing an EditText, a background image and a top label as
 * typed fields. inflate creates the view tree and hands its root to bind. bind looks up the three
 * children in order and throws with the resource name of the first one that is absent, so a
 * binding exists only once every field is non-null.
 */
package com.dradavia.wallet.databinding;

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

import com.dradavia.wallet.R;

public final class LayoutDestinationAddressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etEnterAddressDestination;

  @NonNull
  public final ImageView ivBackRectDestination;

  @NonNull
  public final TextView tvTopLabelDestination;

  private LayoutDestinationAddressBinding(@NonNull ConstraintLayout rootView,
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
  public static LayoutDestinationAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the tree without a parent, so the caller must attach getRoot wherever it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDestinationAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; addView does that when requested, which keeps bind's
    // argument as the layout root.
    View root = inflater.inflate(R.layout.layout_destination_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDestinationAddressBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each lookup sets id first, and a null result breaks out so the code below can
    // report that id.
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

      // The root must be a ConstraintLayout for this cast to succeed.
      return new LayoutDestinationAddressBinding((ConstraintLayout) rootView,
          etEnterAddressDestination, ivBackRectDestination, tvTopLabelDestination);
    }
    // Reached only through a break, with id naming the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
