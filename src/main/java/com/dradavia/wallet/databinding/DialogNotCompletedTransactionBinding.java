/*
 * Collects the views of the dialog_not_completed_transaction layout, whose LinearLayout root holds
 * two buttons, an icon, a message and a title. inflate builds that tree, and bind checks each of
 * the five child ids in turn. bind either throws a NullPointerException named after the first id
 * it cannot find, or returns an instance storing the root and all five children.
 */
package com.dradavia.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.R;

public final class DialogNotCompletedTransactionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Cancel and complete are separate Button fields; any click handling is attached by whoever
     * holds the binding, not in this class.
     */
    @NonNull
    public final Button btnNotCompletedTrCancel;

    @NonNull
    public final Button btnNotCompletedTrComplete;

    @NonNull
    public final ImageView ivNotCompletedTrIcon;

    @NonNull
    public final TextView tvNotCompletedTrMessage;

    @NonNull
    public final TextView tvNotCompletedTrTitle;

    private DialogNotCompletedTransactionBinding(@NonNull LinearLayout rootView,
            @NonNull Button btnNotCompletedTrCancel, @NonNull Button btnNotCompletedTrComplete,
            @NonNull ImageView ivNotCompletedTrIcon, @NonNull TextView tvNotCompletedTrMessage,
            @NonNull TextView tvNotCompletedTrTitle) {
        this.rootView = rootView;
        this.btnNotCompletedTrCancel = btnNotCompletedTrCancel;
        this.btnNotCompletedTrComplete = btnNotCompletedTrComplete;
        this.ivNotCompletedTrIcon = ivNotCompletedTrIcon;
        this.tvNotCompletedTrMessage = tvNotCompletedTrMessage;
        this.tvNotCompletedTrTitle = tvNotCompletedTrTitle;
    }

    /**
     * Declared as LinearLayout rather than plain View, so callers can use layout-specific methods
     * without a cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for inflate(inflater, null, false). The view comes back unattached and without
     * LayoutParams from its XML root.
     */
    @NonNull
    public static DialogNotCompletedTransactionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is told not to attach, because with attachment it would return the parent
     * instead of the layout root, which bind could not use. The view is added by hand afterward.
     */
    @NonNull
    public static DialogNotCompletedTransactionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_not_completed_transaction, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups follow field order. A layout missing only tvNotCompletedTrTitle passes four checks
     * and then fails on that last id.
     */
    @NonNull
    public static DialogNotCompletedTransactionBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.btnNotCompletedTrCancel;
            Button btnNotCompletedTrCancel = rootView.findViewById(id);
            if (btnNotCompletedTrCancel == null) {
                break missingId;
            }

            id = R.id.btnNotCompletedTrComplete;
            Button btnNotCompletedTrComplete = rootView.findViewById(id);
            if (btnNotCompletedTrComplete == null) {
                break missingId;
            }

            id = R.id.ivNotCompletedTrIcon;
            ImageView ivNotCompletedTrIcon = rootView.findViewById(id);
            if (ivNotCompletedTrIcon == null) {
                break missingId;
            }

            id = R.id.tvNotCompletedTrMessage;
            TextView tvNotCompletedTrMessage = rootView.findViewById(id);
            if (tvNotCompletedTrMessage == null) {
                break missingId;
            }

            id = R.id.tvNotCompletedTrTitle;
            TextView tvNotCompletedTrTitle = rootView.findViewById(id);
            if (tvNotCompletedTrTitle == null) {
                break missingId;
            }

            // Requires the root to be a LinearLayout, matching getRoot's declared return type.
            return new DialogNotCompletedTransactionBinding((LinearLayout) rootView,
                    btnNotCompletedTrCancel, btnNotCompletedTrComplete, ivNotCompletedTrIcon,
                    tvNotCompletedTrMessage, tvNotCompletedTrTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
