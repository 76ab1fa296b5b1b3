/*
 * Binds the bottom_sheet_earning_warning layout so that a button, a card, a close icon and two
 * text views become final, non-null fields. Both inflate overloads inflate without attaching,
 * optionally add the root to the given parent, and hand it to bind. bind searches for the five
 * children in declaration order and constructs the binding only when all of them exist; otherwise
 * it throws a NullPointerException that names the missing id.
 */
package com.dradavia.wallet.liteui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.liteui.R;

public final class BottomSheetEarningWarningBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot. It is the same object bind received, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView ivCloseDialog;

  @NonNull
  public final TextView rvDescriptionWarning;

  @NonNull
  public final TextView rvTradeOperationListLite;

  private BottomSheetEarningWarningBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button button, @NonNull CardView cardView, @NonNull ImageView ivCloseDialog,
      @NonNull TextView rvDescriptionWarning, @NonNull TextView rvTradeOperationListLite) {
    this.rootView = rootView;
    this.button = button;
    this.cardView = cardView;
    this.ivCloseDialog = ivCloseDialog;
    this.rvDescriptionWarning = rvDescriptionWarning;
    this.rvTradeOperationListLite = rvTradeOperationListLite;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetEarningWarningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetEarningWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent here with attach set to false lets the inflater build layout params from
    // the parent's type without adding the view twice when addView runs below.
    View root = inflater.inflate(R.layout.bottom_sheet_earning_warning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetEarningWarningBinding bind(@NonNull View rootView) {
    // Set before each lookup so the code after the labeled block knows which id failed. For
    // example, it holds R.id.rvDescriptionWarning if only that text view is absent.
    int id;
    missingId: {
      id = R.id.button;
      Button button = (Button) rootView.findViewById(id);
      if (button == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = (CardView) rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.ivCloseDialog;
      ImageView ivCloseDialog = (ImageView) rootView.findViewById(id);
      if (ivCloseDialog == null) {
        break missingId;
      }

      id = R.id.rvDescriptionWarning;
      TextView rvDescriptionWarning = (TextView) rootView.findViewById(id);
      if (rvDescriptionWarning == null) {
        break missingId;
      }

      id = R.id.rvTradeOperationListLite;
      TextView rvTradeOperationListLite = (TextView) rootView.findViewById(id);
      if (rvTradeOperationListLite == null) {
        break missingId;
      }

      // The fields are set only here, after every lookup has passed, which is why they can be
      // final and non-null.
      return new BottomSheetEarningWarningBinding((ConstraintLayout) rootView, button, cardView,
          ivCloseDialog, rvDescriptionWarning, rvTradeOperationListLite);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
