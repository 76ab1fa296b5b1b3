/*
 * Holds typed references to the views of the request-funds bottom sheet layout, whose root is a
 * NestedScrollView. Callers get an instance either by inflating the layout through one of the two
 * inflate overloads or by passing an already inflated root to bind. Both inflate paths end in
 * bind. bind looks up each required child by id in a fixed order and builds the instance only when
 * every lookup succeeds; otherwise it throws, naming the first missing id. The final fields point
 * at the same view objects that live in the inflated tree.
 */
package com.dradavia.wallet.liteui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.liteui.R;
import com.dradavia.wallet.liteui.custom.amountswitcher.RequestFundsAmountSwitcher;

public final class BottomSheetRequestFundsBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; bind casts the same object for
   * layoutBottomSheet, so both fields refer to one view.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final RequestFundsAmountSwitcher amountSwitcher;

  @NonNull
  public final Button btnEnterAmount;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ConstraintLayout clHeader;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivCopyAddress;

  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final ImageView ivShareAddress;

  /**
   * Not looked up by id: bind takes the root itself for this field, so it is the same
   * NestedScrollView as rootView.
   */
  @NonNull
  public final NestedScrollView layoutBottomSheet;

  @NonNull
  public final Space space2;

  @NonNull
  public final TextView tvHeaderTitle;

  @NonNull
  public final TextView tvWalletAddress;

  private BottomSheetRequestFundsBinding(@NonNull NestedScrollView rootView,
      @NonNull RequestFundsAmountSwitcher amountSwitcher, @NonNull Button btnEnterAmount,
      @NonNull CardView cardView, @NonNull ConstraintLayout clHeader, @NonNull ImageView ivClose,
      @NonNull ImageView ivCopyAddress, @NonNull ImageView ivQrCode,
      @NonNull ImageView ivShareAddress, @NonNull NestedScrollView layoutBottomSheet,
      @NonNull Space space2, @NonNull TextView tvHeaderTitle, @NonNull TextView tvWalletAddress) {
    this.rootView = rootView;
    this.amountSwitcher = amountSwitcher;
    this.btnEnterAmount = btnEnterAmount;
    this.cardView = cardView;
    this.clHeader = clHeader;
    this.ivClose = ivClose;
    this.ivCopyAddress = ivCopyAddress;
    this.ivQrCode = ivQrCode;
    this.ivShareAddress = ivShareAddress;
    this.layoutBottomSheet = layoutBottomSheet;
    this.space2 = space2;
    this.tvHeaderTitle = tvHeaderTitle;
    this.tvWalletAddress = tvWalletAddress;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetRequestFundsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetRequestFundsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when attaching, because with true the inflater would
    // return the parent instead of the layout root. The parent, when given, only supplies layout
    // params here, and attaching is done separately below so bind always receives the sheet's own
    // root.
    View root = inflater.inflate(R.layout.bottom_sheet_request_funds, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetRequestFundsBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the error path. id is overwritten
    // before every lookup, so after a break it holds the id that was not found. For example, if
    // amountSwitcher and btnEnterAmount are found but cardView is not, id equals R.id.cardView
    // when the throw runs.
    missingId: {
      id = R.id.amountSwitcher;
      RequestFundsAmountSwitcher amountSwitcher = rootView.findViewById(id);
      if (amountSwitcher == null) {
        break missingId;
      }

      id = R.id.btnEnterAmount;
      Button btnEnterAmount = rootView.findViewById(id);
      if (btnEnterAmount == null) {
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

      id = R.id.ivClose;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivCopyAddress;
      ImageView ivCopyAddress = rootView.findViewById(id);
      if (ivCopyAddress == null) {
        break missingId;
      }

      id = R.id.ivQrCode;
      ImageView ivQrCode = rootView.findViewById(id);
      if (ivQrCode == null) {
        break missingId;
      }

      id = R.id.ivShareAddress;
      ImageView ivShareAddress = rootView.findViewById(id);
      if (ivShareAddress == null) {
        break missingId;
      }

      // Nothing can go missing at this step, so id keeps its previous value. The cast requires the
      // root passed to bind to be a NestedScrollView; otherwise ClassCastException is raised here,
      // before space2, tvHeaderTitle and tvWalletAddress are checked.
      NestedScrollView layoutBottomSheet = (NestedScrollView) rootView;

      id = R.id.space2;
      Space space2 = rootView.findViewById(id);
      if (space2 == null) {
        break missingId;
      }

      id = R.id.tvHeaderTitle;
      TextView tvHeaderTitle = rootView.findViewById(id);
      if (tvHeaderTitle == null) {
        break missingId;
      }

      id = R.id.tvWalletAddress;
      TextView tvWalletAddress = rootView.findViewById(id);
      if (tvWalletAddress == null) {
        break missingId;
      }

      return new BottomSheetRequestFundsBinding((NestedScrollView) rootView, amountSwitcher,
          btnEnterAmount, cardView, clHeader, ivClose, ivCopyAddress, ivQrCode, ivShareAddress,
          layoutBottomSheet, space2, tvHeaderTitle, tvWalletAddress);
    }
    // Turns the numeric id into its resource name, so the failure message names the view rather
    // than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers never receive a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
