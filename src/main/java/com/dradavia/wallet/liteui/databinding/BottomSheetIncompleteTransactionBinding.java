/*
 * Holds typed references to the incomplete-transaction bottom sheet's close and complete buttons,
 * its card, and its title and subtitle text. inflate produces the view tree and passes its root to
 * bind. bind resolves the five children by id and builds the object through the private
 * constructor, which is the only way an instance is made. A missing child stops bind with a
 * NullPointerException naming that id.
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

public final class BottomSheetIncompleteTransactionBinding implements ViewBinding {
  /**
   * This is the root of the sheet, returned by getRoot. bind casts the given view to
   * ConstraintLayout, so a different root class throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonClose;

  @NonNull
  public final Button buttonComplete;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView tvSubtitleTitleSelectWallet;

  @NonNull
  public final TextView tvTitleSelectWallet;

  private BottomSheetIncompleteTransactionBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonClose, @NonNull Button buttonComplete, @NonNull CardView cardView,
      @NonNull TextView tvSubtitleTitleSelectWallet, @NonNull TextView tvTitleSelectWallet) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.buttonComplete = buttonComplete;
    this.cardView = cardView;
    this.tvSubtitleTitleSelectWallet = tvSubtitleTitleSelectWallet;
    this.tvTitleSelectWallet = tvTitleSelectWallet;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetIncompleteTransactionBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is left detached and gets no layout params from
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetIncompleteTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false at inflation and handled by addView below. With a true
    // flag the parent must not be null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.bottom_sheet_incomplete_transaction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetIncompleteTransactionBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // buttonClose is checked first, so its id is the one reported whenever it is among several
      // missing views.
      id = R.id.buttonClose;
      Button buttonClose = (Button) rootView.findViewById(id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.buttonComplete;
      Button buttonComplete = (Button) rootView.findViewById(id);
      if (buttonComplete == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = (CardView) rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.tvSubtitleTitleSelectWallet;
      TextView tvSubtitleTitleSelectWallet = (TextView) rootView.findViewById(id);
      if (tvSubtitleTitleSelectWallet == null) {
        break missingId;
      }

      id = R.id.tvTitleSelectWallet;
      TextView tvTitleSelectWallet = (TextView) rootView.findViewById(id);
      if (tvTitleSelectWallet == null) {
        break missingId;
      }

      return new BottomSheetIncompleteTransactionBinding((ConstraintLayout) rootView, buttonClose,
          buttonComplete, cardView, tvSubtitleTitleSelectWallet, tvTitleSelectWallet);
    }
    // id still holds the id whose lookup failed. A layout without tvTitleSelectWallet yields a
    // message ending in id/tvTitleSelectWallet, because every earlier check passed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
