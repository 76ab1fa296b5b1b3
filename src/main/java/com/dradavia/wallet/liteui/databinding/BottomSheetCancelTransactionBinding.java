/*
 * Binds the views of the cancel-transaction bottom sheet, two buttons plus a title and a message
 * text, to final fields. inflate builds R.layout.bottom_sheet_cancel_transaction and passes the
 * root to bind. bind checks each required ID in turn and either calls the private constructor or
 * throws, naming the first ID it could not find.
 */
package com.dradavia.wallet.liteui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.liteui.R;

public final class BottomSheetCancelTransactionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ConstraintLayout clHeader;

  @NonNull
  public final Button closeButton;

  /**
   * The root view itself, not a separate child; bind assigns the same object here and to rootView.
   */
  @NonNull
  public final ConstraintLayout layoutBottomSheet;

  @NonNull
  public final TextView tvErrorMessage;

  @NonNull
  public final TextView tvErrorTitle;

  private BottomSheetCancelTransactionBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button cancelButton, @NonNull CardView cardView,
      @NonNull ConstraintLayout clHeader, @NonNull Button closeButton,
      @NonNull ConstraintLayout layoutBottomSheet, @NonNull TextView tvErrorMessage,
      @NonNull TextView tvErrorTitle) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.cardView = cardView;
    this.clHeader = clHeader;
    this.closeButton = closeButton;
    this.layoutBottomSheet = layoutBottomSheet;
    this.tvErrorMessage = tvErrorMessage;
    this.tvErrorTitle = tvErrorTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetCancelTransactionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetCancelTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here; attachment happens through addView, so the
    // binding is built on the inflated root, not on parent.
    View root = inflater.inflate(R.layout.bottom_sheet_cancel_transaction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetCancelTransactionBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out with id still set to that view's ID; for example, with cancelButton
    // present and cardView absent, the message names cardView. Reaching the return means all six
    // lookups succeeded.
    missingId: {
      id = R.id.cancelButton;
      Button cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.clHeader;
      ConstraintLayout clHeader = rootView.findViewById(id);
      if (clHeader == null) {
        break missingId;
      }

      id = R.id.closeButton;
      Button closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      // Cast instead of looked up, so there is no null check; a root of another type throws
      // ClassCastException here.
      ConstraintLayout layoutBottomSheet = (ConstraintLayout) rootView;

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

      return new BottomSheetCancelTransactionBinding((ConstraintLayout) rootView, cancelButton,
          cardView, clHeader, closeButton, layoutBottomSheet, tvErrorMessage, tvErrorTitle);
    }
    // Resolves the failing ID into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
