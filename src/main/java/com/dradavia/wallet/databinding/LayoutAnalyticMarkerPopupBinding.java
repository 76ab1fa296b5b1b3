/*
 * Gives typed access to the two children of layout_analytic_marker_popup: an arrow ImageView and a
 * label TextView under a ConstraintLayout root. inflate wraps bind, bind finds both children and
 * builds the binding through the private constructor, and getRoot returns the root.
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

public final class LayoutAnalyticMarkerPopupBinding implements ViewBinding {
    @NonNull
    public final ImageView ivDirectionArrowBubble;
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView tvLabelBubble;

    @NonNull
    public static LayoutAnalyticMarkerPopupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutAnalyticMarkerPopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so the layout root is returned. addView attaches only when
        // asked, and a true flag with a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.layout_analytic_marker_popup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutAnalyticMarkerPopupBinding bind(@NonNull View rootView) {
        // The arrow is looked up first. If it is missing, the throw reports ivDirectionArrowBubble
        // and the label is never searched.
        int id = R.id.ivDirectionArrowBubble;
        ImageView ivDirectionArrowBubble = (ImageView) rootView.findViewById(R.id.ivDirectionArrowBubble);
        if (ivDirectionArrowBubble != null) {
            id = R.id.tvLabelBubble;
            TextView tvLabelBubble = (TextView) rootView.findViewById(R.id.tvLabelBubble);
            if (tvLabelBubble != null) {
                return new LayoutAnalyticMarkerPopupBinding((ConstraintLayout) rootView, ivDirectionArrowBubble, tvLabelBubble);
            }
        }
        // Reached only when one of the two lookups returned null; the message carries the resource
        // name of that id.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    private LayoutAnalyticMarkerPopupBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivDirectionArrowBubble, @NonNull TextView tvLabelBubble) {
        this.rootView = rootView;
        this.ivDirectionArrowBubble = ivDirectionArrowBubble;
        this.tvLabelBubble = tvLabelBubble;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
