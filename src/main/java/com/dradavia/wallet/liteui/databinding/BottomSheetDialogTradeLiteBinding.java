/*
 * Binds the trade bottom sheet: a ConstraintLayout root with a card, a close image, a title and a
 * BottomSheetRecyclerView list. inflate creates the view tree and passes it to bind, which looks
 * up the four children by id in order and builds the object only if all exist, otherwise it throws
 * naming the first missing one.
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

public final class BottomSheetDialogTradeLiteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView ivCloseTradeDialogLite;

  @NonNull
  public final BottomSheetRecyclerView rvTradeOperationListLite;

  @NonNull
  public final TextView tvTitleTradeLite;

  private BottomSheetDialogTradeLiteBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardView, @NonNull ImageView ivCloseTradeDialogLite,
      @NonNull BottomSheetRecyclerView rvTradeOperationListLite,
      @NonNull TextView tvTitleTradeLite) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.ivCloseTradeDialogLite = ivCloseTradeDialogLite;
    this.rvTradeOperationListLite = rvTradeOperationListLite;
    this.tvTitleTradeLite = tvTitleTradeLite;
  }

  /**
   * Returns the view that bind received, so it is the same object inflate produced or the caller
   * passed in.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetDialogTradeLiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetDialogTradeLiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the root is built detached even when parent is given; when true,
    // addView below needs parent to be non-null.
    View root = inflater.inflate(R.layout.bottom_sheet_dialog_trade_lite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetDialogTradeLiteBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.cardView;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      // Reached only if cardView was found; on a miss here id equals R.id.ivCloseTradeDialogLite
      // when the block is left.
      id = R.id.ivCloseTradeDialogLite;
      ImageView ivCloseTradeDialogLite = rootView.findViewById(id);
      if (ivCloseTradeDialogLite == null) {
        break missingId;
      }

      id = R.id.rvTradeOperationListLite;
      BottomSheetRecyclerView rvTradeOperationListLite = rootView.findViewById(id);
      if (rvTradeOperationListLite == null) {
        break missingId;
      }

      id = R.id.tvTitleTradeLite;
      TextView tvTitleTradeLite = rootView.findViewById(id);
      if (tvTitleTradeLite == null) {
        break missingId;
      }

      // The root is cast only after all lookups pass, so a non-ConstraintLayout root with a
      // missing child reports the missing child rather than a ClassCastException.
      return new BottomSheetDialogTradeLiteBinding((ConstraintLayout) rootView, cardView,
          ivCloseTradeDialogLite, rvTradeOperationListLite, tvTitleTradeLite);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
