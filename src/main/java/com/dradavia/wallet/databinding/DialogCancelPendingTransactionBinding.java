/*
 * Binds the views of the dialog_cancel_pending_transaction layout to public final fields. inflate
 * creates the view tree and forwards its root to bind, which looks up each child by id and only
 * then calls the private constructor, so a returned binding never holds a missing view.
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

public final class DialogCancelPendingTransactionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnCancelTransaction;

  @NonNull
  public final Button btnCloseCancelDialog;

  @NonNull
  public final ImageView ivCancelTransactionWarning;

  @NonNull
  public final TextView tvErrorMessage;

  @NonNull
  public final TextView tvErrorTitle;

  /**
   * Private, so the fields are only ever set from bind after all five lookups succeeded; they are
   * assigned once and never reassigned.
   */
  private DialogCancelPendingTransactionBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnCancelTransaction, @NonNull Button btnCloseCancelDialog,
      @NonNull ImageView ivCancelTransactionWarning, @NonNull TextView tvErrorMessage,
      @NonNull TextView tvErrorTitle) {
    this.rootView = rootView;
    this.btnCancelTransaction = btnCancelTransaction;
    this.btnCloseCancelDialog = btnCloseCancelDialog;
    this.ivCancelTransactionWarning = ivCancelTransactionWarning;
    this.tvErrorMessage = tvErrorMessage;
    this.tvErrorTitle = tvErrorTitle;
  }

  /**
   * Returns the view that bind received, typed as RelativeLayout instead of plain View.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCancelPendingTransactionBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCancelPendingTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false here even when attaching is asked for, so inflate returns the new root itself.
    // The parent, if any, only lends layout params until addView attaches the root, and
    // attachToParent true with a null parent fails at that call.
    View root = inflater.inflate(R.layout.dialog_cancel_pending_transaction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCancelPendingTransactionBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.btnCancelTransaction;
      Button btnCancelTransaction = rootView.findViewById(id);
      if (btnCancelTransaction == null) {
        break missingId;
      }

      id = R.id.btnCloseCancelDialog;
      Button btnCloseCancelDialog = rootView.findViewById(id);
      if (btnCloseCancelDialog == null) {
        break missingId;
      }

      id = R.id.ivCancelTransactionWarning;
      ImageView ivCancelTransactionWarning = rootView.findViewById(id);
      if (ivCancelTransactionWarning == null) {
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

      // rootView must be a RelativeLayout or this cast throws ClassCastException.
      return new DialogCancelPendingTransactionBinding((RelativeLayout) rootView,
          btnCancelTransaction, btnCloseCancelDialog, ivCancelTransactionWarning, tvErrorMessage,
          tvErrorTitle);
    }
    // For example, if only tvErrorTitle is absent, the first four lookups pass, id ends as
    // R.id.tvErrorTitle and its resource name, of the form package:id/tvErrorTitle, is appended to
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
