/*
 * Holds typed references to the processing-fee bottom sheet's card, close icon, fee list and
 * title. inflate turns the layout into a view tree and passes its root to bind. bind finds each of
 * the four children by id in a fixed order and builds the object through the private constructor
 * only when all are found. The first missing child ends bind with a NullPointerException carrying
 * its resource name.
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
import com.dradavia.wallet.liteui.custom.behavior.BottomSheetRecyclerView;

public final class BottomSheetProcessingFeeBinding implements ViewBinding {
  /**
   * bind casts the given root to ConstraintLayout, so another root class throws
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView ivCloseAnalytic;

  /**
   * This field is typed as the custom BottomSheetRecyclerView. A plain RecyclerView under this id
   * would fail the cast in bind.
   */
  @NonNull
  public final BottomSheetRecyclerView rvProcessingFeeLite;

  @NonNull
  public final TextView tvTitleSelectWallet;

  private BottomSheetProcessingFeeBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardView, @NonNull ImageView ivCloseAnalytic,
      @NonNull BottomSheetRecyclerView rvProcessingFeeLite,
      @NonNull TextView tvTitleSelectWallet) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.ivCloseAnalytic = ivCloseAnalytic;
    this.rvProcessingFeeLite = rvProcessingFeeLite;
    this.tvTitleSelectWallet = tvTitleSelectWallet;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetProcessingFeeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, leaving the root detached and without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetProcessingFeeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to addView below. A true flag with a null parent throws
    // NullPointerException there.
    View root = inflater.inflate(R.layout.bottom_sheet_processing_fee, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetProcessingFeeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.cardView;
      CardView cardView = (CardView) rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.ivCloseAnalytic;
      ImageView ivCloseAnalytic = (ImageView) rootView.findViewById(id);
      if (ivCloseAnalytic == null) {
        break missingId;
      }

      id = R.id.rvProcessingFeeLite;
      BottomSheetRecyclerView rvProcessingFeeLite = (BottomSheetRecyclerView) rootView.findViewById(id);
      if (rvProcessingFeeLite == null) {
        break missingId;
      }

      id = R.id.tvTitleSelectWallet;
      TextView tvTitleSelectWallet = (TextView) rootView.findViewById(id);
      if (tvTitleSelectWallet == null) {
        break missingId;
      }

      return new BottomSheetProcessingFeeBinding((ConstraintLayout) rootView, cardView,
          ivCloseAnalytic, rvProcessingFeeLite, tvTitleSelectWallet);
    }
    // Reached only after a break. For example, a layout lacking ivCloseAnalytic reports the name
    // ending in id/ivCloseAnalytic, because cardView was found and later lookups never ran.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
