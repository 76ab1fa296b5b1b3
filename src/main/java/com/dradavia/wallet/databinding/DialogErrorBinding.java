/*
 * Binds the views of the dialog_error layout, whose root is a ConstraintLayout, to public final
 * fields. inflate produces the tree and hands the root to bind; bind resolves each child by id,
 * including the Space, and builds the binding only if none is missing.
 */
package com.dradavia.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.R;

public final class DialogErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final ImageView ivCancelTransactionWarning;

  /**
   * The Space is a required view as well; a layout without it fails binding like any other missing
   * child.
   */
  @NonNull
  public final Space spaceResultDialog;

  @NonNull
  public final TextView tvErrorMessage;

  @NonNull
  public final TextView tvErrorTitle;

  private DialogErrorBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnCancel,
      @NonNull ImageView ivCancelTransactionWarning, @NonNull Space spaceResultDialog,
      @NonNull TextView tvErrorMessage, @NonNull TextView tvErrorTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.ivCancelTransactionWarning = ivCancelTransactionWarning;
    this.spaceResultDialog = spaceResultDialog;
    this.tvErrorMessage = tvErrorMessage;
    this.tvErrorTitle = tvErrorTitle;
  }

  /**
   * Returns the root passed to bind, typed as ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so root is the dialog's own top view. The parent, when given, sets its
    // layout params and receives it only through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogErrorBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.btnCancel;
      Button btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.ivCancelTransactionWarning;
      ImageView ivCancelTransactionWarning = rootView.findViewById(id);
      if (ivCancelTransactionWarning == null) {
        break missingId;
      }

      id = R.id.spaceResultDialog;
      Space spaceResultDialog = rootView.findViewById(id);
      if (spaceResultDialog == null) {
        break missingId;
      }

      id = R.id.tvErrorMessage;
      TextView tvErrorMessage = rootView.findViewById(id);
      if (tvErrorMessage == null) {
        break missingId;
      }

      id = R.id.tvErrorTitle;
      TextView tvErrorTitle = rootView.findViewById(id);
      if (tvErrorTitle == null) {
        break missingId;
      }

      // The cast requires the bound view to be a ConstraintLayout.
      return new DialogErrorBinding((ConstraintLayout) rootView, btnCancel, ivCancelTransactionWarning,
          spaceResultDialog, tvErrorMessage, tvErrorTitle);
    }
    // If spaceResultDialog is the first absent view, id is R.id.spaceResultDialog here and the
    // NullPointerException message ends in its resource name, of the form
    // package:id/spaceResultDialog.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
