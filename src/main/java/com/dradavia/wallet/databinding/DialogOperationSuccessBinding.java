/*
 * Gives typed access to the four views of the dialog_operation_success layout: a TextView named
 * btnSupport, an icon and two labels. inflate builds the tree and passes its root to bind, which
 * looks up each id in order. bind then either throws a NullPointerException naming the first view
 * it cannot find, or returns an instance holding the ConstraintLayout root and the four views.
 */
package com.dradavia.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.R;

public final class DialogOperationSuccessBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView btnSupport;

    @NonNull
    public final ImageView ivIconSuccessRegistration;

    @NonNull
    public final TextView tvLabelCongratulations;

    @NonNull
    public final TextView tvLabelRegistrationSuccessCompleted;

    /**
     * Private; its only caller is bind, once all four lookups have succeeded.
     */
    private DialogOperationSuccessBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView btnSupport, @NonNull ImageView ivIconSuccessRegistration,
            @NonNull TextView tvLabelCongratulations,
            @NonNull TextView tvLabelRegistrationSuccessCompleted) {
        this.rootView = rootView;
        this.btnSupport = btnSupport;
        this.ivIconSuccessRegistration = ivIconSuccessRegistration;
        this.tvLabelCongratulations = tvLabelCongratulations;
        this.tvLabelRegistrationSuccessCompleted = tvLabelRegistrationSuccessCompleted;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogOperationSuccessBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation never attaches directly, so the view handed to bind is the layout's own root even
     * when the caller asks for attachment.
     */
    @NonNull
    public static DialogOperationSuccessBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_operation_success, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The return sits inside the labeled block, so the error code after it runs only when a break
     * has skipped that return.
     */
    @NonNull
    public static DialogOperationSuccessBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.btnSupport;
            TextView btnSupport = rootView.findViewById(id);
            if (btnSupport == null) {
                break missingId;
            }

            id = R.id.ivIconSuccessRegistration;
            ImageView ivIconSuccessRegistration = rootView.findViewById(id);
            if (ivIconSuccessRegistration == null) {
                break missingId;
            }

            id = R.id.tvLabelCongratulations;
            TextView tvLabelCongratulations = rootView.findViewById(id);
            if (tvLabelCongratulations == null) {
                break missingId;
            }

            id = R.id.tvLabelRegistrationSuccessCompleted;
            TextView tvLabelRegistrationSuccessCompleted = rootView.findViewById(id);
            if (tvLabelRegistrationSuccessCompleted == null) {
                break missingId;
            }

            // A root of any type other than ConstraintLayout makes this cast throw a
            // ClassCastException after all lookups have passed.
            return new DialogOperationSuccessBinding((ConstraintLayout) rootView, btnSupport,
                    ivIconSuccessRegistration, tvLabelCongratulations,
                    tvLabelRegistrationSuccessCompleted);
        }
        // Turns the numeric id into its resource name so the exception message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
