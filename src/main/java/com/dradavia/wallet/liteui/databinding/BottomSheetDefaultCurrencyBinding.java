/*
 * Binds the default-currency bottom sheet: a ConstraintLayout root, eight children found by id,
 * and the root again exposed as layoutBottomSheet. inflate turns the layout into a view tree and
 * passes it to bind, and bind returns a filled object or throws, never a partly filled one. The
 * two LinearLayout fields and the BottomSheetRecyclerView are resolved the same way as the plain
 * views, by id under the root.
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

public final class BottomSheetDefaultCurrencyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ConstraintLayout clHeader;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final ImageView ivCloseCurrencies;

  /**
   * Same instance as the root returned by getRoot, not a separate child.
   */
  @NonNull
  public final ConstraintLayout layoutBottomSheet;

  @NonNull
  public final LinearLayout llFiatSelectWarning;

  @NonNull
  public final LinearLayout llNoSearchResults;

  @NonNull
  public final BottomSheetRecyclerView rvCurrenciesListBottomSheet;

  @NonNull
  public final TextView tvFiatSellWarning;

  /**
   * Private, so bind is the only way to obtain an instance and each field is assigned once.
   */
  private BottomSheetDefaultCurrencyBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardView, @NonNull ConstraintLayout clHeader,
      @NonNull TextView errorMessage, @NonNull ImageView ivCloseCurrencies,
      @NonNull ConstraintLayout layoutBottomSheet, @NonNull LinearLayout llFiatSelectWarning,
      @NonNull LinearLayout llNoSearchResults,
      @NonNull BottomSheetRecyclerView rvCurrenciesListBottomSheet,
      @NonNull TextView tvFiatSellWarning) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.clHeader = clHeader;
    this.errorMessage = errorMessage;
    this.ivCloseCurrencies = ivCloseCurrencies;
    this.layoutBottomSheet = layoutBottomSheet;
    this.llFiatSelectWarning = llFiatSelectWarning;
    this.llNoSearchResults = llNoSearchResults;
    this.rvCurrenciesListBottomSheet = rvCurrenciesListBottomSheet;
    this.tvFiatSellWarning = tvFiatSellWarning;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment.
   */
  @NonNull
  public static BottomSheetDefaultCurrencyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetDefaultCurrencyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; the view is attached only by the addView
    // call below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.bottom_sheet_default_currency, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetDefaultCurrencyBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be named in the error.
    int id;
    missingId: {
      // findViewById also matches the root itself, so an id carried by rootView would satisfy its
      // own lookup.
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

      id = R.id.errorMessage;
      TextView errorMessage = rootView.findViewById(id);
      if (errorMessage == null) {
        break missingId;
      }

      id = R.id.ivCloseCurrencies;
      ImageView ivCloseCurrencies = rootView.findViewById(id);
      if (ivCloseCurrencies == null) {
        break missingId;
      }

      // Taken from the root without a lookup, so id is left at R.id.ivCloseCurrencies here and the
      // next lookup overwrites it before any break.
      ConstraintLayout layoutBottomSheet = (ConstraintLayout) rootView;

      id = R.id.llFiatSelectWarning;
      LinearLayout llFiatSelectWarning = rootView.findViewById(id);
      if (llFiatSelectWarning == null) {
        break missingId;
      }

      id = R.id.llNoSearchResults;
      LinearLayout llNoSearchResults = rootView.findViewById(id);
      if (llNoSearchResults == null) {
        break missingId;
      }

      id = R.id.rvCurrenciesListBottomSheet;
      BottomSheetRecyclerView rvCurrenciesListBottomSheet = rootView.findViewById(id);
      if (rvCurrenciesListBottomSheet == null) {
        break missingId;
      }

      // The last lookup; if only tvFiatSellWarning is missing, the seven earlier views are found
      // and then discarded when the exception is thrown.
      id = R.id.tvFiatSellWarning;
      TextView tvFiatSellWarning = rootView.findViewById(id);
      if (tvFiatSellWarning == null) {
        break missingId;
      }

      return new BottomSheetDefaultCurrencyBinding((ConstraintLayout) rootView, cardView, clHeader,
          errorMessage, ivCloseCurrencies, layoutBottomSheet, llFiatSelectWarning, llNoSearchResults,
          rvCurrenciesListBottomSheet, tvFiatSellWarning);
    }
    // getResourceName turns the numeric id into its resource name so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
