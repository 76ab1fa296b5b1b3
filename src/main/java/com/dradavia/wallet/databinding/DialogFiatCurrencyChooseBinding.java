/*
 * Wraps the views of the dialog_fiat_currency_choose layout, including a ConstraintLayout Barrier,
 * in one object with public final fields. inflate produces the tree, and bind locates the barrier,
 * the close icon, the list and the default-currency label in that order. The first missing view
 * stops the checks and is reported by name in a NullPointerException. On success, bind returns a
 * binding whose root is cast to ConstraintLayout.
 */
package com.dradavia.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.R;

public final class DialogFiatCurrencyChooseBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A Barrier is a non-drawing ConstraintLayout helper that takes the outermost edge of the
     * views it references. It still has an id, and bind requires it like any visible child.
     */
    @NonNull
    public final Barrier barrierSimpleCurrencyChooseDialog;

    @NonNull
    public final ImageView ivCloseSimpleCurrencyChooseDialog;

    @NonNull
    public final RecyclerView rvDialogSimpleCurrencyChoose;

    @NonNull
    public final TextView tvLabelDefaultCurrency;

    /**
     * Receives only references that bind has already checked, so the fields can be final and
     * non-null.
     */
    private DialogFiatCurrencyChooseBinding(@NonNull ConstraintLayout rootView,
            @NonNull Barrier barrierSimpleCurrencyChooseDialog,
            @NonNull ImageView ivCloseSimpleCurrencyChooseDialog,
            @NonNull RecyclerView rvDialogSimpleCurrencyChoose,
            @NonNull TextView tvLabelDefaultCurrency) {
        this.rootView = rootView;
        this.barrierSimpleCurrencyChooseDialog = barrierSimpleCurrencyChooseDialog;
        this.ivCloseSimpleCurrencyChooseDialog = ivCloseSimpleCurrencyChooseDialog;
        this.rvDialogSimpleCurrencyChoose = rvDialogSimpleCurrencyChoose;
        this.tvLabelDefaultCurrency = tvLabelDefaultCurrency;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Without a parent, the root gets no LayoutParams from its XML until it is attached to a
     * container.
     */
    @NonNull
    public static DialogFiatCurrencyChooseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogFiatCurrencyChooseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_fiat_currency_choose, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup is independent. A layout missing both the list and the label reports only
     * rvDialogSimpleCurrencyChoose, the earlier of the two.
     */
    @NonNull
    public static DialogFiatCurrencyChooseBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.barrierSimpleCurrencyChooseDialog;
            Barrier barrierSimpleCurrencyChooseDialog = rootView.findViewById(id);
            if (barrierSimpleCurrencyChooseDialog == null) {
                break missingId;
            }

            id = R.id.ivCloseSimpleCurrencyChooseDialog;
            ImageView ivCloseSimpleCurrencyChooseDialog = rootView.findViewById(id);
            if (ivCloseSimpleCurrencyChooseDialog == null) {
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

            return new DialogFiatCurrencyChooseBinding((ConstraintLayout) rootView,
                    barrierSimpleCurrencyChooseDialog, ivCloseSimpleCurrencyChooseDialog,
                    rvDialogSimpleCurrencyChoose, tvLabelDefaultCurrency);
        }
        // An id that the resources cannot name makes getResourceName throw
        // Resources.NotFoundException before the NullPointerException is built.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
