/*
 * Gives typed access to the views of the layout_address layout, whose root is a ConstraintLayout
 * holding an EditText, three ImageViews and three TextViews. Both inflate methods end in bind,
 * which looks up each child by id in field order and passes them to the private constructor. The
 * resulting fields never change after that, and getRoot returns the root layout.
 */
package com.dradavia.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.R;

public final class LayoutAddressBinding implements ViewBinding {
    @NonNull
    public final EditText etEnterAddress;
    @NonNull
    public final ImageView ivBackRect;
    @NonNull
    public final ImageView ivClearContact;
    @NonNull
    public final ImageView ivContactIcon;
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView tvContactAddress;
    @NonNull
    public final TextView tvContactName;
    @NonNull
    public final TextView tvTopLabel;

    /**
     * Shorthand for inflating with no parent and no attach; the root then carries no
     * parent-supplied layout params.
     */
    @NonNull
    public static LayoutAddressBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutAddressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is fixed to false, so the returned view is the layout root even when parent
        // is non-null. Attaching is left to the addView call, which throws NullPointerException if
        // attachToParent is true and parent is null.
        View root = inflater.inflate(R.layout.layout_address, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutAddressBinding bind(@NonNull View rootView) {
        // Lookups run in the order etEnterAddress, ivBackRect, ivClearContact, ivContactIcon,
        // tvContactAddress, tvContactName, tvTopLabel, and id is advanced before each one. A
        // missing ivContactIcon therefore leaves id at R.id.ivContactIcon for the message.
        int id = R.id.etEnterAddress;
        EditText etEnterAddress = (EditText) rootView.findViewById(R.id.etEnterAddress);
        if (etEnterAddress != null) {
            id = R.id.ivBackRect;
            ImageView ivBackRect = (ImageView) rootView.findViewById(R.id.ivBackRect);
            if (ivBackRect != null) {
                id = R.id.ivClearContact;
                ImageView ivClearContact = (ImageView) rootView.findViewById(R.id.ivClearContact);
                if (ivClearContact != null) {
                    id = R.id.ivContactIcon;
                    ImageView ivContactIcon = (ImageView) rootView.findViewById(R.id.ivContactIcon);
                    if (ivContactIcon != null) {
                        id = R.id.tvContactAddress;
                        TextView tvContactAddress = (TextView) rootView.findViewById(R.id.tvContactAddress);
                        if (tvContactAddress != null) {
                            id = R.id.tvContactName;
                            TextView tvContactName = (TextView) rootView.findViewById(R.id.tvContactName);
                            if (tvContactName != null) {
                                id = R.id.tvTopLabel;
                                TextView tvTopLabel = (TextView) rootView.findViewById(R.id.tvTopLabel);
                                if (tvTopLabel != null) {
                                    // The root is cast rather than looked up, so it needs no id. A
                                    // root that is not a ConstraintLayout throws
                                    // ClassCastException here, after all seven children were
                                    // found.
                                    return new LayoutAddressBinding((ConstraintLayout) rootView, etEnterAddress, ivBackRect, ivClearContact, ivContactIcon, tvContactAddress, tvContactName, tvTopLabel);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the int id is turned into its
        // package:type/entry resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Private so that instances come only from bind, after every view has been found.
     */
    private LayoutAddressBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etEnterAddress, @NonNull ImageView ivBackRect, @NonNull ImageView ivClearContact, @NonNull ImageView ivContactIcon, @NonNull TextView tvContactAddress, @NonNull TextView tvContactName, @NonNull TextView tvTopLabel) {
        this.rootView = rootView;
        this.etEnterAddress = etEnterAddress;
        this.ivBackRect = ivBackRect;
        this.ivClearContact = ivClearContact;
        this.ivContactIcon = ivContactIcon;
        this.tvContactAddress = tvContactAddress;
        this.tvContactName = tvContactName;
        this.tvTopLabel = tvTopLabel;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
