/*
 * Binds the dialog_exchange_receive layout: a close icon, a search field, a list, a label and two
 * included layouts, each of which gets a binding of its own. inflate builds the tree and passes
 * its root to bind. bind checks each required id in order and hands the two included roots to the
 * bind methods of LayoutEmptySearchWalletsBinding and LayoutShimmerExchangeSendDialogBinding. It
 * then either builds an instance from the results or throws a NullPointerException for the first
 * id it cannot find.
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

public final class DialogExchangeReceiveBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView close;

    @NonNull
    public final EditText etSearchCurrency;

    /**
     * A binding for the included empty-search layout rather than its bare View, so that layout's
     * children are reached through this object's fields.
     */
    @NonNull
    public final LayoutEmptySearchWalletsBinding layoutSelectCurrencyEmptySearch;

    @NonNull
    public final RecyclerView rvExchangeCurrenciesList;

    /**
     * Likewise the binding of the included shimmer layout, created during bind.
     */
    @NonNull
    public final LayoutShimmerExchangeSendDialogBinding shimmerExchangeSendSelectCurrencySend;

    @NonNull
    public final TextView tvLabelSelectProvider;

    private DialogExchangeReceiveBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView close, @NonNull EditText etSearchCurrency,
            @NonNull LayoutEmptySearchWalletsBinding layoutSelectCurrencyEmptySearch,
            @NonNull RecyclerView rvExchangeCurrenciesList,
            @NonNull LayoutShimmerExchangeSendDialogBinding shimmerExchangeSendSelectCurrencySend,
            @NonNull TextView tvLabelSelectProvider) {
        this.rootView = rootView;
        this.close = close;
        this.etSearchCurrency = etSearchCurrency;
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
    public static DialogExchangeReceiveBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates detached using the parent's LayoutParams, adds the view manually only when
     * attachToParent is true, then binds. A true flag with a null parent fails at addView.
     */
    @NonNull
    public static DialogExchangeReceiveBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_exchange_receive, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogExchangeReceiveBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.close;
            ImageView close = rootView.findViewById(id);
            if (close == null) {
                break missingId;
            }

            id = R.id.etSearchCurrency;
            EditText etSearchCurrency = rootView.findViewById(id);
            if (etSearchCurrency == null) {
                break missingId;
            }

            id = R.id.layoutSelectCurrencyEmptySearch;
            // Kept as a plain View at first, since only LayoutEmptySearchWalletsBinding decides
            // what that layout's root and children must be.
            View layoutSelectCurrencyEmptySearch = rootView.findViewById(id);
            if (layoutSelectCurrencyEmptySearch == null) {
                break missingId;
            }
            // The nested bind runs before the later lookups. Any failure inside it ends this
            // method before rvExchangeCurrenciesList, the shimmer include and
            // tvLabelSelectProvider are checked.
            LayoutEmptySearchWalletsBinding binding_layoutSelectCurrencyEmptySearch = LayoutEmptySearchWalletsBinding.bind(layoutSelectCurrencyEmptySearch);

            id = R.id.rvExchangeCurrenciesList;
            RecyclerView rvExchangeCurrenciesList = rootView.findViewById(id);
            if (rvExchangeCurrenciesList == null) {
                break missingId;
            }

            id = R.id.shimmerExchangeSendSelectCurrencySend;
            View shimmerExchangeSendSelectCurrencySend = rootView.findViewById(id);
            if (shimmerExchangeSendSelectCurrencySend == null) {
                break missingId;
            }
            // Same pattern for the shimmer include; its binding, not the raw View, goes to the
            // constructor.
            LayoutShimmerExchangeSendDialogBinding binding_shimmerExchangeSendSelectCurrencySend = LayoutShimmerExchangeSendDialogBinding.bind(shimmerExchangeSendSelectCurrencySend);

            id = R.id.tvLabelSelectProvider;
            TextView tvLabelSelectProvider = rootView.findViewById(id);
            if (tvLabelSelectProvider == null) {
                break missingId;
            }

            // The cast requires the root to be a RelativeLayout. The two include arguments are the
            // nested bindings created above, not the Views found by id.
            return new DialogExchangeReceiveBinding((RelativeLayout) rootView, close, etSearchCurrency, binding_layoutSelectCurrencyEmptySearch, rvExchangeCurrenciesList, binding_shimmerExchangeSendSelectCurrencySend, tvLabelSelectProvider);
        }
        // If the id has no entry in these resources, getResourceName throws
        // Resources.NotFoundException, and the NullPointerException is never built.
        String missingId = rootView.getResources().getResourceName(id);
        // The message carries the resource name in package:type/entry form, for example
        // "com.dradavia.wallet:id/close", not the number.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
