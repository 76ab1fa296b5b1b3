/*
 * Holds typed references to the incorrect-mnemonic bottom sheet's go-back and scan-again buttons,
 * card, header and error text. inflate builds the view tree and hands its root to bind. bind looks
 * up each child by id in a fixed order, throws on the first one absent, and otherwise passes all
 * of them to the private constructor. The root is stored twice, as rootView and as
 * layoutBottomSheet.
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

public final class BottomSheetIncorrectMnemonicBinding implements ViewBinding {
  /**
   * bind casts the given view to ConstraintLayout. This is the same object as layoutBottomSheet.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnGoBack;

  @NonNull
  public final Button btnScanAgain;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ConstraintLayout clHeader;

  /**
   * This is the root view itself, not a child found by id, so it needs no presence check and
   * cannot be the cause of a missing-view error.
   */
  @NonNull
  public final ConstraintLayout layoutBottomSheet;

  @NonNull
  public final TextView tvErrorMessage;

  @NonNull
  public final TextView tvErrorTitle;

  private BottomSheetIncorrectMnemonicBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnGoBack, @NonNull Button btnScanAgain, @NonNull CardView cardView,
      @NonNull ConstraintLayout clHeader, @NonNull ConstraintLayout layoutBottomSheet,
      @NonNull TextView tvErrorMessage, @NonNull TextView tvErrorTitle) {
    this.rootView = rootView;
    this.btnGoBack = btnGoBack;
    this.btnScanAgain = btnScanAgain;
    this.cardView = cardView;
    this.clHeader = clHeader;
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
  public static BottomSheetIncorrectMnemonicBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching. The returned root must be added to a view
    // hierarchy by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetIncorrectMnemonicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params here, and attaching is done separately by addView. A
    // true flag with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.bottom_sheet_incorrect_mnemonic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetIncorrectMnemonicBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.btnGoBack;
      Button btnGoBack = (Button) rootView.findViewById(id);
      if (btnGoBack == null) {
        break missingId;
      }

      id = R.id.btnScanAgain;
      Button btnScanAgain = (Button) rootView.findViewById(id);
      if (btnScanAgain == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = (CardView) rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.clHeader;
      ConstraintLayout clHeader = (ConstraintLayout) rootView.findViewById(id);
      if (clHeader == null) {
        break missingId;
      }

      // Takes the root directly instead of calling findViewById, so id is not updated. The next
      // step reassigns id before any further break can happen.
      ConstraintLayout layoutBottomSheet = (ConstraintLayout) rootView;

      id = R.id.tvErrorMessage;
      TextView tvErrorMessage = (TextView) rootView.findViewById(id);
      if (tvErrorMessage == null) {
        break missingId;
      }

      id = R.id.tvErrorTitle;
      TextView tvErrorTitle = (TextView) rootView.findViewById(id);
      if (tvErrorTitle == null) {
        break missingId;
      }

      return new BottomSheetIncorrectMnemonicBinding((ConstraintLayout) rootView, btnGoBack,
          btnScanAgain, cardView, clHeader, layoutBottomSheet, tvErrorMessage, tvErrorTitle);
    }
    // Only reached by a break, with id naming the first absent view. For example, missing
    // btnScanAgain gives a message ending in id/btnScanAgain even if the text views are missing
    // too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
