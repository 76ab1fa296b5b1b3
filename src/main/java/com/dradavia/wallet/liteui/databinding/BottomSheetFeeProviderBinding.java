/*
 * Holds typed references to the fee provider bottom sheet's card, close and warning images, list
 * and two text views. The inflate overloads build the view tree from the layout and hand its root
 * to bind. bind looks up each child by id in a fixed order and only then constructs the object, so
 * a built instance never has a null field. getRoot returns the ConstraintLayout root so the sheet
 * can be placed.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.liteui.R;

public final class BottomSheetFeeProviderBinding implements ViewBinding {
  /**
   * This root is cast from the view given to bind, so any other root type makes bind throw
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView icWarning;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvTitleFees;

  private BottomSheetFeeProviderBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardView, @NonNull ImageView close, @NonNull ImageView icWarning,
      @NonNull RecyclerView rvList, @NonNull TextView tvInfo, @NonNull TextView tvTitleFees) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.close = close;
    this.icWarning = icWarning;
    this.rvList = rvList;
    this.tvInfo = tvInfo;
    this.tvTitleFees = tvTitleFees;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetFeeProviderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetFeeProviderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent, if given, only supplies layout params. Attaching happens through addView, which
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.bottom_sheet_fee_provider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetFeeProviderBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Each lookup searches the root and its descendants. A view with this id but a different
      // class fails the cast rather than the null check.
      id = R.id.cardView;
      CardView cardView = (CardView) rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = (ImageView) rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.icWarning;
      ImageView icWarning = (ImageView) rootView.findViewById(id);
      if (icWarning == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView rvList = (RecyclerView) rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tvInfo;
      TextView tvInfo = (TextView) rootView.findViewById(id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tvTitleFees;
      TextView tvTitleFees = (TextView) rootView.findViewById(id);
      if (tvTitleFees == null) {
        break missingId;
      }

      return new BottomSheetFeeProviderBinding((ConstraintLayout) rootView, cardView, close,
          icWarning, rvList, tvInfo, tvTitleFees);
    }
    // Only reached by a break. For example, a layout lacking tvInfo passes the rvList check, stops
    // at tvInfo and reports the name ending in id/tvInfo; tvTitleFees is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
