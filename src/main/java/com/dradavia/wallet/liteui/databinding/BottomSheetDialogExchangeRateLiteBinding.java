/*
 * Binds the exchange-rate bottom sheet: a ConstraintLayout root, a card, a warning container with
 * its icon and message text, a close image, a title, and a BottomSheetRecyclerView list. inflate
 * creates the tree and forwards it to bind, which checks seven ids in a fixed order and constructs
 * the binding only when all are present, otherwise it throws naming the first absent id.
 */
package com.dradavia.wallet.liteui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.liteui.R;
import com.dradavia.wallet.liteui.custom.behavior.BottomSheetRecyclerView;

public final class BottomSheetDialogExchangeRateLiteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final LinearLayout flWarningContainer;

  @NonNull
  public final ImageView ivCloseDialogLite;

  @NonNull
  public final BottomSheetRecyclerView rvExchangeRateListLite;

  @NonNull
  public final TextView tvTitleTradeLite;

  @NonNull
  public final TextView tvWarningMessage;

  @NonNull
  public final ImageView warningIcon;

  /**
   * All eight references are fixed here and never reassigned, so the binding stays tied to the one
   * view tree it was built from.
   */
  private BottomSheetDialogExchangeRateLiteBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardView, @NonNull LinearLayout flWarningContainer,
      @NonNull ImageView ivCloseDialogLite,
      @NonNull BottomSheetRecyclerView rvExchangeRateListLite, @NonNull TextView tvTitleTradeLite,
      @NonNull TextView tvWarningMessage, @NonNull ImageView warningIcon) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.flWarningContainer = flWarningContainer;
    this.ivCloseDialogLite = ivCloseDialogLite;
    this.rvExchangeRateListLite = rvExchangeRateListLite;
    this.tvTitleTradeLite = tvTitleTradeLite;
    this.tvWarningMessage = tvWarningMessage;
    this.warningIcon = warningIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent, so the inflated root carries no layout params from a container.
   */
  @NonNull
  public static BottomSheetDialogExchangeRateLiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetDialogExchangeRateLiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed on; false here keeps attachment in the explicit addView
    // below, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.bottom_sheet_dialog_exchange_rate_lite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetDialogExchangeRateLiteBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.cardView;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      // Declared as a LinearLayout, so the view with this id must be a LinearLayout or a subclass,
      // or the assignment throws ClassCastException.
      id = R.id.flWarningContainer;
      LinearLayout flWarningContainer = rootView.findViewById(id);
      if (flWarningContainer == null) {
        break missingId;
      }

      id = R.id.ivCloseDialogLite;
      ImageView ivCloseDialogLite = rootView.findViewById(id);
      if (ivCloseDialogLite == null) {
        break missingId;
      }

      id = R.id.rvExchangeRateListLite;
      BottomSheetRecyclerView rvExchangeRateListLite = rootView.findViewById(id);
      if (rvExchangeRateListLite == null) {
        break missingId;
      }

      id = R.id.tvTitleTradeLite;
      TextView tvTitleTradeLite = rootView.findViewById(id);
      if (tvTitleTradeLite == null) {
        break missingId;
      }

      id = R.id.tvWarningMessage;
      TextView tvWarningMessage = rootView.findViewById(id);
      if (tvWarningMessage == null) {
        break missingId;
      }

      // Checked last, so with both tvWarningMessage and warningIcon absent the error names
      // tvWarningMessage.
      id = R.id.warningIcon;
      ImageView warningIcon = rootView.findViewById(id);
      if (warningIcon == null) {
        break missingId;
      }

      return new BottomSheetDialogExchangeRateLiteBinding((ConstraintLayout) rootView, cardView,
          flWarningContainer, ivCloseDialogLite, rvExchangeRateListLite, tvTitleTradeLite,
          tvWarningMessage, warningIcon);
    }
    // id is the one from the lookup that broke out of the block, turned into its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
