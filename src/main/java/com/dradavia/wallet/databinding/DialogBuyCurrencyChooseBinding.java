/*
 * Binds the views of the dialog_buy_currency_choose layout to typed fields so callers reach them
 * without repeated lookups. Either inflate overload inflates the layout and hands its root to
 * bind. bind finds each required child by id, wraps the included empty-search layout in its own
 * binding and passes them all to the private constructor. Because bind is the only place an
 * instance is built, every field of a returned binding refers to a view that was found; a missing
 * one ends in an exception rather than a half-filled object.
 */
package com.dradavia.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.R;
import com.dradavia.wallet.ui.custom.shimmer.ShimmerListLayout;

public final class DialogBuyCurrencyChooseBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, whose return type is narrowed from View to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etSearchCurrenciesDialog;

  @NonNull
  public final ImageView ivCloseSimpleCurrencyChooseDialog;

  /**
   * Typed as the nested binding of the included layout rather than as a View, so the empty-search
   * views are reached through it.
   */
  @NonNull
  public final LayoutEmptySearchCurrenciesBinding layoutSelectCryptoCurrencyEmptySearch;

  @NonNull
  public final ShimmerListLayout progressChooseCurrency;

  @NonNull
  public final RecyclerView rvDialogSimpleCurrencyChoose;

  @NonNull
  public final TextView tvLabelDefaultCurrency;

  private DialogBuyCurrencyChooseBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText etSearchCurrenciesDialog,
      @NonNull ImageView ivCloseSimpleCurrencyChooseDialog,
      @NonNull LayoutEmptySearchCurrenciesBinding layoutSelectCryptoCurrencyEmptySearch,
      @NonNull ShimmerListLayout progressChooseCurrency,
      @NonNull RecyclerView rvDialogSimpleCurrencyChoose,
      @NonNull TextView tvLabelDefaultCurrency) {
    this.rootView = rootView;
    this.etSearchCurrenciesDialog = etSearchCurrenciesDialog;
    this.ivCloseSimpleCurrencyChooseDialog = ivCloseSimpleCurrencyChooseDialog;
    this.layoutSelectCryptoCurrencyEmptySearch = layoutSelectCryptoCurrencyEmptySearch;
    this.progressChooseCurrency = progressChooseCurrency;
    this.rvDialogSimpleCurrencyChoose = rvDialogSimpleCurrencyChoose;
    this.tvLabelDefaultCurrency = tvLabelDefaultCurrency;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent: the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static DialogBuyCurrencyChooseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBuyCurrencyChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false so that the returned root is the layout itself and
    // not the parent. A non-null parent still supplies layout params, and addView below does any
    // attaching, which is why attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_buy_currency_choose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBuyCurrencyChooseBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.etSearchCurrenciesDialog;
      EditText etSearchCurrenciesDialog = rootView.findViewById(id);
      if (etSearchCurrenciesDialog == null) {
        break missingId;
      }

      id = R.id.ivCloseSimpleCurrencyChooseDialog;
      ImageView ivCloseSimpleCurrencyChooseDialog = rootView.findViewById(id);
      if (ivCloseSimpleCurrencyChooseDialog == null) {
        break missingId;
      }

      id = R.id.layoutSelectCryptoCurrencyEmptySearch;
      View layoutSelectCryptoCurrencyEmptySearch = rootView.findViewById(id);
      if (layoutSelectCryptoCurrencyEmptySearch == null) {
        break missingId;
      }
      // Reached only after the included root was found; the nested bind then resolves that
      // layout's own children.
      LayoutEmptySearchCurrenciesBinding binding_layoutSelectCryptoCurrencyEmptySearch = LayoutEmptySearchCurrenciesBinding.bind(layoutSelectCryptoCurrencyEmptySearch);

      id = R.id.progressChooseCurrency;
      ShimmerListLayout progressChooseCurrency = rootView.findViewById(id);
      if (progressChooseCurrency == null) {
        break missingId;
      }

      id = R.id.rvDialogSimpleCurrencyChoose;
      RecyclerView rvDialogSimpleCurrencyChoose = rootView.findViewById(id);
      if (rvDialogSimpleCurrencyChoose == null) {
        break missingId;
      }

      id = R.id.tvLabelDefaultCurrency;
      TextView tvLabelDefaultCurrency = rootView.findViewById(id);
      if (tvLabelDefaultCurrency == null) {
        break missingId;
      }

      // The cast requires the bound root to be a RelativeLayout; binding a view of another type
      // throws ClassCastException here.
      return new DialogBuyCurrencyChooseBinding((RelativeLayout) rootView, etSearchCurrenciesDialog,
          ivCloseSimpleCurrencyChooseDialog, binding_layoutSelectCryptoCurrencyEmptySearch,
          progressChooseCurrency, rvDialogSimpleCurrencyChoose, tvLabelDefaultCurrency);
    }
    // At this point id still holds the failed lookup: if progressChooseCurrency were absent, id
    // would be R.id.progressChooseCurrency and getResourceName would give a name of the form
    // package:id/progressChooseCurrency for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
