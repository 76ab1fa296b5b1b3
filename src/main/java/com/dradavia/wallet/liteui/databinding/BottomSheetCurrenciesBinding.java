/*
 * Binds the currencies bottom sheet: a ConstraintLayout root, five directly found child views, the
 * root reused as layoutBottomSheet, and a nested binding for an included empty-search subtree.
 * inflate creates the tree and passes it to bind, which checks each id in turn and only then calls
 * the private constructor, so an object exists only when every lookup succeeded. getRoot and
 * layoutBottomSheet return the same object.
 */
package com.dradavia.wallet.liteui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.liteui.R;
import com.dradavia.wallet.liteui.custom.behavior.BottomSheetRecyclerView;

public final class BottomSheetCurrenciesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ConstraintLayout clHeader;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final EditText etSearchCurrencies;

  @NonNull
  public final ImageView ivCloseCurrencies;

  @NonNull
  public final ConstraintLayout layoutBottomSheet;

  /**
   * Holds a nested binding rather than a View, so the empty-search children are reached through
   * that object's own fields.
   */
  @NonNull
  public final LayoutEmptySearchLiteBinding layoutCurrenciesEmptySearch;

  @NonNull
  public final BottomSheetRecyclerView rvCurrenciesDialog;

  private BottomSheetCurrenciesBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardView, @NonNull ConstraintLayout clHeader,
      @NonNull TextView errorMessage, @NonNull EditText etSearchCurrencies,
      @NonNull ImageView ivCloseCurrencies, @NonNull ConstraintLayout layoutBottomSheet,
      @NonNull LayoutEmptySearchLiteBinding layoutCurrenciesEmptySearch,
      @NonNull BottomSheetRecyclerView rvCurrenciesDialog) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.clHeader = clHeader;
    this.errorMessage = errorMessage;
    this.etSearchCurrencies = etSearchCurrencies;
    this.ivCloseCurrencies = ivCloseCurrencies;
    this.layoutBottomSheet = layoutBottomSheet;
    this.layoutCurrenciesEmptySearch = layoutCurrenciesEmptySearch;
    this.rvCurrenciesDialog = rvCurrenciesDialog;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetCurrenciesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When parent is given it shapes the root's layout params even if attachToParent is false;
   * attachToParent true requires a non-null parent.
   */
  @NonNull
  public static BottomSheetCurrenciesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet_currencies, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetCurrenciesBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.cardView;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      // If clHeader is the first lookup to return null, the block is left with id equal to
      // R.id.clHeader and the later lookups never run.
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

      id = R.id.etSearchCurrencies;
      EditText etSearchCurrencies = rootView.findViewById(id);
      if (etSearchCurrencies == null) {
        break missingId;
      }

      id = R.id.ivCloseCurrencies;
      ImageView ivCloseCurrencies = rootView.findViewById(id);
      if (ivCloseCurrencies == null) {
        break missingId;
      }

      // No lookup is made for layoutBottomSheet, so it can never be the id named in the error; a
      // root that is not a ConstraintLayout fails here with ClassCastException instead.
      ConstraintLayout layoutBottomSheet = (ConstraintLayout) rootView;

      id = R.id.layoutCurrenciesEmptySearch;
      View layoutCurrenciesEmptySearch = rootView.findViewById(id);
      if (layoutCurrenciesEmptySearch == null) {
        break missingId;
      }
      // The included view is handed to LayoutEmptySearchLiteBinding.bind, and the object that call
      // returns is what the field stores.
      LayoutEmptySearchLiteBinding binding_layoutCurrenciesEmptySearch = LayoutEmptySearchLiteBinding.bind(layoutCurrenciesEmptySearch);

      id = R.id.rvCurrenciesDialog;
      BottomSheetRecyclerView rvCurrenciesDialog = rootView.findViewById(id);
      if (rvCurrenciesDialog == null) {
        break missingId;
      }

      return new BottomSheetCurrenciesBinding((ConstraintLayout) rootView, cardView, clHeader,
          errorMessage, etSearchCurrencies, ivCloseCurrencies, layoutBottomSheet,
          binding_layoutCurrenciesEmptySearch, rvCurrenciesDialog);
    }
    // Control reaches here only by a break, so id names the first lookup that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
