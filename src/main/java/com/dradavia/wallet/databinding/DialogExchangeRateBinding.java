/*
 * Holds typed references to the views of the dialog_exchange_rate layout, so callers reach them
 * without repeated lookups. Both inflate overloads build the view tree and hand its root to bind,
 * which looks up each of six required children by id. bind then either throws a
 * NullPointerException naming the first child it cannot find, or wraps the root and the six
 * children in a new instance that keeps no other state.
 */
package com.dradavia.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.R;

public final class DialogExchangeRateBinding implements ViewBinding {
    /**
     * Root of the inflated tree, exposed through getRoot as the ViewBinding contract requires
     * rather than as a public field.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ConstraintLayout ccBottomContainer;

    @NonNull
    public final ConstraintLayout clTopContainer;

    @NonNull
    public final ImageView ivCloseDialog;

    @NonNull
    public final ImageView ivWarning;

    @NonNull
    public final RecyclerView rvRates;

    @NonNull
    public final TextView tvWarningTitle;

    /**
     * Private so that instances come only from bind, after every argument has passed its null
     * check.
     */
    private DialogExchangeRateBinding(@NonNull RelativeLayout rootView,
            @NonNull ConstraintLayout ccBottomContainer,
            @NonNull ConstraintLayout clTopContainer, @NonNull ImageView ivCloseDialog,
            @NonNull ImageView ivWarning, @NonNull RecyclerView rvRates,
            @NonNull TextView tvWarningTitle) {
        this.rootView = rootView;
        this.ccBottomContainer = ccBottomContainer;
        this.clTopContainer = clTopContainer;
        this.ivCloseDialog = ivCloseDialog;
        this.ivWarning = ivWarning;
        this.rvRates = rvRates;
        this.tvWarningTitle = tvWarningTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root's layout attributes from XML are not turned into
     * LayoutParams until the caller adds the view to some container.
     */
    @NonNull
    public static DialogExchangeRateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent, when given, only supplies LayoutParams during inflation, and the view is added
     * afterward by hand. Passing true with a null parent fails at addView.
     */
    @NonNull
    public static DialogExchangeRateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_exchange_rate, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Searches the whole subtree under rootView in the order below. If both rvRates and
     * tvWarningTitle were absent, the block is left at rvRates and the message names only that id.
     * A root that is not a RelativeLayout passes every lookup and then fails the cast with a
     * ClassCastException.
     */
    @NonNull
    public static DialogExchangeRateBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.ccBottomContainer;
            ConstraintLayout ccBottomContainer = rootView.findViewById(id);
            if (ccBottomContainer == null) {
                break missingId;
            }

            id = R.id.clTopContainer;
            ConstraintLayout clTopContainer = rootView.findViewById(id);
            if (clTopContainer == null) {
                break missingId;
            }

            id = R.id.ivCloseDialog;
            ImageView ivCloseDialog = rootView.findViewById(id);
            if (ivCloseDialog == null) {
                break missingId;
            }

            id = R.id.ivWarning;
            ImageView ivWarning = rootView.findViewById(id);
            if (ivWarning == null) {
                break missingId;
            }

            id = R.id.rvRates;
            RecyclerView rvRates = rootView.findViewById(id);
            if (rvRates == null) {
                break missingId;
            }

            id = R.id.tvWarningTitle;
            TextView tvWarningTitle = rootView.findViewById(id);
            if (tvWarningTitle == null) {
                break missingId;
            }

            return new DialogExchangeRateBinding((RelativeLayout) rootView, ccBottomContainer,
                    clTopContainer, ivCloseDialog, ivWarning, rvRates, tvWarningTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
