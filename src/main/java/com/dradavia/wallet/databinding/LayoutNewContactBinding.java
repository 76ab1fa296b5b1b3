/*
 * Wraps the new-contact layout, a ConstraintLayout with one ImageView and one label TextView.
 * inflate creates the tree and passes the root to bind. bind looks up imageView4 and then
 * tvNewContactNameLabel, and either builds the binding or throws a NullPointerException naming the
 * first id not found.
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

public final class LayoutNewContactBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final TextView tvNewContactNameLabel;

  /**
   * The constructor is private, so instances come only from bind, which ensures both children were
   * found.
   */
  private LayoutNewContactBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView4, @NonNull TextView tvNewContactNameLabel) {
    this.rootView = rootView;
    this.imageView4 = imageView4;
    this.tvNewContactNameLabel = tvNewContactNameLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNewContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNewContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root layout params from parent without attaching it.
    // addView below attaches only on request and needs parent non-null.
    View root = inflater.inflate(R.layout.layout_new_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNewContactBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in id.
    int id;
    missingId: {
      id = R.id.imageView4;
      ImageView imageView4 = rootView.findViewById(id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.tvNewContactNameLabel;
      TextView tvNewContactNameLabel = rootView.findViewById(id);
      if (tvNewContactNameLabel == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new LayoutNewContactBinding((ConstraintLayout) rootView, imageView4,
          tvNewContactNameLabel);
    }
    // id still holds the value set just before the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
