/*
 * Wraps the currency-selection dialog layout so callers get typed references to its search field,
 * popup frame, close icon, list, labels and the nested empty-search binding. inflate builds the
 * view tree from R.layout.dialog_select_currency and hands its root to bind. bind looks up each
 * child by id once and stores the results in final fields. bind can also be called on its own with
 * an already inflated root, and it throws when a required child is absent.
 */
package com.dradavia.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.R;

public final class DialogSelectCurrencyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etSearchCurrencies;

  @NonNull
  public final FrameLayout flPopupCurrency;

  @NonNull
  public final ImageView ivCloseDialog;

  /**
   * Holds the wrapper that the nested binding's bind builds over the included view, not the raw
   * view, so that layout's children are reached through this object.
   */
  @NonNull
  public final LayoutEmptySearchCurrenciesBinding layoutCurrenciesEmptySearch;

  /**
   * The only view here that bind does not require: it is null when the bound layout has no view
   * with this id, so callers must check it before use.
   */
  @Nullable
  public final LinearLayout ll7daysCautionLayout;

  @NonNull
  public final RecyclerView rvCurrenciesDialog;

  @NonNull
  public final TextView tvAllCurrenciesLabel;

  @NonNull
  public final TextView tvLabelInfo;

  private DialogSelectCurrencyBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText etSearchCurrencies, @NonNull FrameLayout flPopupCurrency,
      @NonNull ImageView ivCloseDialog,
      @NonNull LayoutEmptySearchCurrenciesBinding layoutCurrenciesEmptySearch,
      @Nullable LinearLayout ll7daysCautionLayout, @NonNull RecyclerView rvCurrenciesDialog,
      @NonNull TextView tvAllCurrenciesLabel, @NonNull TextView tvLabelInfo) {
    this.rootView = rootView;
    this.etSearchCurrencies = etSearchCurrencies;
    this.flPopupCurrency = flPopupCurrency;
    this.ivCloseDialog = ivCloseDialog;
    this.layoutCurrenciesEmptySearch = layoutCurrenciesEmptySearch;
    this.ll7daysCautionLayout = ll7daysCautionLayout;
    this.rvCurrenciesDialog = rvCurrenciesDialog;
    this.tvAllCurrenciesLabel = tvAllCurrenciesLabel;
    this.tvLabelInfo = tvLabelInfo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectCurrencyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectCurrencyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than parent, which is what
    // bind needs; parent, when given, only supplies layout params. When attachToParent is true,
    // parent must be non-null for addView below.
    View root = inflater.inflate(R.layout.dialog_select_currency, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectCurrencyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.etSearchCurrencies;
      EditText etSearchCurrencies = rootView.findViewById(id);
      if (etSearchCurrencies == null) {
        break missingId;
      }

      id = R.id.flPopupCurrency;
      FrameLayout flPopupCurrency = rootView.findViewById(id);
      if (flPopupCurrency == null) {
        break missingId;
      }

      id = R.id.ivCloseDialog;
      ImageView ivCloseDialog = rootView.findViewById(id);
      if (ivCloseDialog == null) {
        break missingId;
      }

      id = R.id.layoutCurrenciesEmptySearch;
      // Looked up as a plain View because it is the root of an included layout; it is wrapped by
      // that layout's binding only after the null check.
      View layoutCurrenciesEmptySearch = rootView.findViewById(id);
      if (layoutCurrenciesEmptySearch == null) {
        break missingId;
      }
      LayoutEmptySearchCurrenciesBinding binding_layoutCurrenciesEmptySearch = LayoutEmptySearchCurrenciesBinding.bind(layoutCurrenciesEmptySearch);

      id = R.id.ll7daysCautionLayout;
      // No null check, so a missing caution layout leaves the local null and binding goes on; id
      // is overwritten by the next lookup, so this view is never reported as missing.
      LinearLayout ll7daysCautionLayout = rootView.findViewById(id);

      id = R.id.rvCurrenciesDialog;
      RecyclerView rvCurrenciesDialog = rootView.findViewById(id);
      if (rvCurrenciesDialog == null) {
        break missingId;
      }

      id = R.id.tvAllCurrenciesLabel;
      TextView tvAllCurrenciesLabel = rootView.findViewById(id);
      if (tvAllCurrenciesLabel == null) {
        break missingId;
      }

      id = R.id.tvLabelInfo;
      TextView tvLabelInfo = rootView.findViewById(id);
      if (tvLabelInfo == null) {
        break missingId;
      }

      // The cast assumes the root is a RelativeLayout; any other root type fails here with
      // ClassCastException even when every child was found.
      return new DialogSelectCurrencyBinding((RelativeLayout) rootView, etSearchCurrencies,
          flPopupCurrency, ivCloseDialog, binding_layoutCurrenciesEmptySearch, ll7daysCautionLayout,
          rvCurrenciesDialog, tvAllCurrenciesLabel, tvLabelInfo);
    }
    // Reached only through a break, with id holding the first failed lookup; getResourceName turns
    // it into a name of the form package:id/entry, so a missing list gives a name ending in
    // :id/rvCurrenciesDialog.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
