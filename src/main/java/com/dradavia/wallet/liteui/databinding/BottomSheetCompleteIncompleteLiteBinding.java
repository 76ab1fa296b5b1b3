/*
 * Binds the views of a transaction-detail bottom sheet to final fields: from and to currency
 * icons, addresses and labels, amounts in crypto and fiat, a date, a status view, a category view
 * and a button. inflate builds R.layout.bottom_sheet_complete_incomplete_lite and hands its root
 * to bind. bind looks up eighteen required children in order and passes them, with the root, to
 * the private constructor, so a binding holds no null view. The first ID not found stops the
 * lookups and is reported by name in a NullPointerException.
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
import com.dradavia.wallet.liteui.custom.category.CategoryView;
import com.dradavia.wallet.liteui.custom.image.CurrencyImageViewLite;
import com.dradavia.wallet.liteui.custom.status.StatusTransactionView;

public final class BottomSheetCompleteIncompleteLiteBinding implements ViewBinding {
  /**
   * Outermost view, returned by getRoot; it is cast from the view given to bind, not looked up by
   * ID.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonSaveSecretPhrase;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final CategoryView categoryViewLite;

  /**
   * Typed as plain View, so the lookup only needs a view with this ID, of any widget class.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView ivClose;

  /**
   * Both currency icons use CurrencyImageViewLite; a lookup result of another class fails on
   * assignment with ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final CurrencyImageViewLite ivIconFrom;

  @NonNull
  public final CurrencyImageViewLite ivIconTo;

  @NonNull
  public final TextView labelFrom;

  @NonNull
  public final TextView labelTo;

  @NonNull
  public final StatusTransactionView statusTransactionView;

  @NonNull
  public final TextView tvAddressFrom;

  @NonNull
  public final TextView tvAddressTo;

  @NonNull
  public final TextView tvAmountCrypto;

  @NonNull
  public final TextView tvAmountFiat;

  @NonNull
  public final TextView tvDateLabel;

  @NonNull
  public final TextView tvDateTime;

  @NonNull
  public final TextView tvLabelFrom;

  @NonNull
  public final TextView tvLabelTo;

  /**
   * Private, so instances come only from bind after every argument was checked for null.
   */
  private BottomSheetCompleteIncompleteLiteBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonSaveSecretPhrase, @NonNull CardView cardView,
      @NonNull CategoryView categoryViewLite, @NonNull View divider,
      @NonNull ImageView ivClose, @NonNull CurrencyImageViewLite ivIconFrom,
      @NonNull CurrencyImageViewLite ivIconTo, @NonNull TextView labelFrom,
      @NonNull TextView labelTo, @NonNull StatusTransactionView statusTransactionView,
      @NonNull TextView tvAddressFrom, @NonNull TextView tvAddressTo,
      @NonNull TextView tvAmountCrypto, @NonNull TextView tvAmountFiat,
      @NonNull TextView tvDateLabel, @NonNull TextView tvDateTime, @NonNull TextView tvLabelFrom,
      @NonNull TextView tvLabelTo) {
    this.rootView = rootView;
    this.buttonSaveSecretPhrase = buttonSaveSecretPhrase;
    this.cardView = cardView;
    this.categoryViewLite = categoryViewLite;
    this.divider = divider;
    this.ivClose = ivClose;
    this.ivIconFrom = ivIconFrom;
    this.ivIconTo = ivIconTo;
    this.labelFrom = labelFrom;
    this.labelTo = labelTo;
    this.statusTransactionView = statusTransactionView;
    this.tvAddressFrom = tvAddressFrom;
    this.tvAddressTo = tvAddressTo;
    this.tvAmountCrypto = tvAmountCrypto;
    this.tvAmountFiat = tvAmountFiat;
    this.tvDateLabel = tvDateLabel;
    this.tvDateTime = tvDateTime;
    this.tvLabelFrom = tvLabelFrom;
    this.tvLabelTo = tvLabelTo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root gets no container layout parameters and stays unattached until
   * the caller adds it.
   */
  @NonNull
  public static BottomSheetCompleteIncompleteLiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetCompleteIncompleteLiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is the layout root, which bind needs; when
    // attachToParent is set, the root is added to parent just below.
    View root = inflater.inflate(R.layout.bottom_sheet_complete_incomplete_lite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetCompleteIncompleteLiteBinding bind(@NonNull View rootView) {
    // Tracks the ID of the lookup in progress; after a break it is the ID the error message
    // reports.
    int id;
    // A null result breaks out of this block, skipping the remaining lookups and the constructor
    // call. For example, if every view up to labelTo is found but statusTransactionView is absent,
    // id equals R.id.statusTransactionView and the exception names it. Views later in the order
    // are not checked, so each call reports one missing ID.
    missingId: {
      id = R.id.buttonSaveSecretPhrase;
      Button buttonSaveSecretPhrase = rootView.findViewById(id);
      if (buttonSaveSecretPhrase == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.categoryViewLite;
      CategoryView categoryViewLite = rootView.findViewById(id);
      if (categoryViewLite == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivIconFrom;
      CurrencyImageViewLite ivIconFrom = rootView.findViewById(id);
      if (ivIconFrom == null) {
        break missingId;
      }

      id = R.id.ivIconTo;
      CurrencyImageViewLite ivIconTo = rootView.findViewById(id);
      if (ivIconTo == null) {
        break missingId;
      }

      id = R.id.labelFrom;
      TextView labelFrom = rootView.findViewById(id);
      if (labelFrom == null) {
        break missingId;
      }

      id = R.id.labelTo;
      TextView labelTo = rootView.findViewById(id);
      if (labelTo == null) {
        break missingId;
      }

      id = R.id.statusTransactionView;
      StatusTransactionView statusTransactionView = rootView.findViewById(id);
      if (statusTransactionView == null) {
        break missingId;
      }

      id = R.id.tvAddressFrom;
      TextView tvAddressFrom = rootView.findViewById(id);
      if (tvAddressFrom == null) {
        break missingId;
      }

      id = R.id.tvAddressTo;
      TextView tvAddressTo = rootView.findViewById(id);
      if (tvAddressTo == null) {
        break missingId;
      }

      id = R.id.tvAmountCrypto;
      TextView tvAmountCrypto = rootView.findViewById(id);
      if (tvAmountCrypto == null) {
        break missingId;
      }

      id = R.id.tvAmountFiat;
      TextView tvAmountFiat = rootView.findViewById(id);
      if (tvAmountFiat == null) {
        break missingId;
      }

      id = R.id.tvDateLabel;
      TextView tvDateLabel = rootView.findViewById(id);
      if (tvDateLabel == null) {
        break missingId;
      }

      id = R.id.tvDateTime;
      TextView tvDateTime = rootView.findViewById(id);
      if (tvDateTime == null) {
        break missingId;
      }

      id = R.id.tvLabelFrom;
      TextView tvLabelFrom = rootView.findViewById(id);
      if (tvLabelFrom == null) {
        break missingId;
      }

      id = R.id.tvLabelTo;
      TextView tvLabelTo = rootView.findViewById(id);
      if (tvLabelTo == null) {
        break missingId;
      }

      // The root is cast here, after all lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException only once every child was found.
      return new BottomSheetCompleteIncompleteLiteBinding((ConstraintLayout) rootView,
          buttonSaveSecretPhrase, cardView, categoryViewLite, divider, ivClose, ivIconFrom, ivIconTo,
          labelFrom, labelTo, statusTransactionView, tvAddressFrom, tvAddressTo, tvAmountCrypto,
          tvAmountFiat, tvDateLabel, tvDateTime, tvLabelFrom, tvLabelTo);
    }
    // getResourceName maps the numeric ID to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
