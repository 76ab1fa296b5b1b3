/*
 * Binds the dialog_select_crypto_currency layout: a RelativeLayout root with a search EditText, a
 * close ImageView, a ShimmerListLayout, a RecyclerView, a label TextView and a nested
 * LayoutEmptySearchCurrenciesBinding for an included view. Either inflate method inflates the
 * layout and calls bind. bind looks up the children by id in field order, wraps the included view
 * in its own binding and builds the instance through the private constructor. The first lookup
 * that comes back null ends the search and becomes a NullPointerException naming that id.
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

public final class DialogSelectCryptoCurrencyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LayoutEmptySearchCurrenciesBinding layoutSelectCryptoCurrencyEmptySearch;

  /**
   * Declared as ShimmerListLayout; bind finds it under R.id.progressBar and returns it with that
   * type.
   */
  @NonNull
  public final ShimmerListLayout progressBar;

  @NonNull
  public final RecyclerView rvCryptoCurrencies;

  @NonNull
  public final TextView tvLabel;

  private DialogSelectCryptoCurrencyBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText etSearch, @NonNull ImageView ivClose,
      @NonNull LayoutEmptySearchCurrenciesBinding layoutSelectCryptoCurrencyEmptySearch,
      @NonNull ShimmerListLayout progressBar, @NonNull RecyclerView rvCryptoCurrencies,
      @NonNull TextView tvLabel) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.ivClose = ivClose;
    this.layoutSelectCryptoCurrencyEmptySearch = layoutSelectCryptoCurrencyEmptySearch;
    this.progressBar = progressBar;
    this.rvCryptoCurrencies = rvCryptoCurrencies;
    this.tvLabel = tvLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectCryptoCurrencyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectCryptoCurrencyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout parameters during inflation. Attaching is a
    // separate addView step that requires parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_select_crypto_currency, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectCryptoCurrencyBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.etSearch;
      EditText etSearch = rootView.findViewById(id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.layoutSelectCryptoCurrencyEmptySearch;
      // Held as a plain View because only LayoutEmptySearchCurrenciesBinding.bind, called after
      // the null check, turns it into the nested binding.
      View layoutSelectCryptoCurrencyEmptySearch = rootView.findViewById(id);
      if (layoutSelectCryptoCurrencyEmptySearch == null) {
        break missingId;
      }
      LayoutEmptySearchCurrenciesBinding binding_layoutSelectCryptoCurrencyEmptySearch = LayoutEmptySearchCurrenciesBinding.bind(layoutSelectCryptoCurrencyEmptySearch);

      // The nested binding is built before the remaining lookups, so a later missing view discards
      // it along with the partial results.
      id = R.id.progressBar;
      ShimmerListLayout progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvCryptoCurrencies;
      RecyclerView rvCryptoCurrencies = rootView.findViewById(id);
      if (rvCryptoCurrencies == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      TextView tvLabel = rootView.findViewById(id);
      if (tvLabel == null) {
        break missingId;
      }

      return new DialogSelectCryptoCurrencyBinding((RelativeLayout) rootView, etSearch, ivClose,
          binding_layoutSelectCryptoCurrencyEmptySearch, progressBar, rvCryptoCurrencies, tvLabel);
    }
    // For example, with etSearch and ivClose present but no included empty-search view, id is
    // R.id.layoutSelectCryptoCurrencyEmptySearch at this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
