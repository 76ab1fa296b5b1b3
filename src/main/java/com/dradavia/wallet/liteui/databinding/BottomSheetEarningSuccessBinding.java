/*
 * Wraps the bottom_sheet_earning_success layout and holds its card, its close icon and the
 * TextView with id rvTradeOperationListLite as final fields. inflate creates the view tree, and
 * bind resolves the three children in that order, so a missing child is reported before later ones
 * are even searched. An instance exists only if all three were found.
 */
package com.dradavia.wallet.liteui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.liteui.R;

public final class BottomSheetEarningSuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView ivCloseDialog;

  @NonNull
  public final TextView rvTradeOperationListLite;

  private BottomSheetEarningSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardView, @NonNull ImageView ivCloseDialog,
      @NonNull TextView rvTradeOperationListLite) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.ivCloseDialog = ivCloseDialog;
    this.rvTradeOperationListLite = rvTradeOperationListLite;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetEarningSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container until it is added to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetEarningSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet_earning_success, parent, false);
    // The root is attached by hand after a detached inflate. A true flag with a null parent fails
    // with a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetEarningSuccessBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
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

      id = R.id.rvTradeOperationListLite;
      // findViewById searches the root and its descendants. If the view with this id is not a
      // TextView, the cast throws ClassCastException instead of breaking out.
      TextView rvTradeOperationListLite = (TextView) rootView.findViewById(id);
      if (rvTradeOperationListLite == null) {
        break missingId;
      }

      return new BottomSheetEarningSuccessBinding((ConstraintLayout) rootView, cardView,
          ivCloseDialog, rvTradeOperationListLite);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
