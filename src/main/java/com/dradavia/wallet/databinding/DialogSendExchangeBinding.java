/*
 * Binds the send/exchange currency dialog layout and exposes its search field, close icon,
 * currency list and label. It also holds two nested bindings, one for an empty-search view and one
 * for a shimmer placeholder. inflate builds R.layout.dialog_send_exchange and forwards its root to
 * bind. bind looks up each child by id in a fixed order and either returns a complete binding or
 * throws, naming the first missing view.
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

public final class DialogSendExchangeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etSearchCurrency;

  @NonNull
  public final ImageView ivCloseDialogSelectCurrency;

  /**
   * Same wrapper type that DialogSelectWalletBinding uses for its empty-search view, so both
   * dialogs expose the same fields for it.
   */
  @NonNull
  public final LayoutEmptySearchWalletsBinding layoutSelectCurrencyEmptySearch;

  @NonNull
  public final RecyclerView rvExchangeCurrenciesList;

  /**
   * Wrapper produced by LayoutShimmerExchangeSendDialogBinding.bind over the included shimmer
   * view; its children are reached through this object.
   */
  @NonNull
  public final LayoutShimmerExchangeSendDialogBinding shimmerExchangeSendSelectCurrencySend;

  @NonNull
  public final TextView tvLabelSelectProvider;

  private DialogSendExchangeBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText etSearchCurrency, @NonNull ImageView ivCloseDialogSelectCurrency,
      @NonNull LayoutEmptySearchWalletsBinding layoutSelectCurrencyEmptySearch,
      @NonNull RecyclerView rvExchangeCurrenciesList,
      @NonNull LayoutShimmerExchangeSendDialogBinding shimmerExchangeSendSelectCurrencySend,
      @NonNull TextView tvLabelSelectProvider) {
    this.rootView = rootView;
    this.etSearchCurrency = etSearchCurrency;
    this.ivCloseDialogSelectCurrency = ivCloseDialogSelectCurrency;
    this.layoutSelectCurrencyEmptySearch = layoutSelectCurrencyEmptySearch;
    this.rvExchangeCurrenciesList = rvExchangeCurrenciesList;
    this.shimmerExchangeSendSelectCurrencySend = shimmerExchangeSendSelectCurrencySend;
    this.tvLabelSelectProvider = tvLabelSelectProvider;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSendExchangeBinding inflate(@NonNull LayoutInflater inflater) {
    // Short form with no parent and no attaching, so the caller decides where the returned root
    // goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSendExchangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, inflate returns the layout's root, not parent, which is what bind needs
    // to cast and search; parent only shapes the root's layout params.
    View root = inflater.inflate(R.layout.dialog_send_exchange, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSendExchangeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.etSearchCurrency;
      EditText etSearchCurrency = rootView.findViewById(id);
      if (etSearchCurrency == null) {
        break missingId;
      }

      id = R.id.ivCloseDialogSelectCurrency;
      ImageView ivCloseDialogSelectCurrency = rootView.findViewById(id);
      if (ivCloseDialogSelectCurrency == null) {
        break missingId;
      }

      id = R.id.layoutSelectCurrencyEmptySearch;
      View layoutSelectCurrencyEmptySearch = rootView.findViewById(id);
      if (layoutSelectCurrencyEmptySearch == null) {
        break missingId;
      }
      LayoutEmptySearchWalletsBinding binding_layoutSelectCurrencyEmptySearch = LayoutEmptySearchWalletsBinding.bind(layoutSelectCurrencyEmptySearch);

      id = R.id.rvExchangeCurrenciesList;
      RecyclerView rvExchangeCurrenciesList = rootView.findViewById(id);
      if (rvExchangeCurrenciesList == null) {
        break missingId;
      }

      id = R.id.shimmerExchangeSendSelectCurrencySend;
      // The second included layout follows the same steps as the empty-search view: null check
      // first, then wrap, so a missing include is reported by its own id.
      View shimmerExchangeSendSelectCurrencySend = rootView.findViewById(id);
      if (shimmerExchangeSendSelectCurrencySend == null) {
        break missingId;
      }
      LayoutShimmerExchangeSendDialogBinding binding_shimmerExchangeSendSelectCurrencySend = LayoutShimmerExchangeSendDialogBinding.bind(shimmerExchangeSendSelectCurrencySend);

      id = R.id.tvLabelSelectProvider;
      TextView tvLabelSelectProvider = rootView.findViewById(id);
      if (tvLabelSelectProvider == null) {
        break missingId;
      }

      // Argument order must match the private constructor's parameters; two of these arguments are
      // nested bindings, not raw views.
      return new DialogSendExchangeBinding((RelativeLayout) rootView, etSearchCurrency,
          ivCloseDialogSelectCurrency, binding_layoutSelectCurrencyEmptySearch,
          rvExchangeCurrenciesList, binding_shimmerExchangeSendSelectCurrencySend,
          tvLabelSelectProvider);
    }
    // If the shimmer include is absent, id still equals R.id.shimmerExchangeSendSelectCurrencySend
    // and getResourceName gives a name ending in :id/shimmerExchangeSendSelectCurrencySend, thrown
    // as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
