/*
 * Binds the bottom_sheet_exchange_receive layout, which holds a header, a card, a close icon, an
 * EditText, a BottomSheetRecyclerView, a LiquidProgressViewLite, a LinearLayout and an error
 * TextView. inflate builds the tree and passes its root to bind. bind resolves each child in field
 * order, including the two app view types, and builds the binding only when all of them are found.
 * Every field is therefore set and non-null once an instance exists, and a missing child fails
 * creation with a NullPointerException naming its id.
 */
package com.dradavia.wallet.liteui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import com.dradavia.wallet.liteui.custom.progress.LiquidProgressViewLite;

public final class BottomSheetExchangeReceiveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ConstraintLayout clHeader;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final EditText etFindTokensCurrencies;

  @NonNull
  public final ImageView ivCloseCurrencies;

  /**
   * Points at the root view itself, not at a child; bind assigns it without a lookup.
   */
  @NonNull
  public final ConstraintLayout layoutBottomSheet;

  @NonNull
  public final LinearLayout llNoSearchResults;

  /**
   * Typed as the app's own progress view, so the layout element with this id must be a
   * LiquidProgressViewLite or a subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final LiquidProgressViewLite progressLoadingCurrency;

  @NonNull
  public final BottomSheetRecyclerView rvCurrenciesListBottomSheet;

  private BottomSheetExchangeReceiveBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardView, @NonNull ConstraintLayout clHeader,
      @NonNull TextView errorMessage, @NonNull EditText etFindTokensCurrencies,
      @NonNull ImageView ivCloseCurrencies, @NonNull ConstraintLayout layoutBottomSheet,
      @NonNull LinearLayout llNoSearchResults,
      @NonNull LiquidProgressViewLite progressLoadingCurrency,
      @NonNull BottomSheetRecyclerView rvCurrenciesListBottomSheet) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.clHeader = clHeader;
    this.errorMessage = errorMessage;
    this.etFindTokensCurrencies = etFindTokensCurrencies;
    this.ivCloseCurrencies = ivCloseCurrencies;
    this.layoutBottomSheet = layoutBottomSheet;
    this.llNoSearchResults = llNoSearchResults;
    this.progressLoadingCurrency = progressLoadingCurrency;
    this.rvCurrenciesListBottomSheet = rvCurrenciesListBottomSheet;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetExchangeReceiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetExchangeReceiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when a parent is given, so the parent only shapes the layout params.
    // The root joins the parent through addView below only when asked.
    View root = inflater.inflate(R.layout.bottom_sheet_exchange_receive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetExchangeReceiveBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block means a required child is absent. Reaching its end means all nine
    // public fields are ready for the constructor.
    missingId: {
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

      id = R.id.errorMessage;
      TextView errorMessage = (TextView) rootView.findViewById(id);
      if (errorMessage == null) {
        break missingId;
      }

      id = R.id.etFindTokensCurrencies;
      EditText etFindTokensCurrencies = (EditText) rootView.findViewById(id);
      if (etFindTokensCurrencies == null) {
        break missingId;
      }

      id = R.id.ivCloseCurrencies;
      ImageView ivCloseCurrencies = (ImageView) rootView.findViewById(id);
      if (ivCloseCurrencies == null) {
        break missingId;
      }

      // Cast without a lookup, so id still holds R.id.ivCloseCurrencies at this point. If
      // llNoSearchResults is then missing, id moves on to its own value before the break.
      ConstraintLayout layoutBottomSheet = (ConstraintLayout) rootView;

      id = R.id.llNoSearchResults;
      LinearLayout llNoSearchResults = (LinearLayout) rootView.findViewById(id);
      if (llNoSearchResults == null) {
        break missingId;
      }

      id = R.id.progressLoadingCurrency;
      LiquidProgressViewLite progressLoadingCurrency = (LiquidProgressViewLite) rootView.findViewById(id);
      if (progressLoadingCurrency == null) {
        break missingId;
      }

      id = R.id.rvCurrenciesListBottomSheet;
      // This is the last lookup, so a layout lacking only this list reports
      // R.id.rvCurrenciesListBottomSheet after all earlier lookups have succeeded.
      BottomSheetRecyclerView rvCurrenciesListBottomSheet = (BottomSheetRecyclerView) rootView.findViewById(id);
      if (rvCurrenciesListBottomSheet == null) {
        break missingId;
      }

      return new BottomSheetExchangeReceiveBinding((ConstraintLayout) rootView, cardView, clHeader,
          errorMessage, etFindTokensCurrencies, ivCloseCurrencies, layoutBottomSheet, llNoSearchResults,
          progressLoadingCurrency, rvCurrenciesListBottomSheet);
    }
    // The message carries the resource name rather than the raw integer, which makes the missing
    // element easy to find in the layout file.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
