/*
 * Holds the views of the dialog_operation_failure layout: btnAction and btnCancel (both plain
 * TextViews), a warning icon, a Space, a description and a title. inflate creates the tree and
 * passes it to bind, which verifies all six ids in the fixed order below. The first missing id is
 * reported by name in a NullPointerException. Otherwise, the root (cast to ConstraintLayout) and
 * the six views are stored in a new instance.
 */
package com.dradavia.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.R;

public final class DialogOperationFailureBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed as TextView, not Button, so only TextView methods are available through this field
     * without a cast.
     */
    @NonNull
    public final TextView btnAction;

    @NonNull
    public final TextView btnCancel;

    @NonNull
    public final ImageView ivCancelTransactionWarning;

    /**
     * A Space draws nothing, but its id must still be present in the layout because bind treats it
     * as required.
     */
    @NonNull
    public final Space spaceResultDialog;

    @NonNull
    public final TextView tvFailureOperationDescription;

    @NonNull
    public final TextView tvFailureOperationTitle;

    private DialogOperationFailureBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView btnAction, @NonNull TextView btnCancel,
            @NonNull ImageView ivCancelTransactionWarning, @NonNull Space spaceResultDialog,
            @NonNull TextView tvFailureOperationDescription,
            @NonNull TextView tvFailureOperationTitle) {
        this.rootView = rootView;
        this.btnAction = btnAction;
        this.btnCancel = btnCancel;
        this.ivCancelTransactionWarning = ivCancelTransactionWarning;
        this.spaceResultDialog = spaceResultDialog;
        this.tvFailureOperationDescription = tvFailureOperationDescription;
        this.tvFailureOperationTitle = tvFailureOperationTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogOperationFailureBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * If attachToParent is true, parent must be non-null because addView is called on it; with
     * false, the parent may be null.
     */
    @NonNull
    public static DialogOperationFailureBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_operation_failure, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Example: with ivCancelTransactionWarning absent, btnAction and btnCancel are found, id is
     * set to the warning icon's id, the block is left, and that id is named in the exception.
     */
    @NonNull
    public static DialogOperationFailureBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.btnAction;
            TextView btnAction = rootView.findViewById(id);
            if (btnAction == null) {
                break missingId;
            }

            id = R.id.btnCancel;
            TextView btnCancel = rootView.findViewById(id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.ivCancelTransactionWarning;
            ImageView ivCancelTransactionWarning = rootView.findViewById(id);
            if (ivCancelTransactionWarning == null) {
                break missingId;
            }

            id = R.id.spaceResultDialog;
            Space spaceResultDialog = rootView.findViewById(id);
            if (spaceResultDialog == null) {
                break missingId;
            }

            id = R.id.tvFailureOperationDescription;
            TextView tvFailureOperationDescription = rootView.findViewById(id);
            if (tvFailureOperationDescription == null) {
                break missingId;
            }

            id = R.id.tvFailureOperationTitle;
            TextView tvFailureOperationTitle = rootView.findViewById(id);
            if (tvFailureOperationTitle == null) {
                break missingId;
            }

            return new DialogOperationFailureBinding((ConstraintLayout) rootView, btnAction,
                    btnCancel, ivCancelTransactionWarning, spaceResultDialog,
                    tvFailureOperationDescription, tvFailureOperationTitle);
        }
        // Reached only after a break, so id still holds the value assigned just before the lookup
        // that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
