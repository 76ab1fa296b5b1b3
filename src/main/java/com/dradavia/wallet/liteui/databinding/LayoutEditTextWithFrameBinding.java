/*
 * Caches the views of the layout_edit_text_with_frame layout: a ConstraintLayout root holding
 * etInput, ivBackRect and tvTopLabel. inflate builds the tree and delegates to bind. bind resolves
 * the three children by id in that order, then either returns a binding or throws with the
 * resource name of the first missing one. The fields are final, so a binding always points at the
 * tree it was built from.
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

public final class LayoutEditTextWithFrameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final ImageView ivBackRect;

  @NonNull
  public final TextView tvTopLabel;

  private LayoutEditTextWithFrameBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etInput, @NonNull ImageView ivBackRect, @NonNull TextView tvTopLabel) {
    this.rootView = rootView;
    this.etInput = etInput;
    this.ivBackRect = ivBackRect;
    this.tvTopLabel = tvTopLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEditTextWithFrameBinding inflate(@NonNull LayoutInflater inflater) {
    // Used when the caller has no container; the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEditTextWithFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; addView below does the attaching, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_edit_text_with_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEditTextWithFrameBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.etInput;
      EditText etInput = rootView.findViewById(id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.ivBackRect;
      ImageView ivBackRect = rootView.findViewById(id);
      if (ivBackRect == null) {
        break missingId;
      }

      id = R.id.tvTopLabel;
      TextView tvTopLabel = rootView.findViewById(id);
      if (tvTopLabel == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout; otherwise this cast throws ClassCastException
      // even though every child was found.
      return new LayoutEditTextWithFrameBinding((ConstraintLayout) rootView, etInput, ivBackRect,
          tvTopLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
