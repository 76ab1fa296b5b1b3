/*
 * Binds the views of the currency-choice bottom sheet to typed fields so callers can reach them
 * without repeated lookups. The two inflate overloads build the view tree from
 * R.layout.bottom_sheet_buy_choose_currency and hand its root to bind. bind finds each required
 * child by ID and passes them all to the private constructor. A binding exists only once every
 * required view was found; otherwise bind throws before any object is made. The fields are final,
 * so a binding stays tied to the one view tree it was built from.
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

/**
 * Binding file for bottom sheet to choose currency to buy
 */
public final class BottomSheetBuyChooseCurrencyBinding implements ViewBinding {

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
     * Not looked up by ID: bind assigns the root view itself here, so this is the same instance as
     * rootView.
     */
    @NonNull
    public final ConstraintLayout layoutBottomSheet;
    @NonNull
    public final LinearLayout llNoSearchResults;

    @NonNull
    public final LiquidProgressViewLite progressLoadingCurrency;

    @NonNull
    public final BottomSheetRecyclerView rvCurrenciesListBottomSheet;

    /**
     * Private so that instances come only from bind, which has already checked every argument for
     * null.
     */
    private BottomSheetBuyChooseCurrencyBinding(@NonNull ConstraintLayout rootView,
                                                @NonNull CardView cardView, @NonNull ConstraintLayout clHeader, @NonNull TextView errorMessage,
                                                @NonNull EditText etFindTokensCurrencies, @NonNull ImageView ivCloseCurrencies,
                                                @NonNull ConstraintLayout layoutBottomSheet, @NonNull LinearLayout llNoSearchResults,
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

    /**
     * Inflates with no parent, so the root gets no layout parameters from a container and is left
     * unattached for the caller to place.
     */
    @NonNull
    public static BottomSheetBuyChooseCurrencyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BottomSheetBuyChooseCurrencyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToRoot) {
        // False is passed even when attachToRoot is set, so the inflater uses parent only to build
        // layout parameters and returns the layout root rather than parent; attaching is left to
        // the addView below.
        View root = inflater.inflate(R.layout.bottom_sheet_buy_choose_currency, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BottomSheetBuyChooseCurrencyBinding bind(@NonNull View rootView) {
        // Holds the ID currently being looked up; a failed lookup breaks out with it still on that
        // ID.
        int id;
        // Each null lookup breaks out of this labeled block, so the return at its end runs only
        // when all views were found. For example, if cardView and clHeader are found but
        // errorMessage is not, id equals R.id.errorMessage at the break and the exception names
        // that view.
        missingId:
        {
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

            id = R.id.etFindTokensCurrencies;
            EditText etFindTokensCurrencies = rootView.findViewById(id);
            if (etFindTokensCurrencies == null) {
                break missingId;
            }

            id = R.id.ivCloseCurrencies;
            ImageView ivCloseCurrencies = rootView.findViewById(id);
            if (ivCloseCurrencies == null) {
                break missingId;
            }

            // The root is cast rather than searched, so there is no null check here; a root that
            // is not a ConstraintLayout throws ClassCastException instead of the missing-view
            // error.
            ConstraintLayout layoutBottomSheet = (ConstraintLayout) rootView;

            id = R.id.llNoSearchResults;
            LinearLayout llNoSearchResults = rootView.findViewById(id);
            if (llNoSearchResults == null) {
                break missingId;
            }

            id = R.id.progressLoadingCurrency;
            LiquidProgressViewLite progressLoadingCurrency = rootView.findViewById(id);
            if (progressLoadingCurrency == null) {
                break missingId;
            }

            id = R.id.rvCurrenciesListBottomSheet;
            BottomSheetRecyclerView rvCurrenciesListBottomSheet = rootView.findViewById(id);
            if (rvCurrenciesListBottomSheet == null) {
                break missingId;
            }

            return new BottomSheetBuyChooseCurrencyBinding((ConstraintLayout) rootView, cardView,
                    clHeader, errorMessage, etFindTokensCurrencies,
                    ivCloseCurrencies, layoutBottomSheet, llNoSearchResults,
                    progressLoadingCurrency, rvCurrenciesListBottomSheet);
        }
        // getResourceName gives the package:type/entry name of the failing ID for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
