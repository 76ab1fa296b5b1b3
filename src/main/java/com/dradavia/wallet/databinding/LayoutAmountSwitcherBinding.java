/*
 * Gives typed access to the views of layout_amount_switcher. These are main and second amount
 * texts, an error text, a Max button, two switch icons and two Barriers, all under a
 * ConstraintLayout root. bind looks up the required children by id in a fixed order, treats the
 * root itself as clRoot, and passes everything to the private constructor. The two inflate methods
 * are thin wrappers that end in bind, and getRoot returns the root.
 */
package com.dradavia.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.R;

public final class LayoutAmountSwitcherBinding implements ViewBinding {
    @NonNull
    public final Barrier brMax;
    @NonNull
    public final Barrier brSwitch;
    @NonNull
    public final Button btnMax;
    /**
     * Same object as rootView: bind casts the root once and passes it for both, so clRoot is the
     * public handle to the layout that getRoot also returns.
     */
    @NonNull
    public final ConstraintLayout clRoot;
    @NonNull
    public final ImageView ivSwitchAmount;
    @NonNull
    public final ImageView ivSwitchEditableMode;
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final View roundCornersStateEditModeLite;
    @NonNull
    public final TextView tvError;
    @NonNull
    public final TextView tvMainAmount;
    @NonNull
    public final TextView tvSecondAmount;

    /**
     * Delegates with no parent and no attach, so the root gets no parent-supplied layout params.
     */
    @NonNull
    public static LayoutAmountSwitcherBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutAmountSwitcherBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is fixed to false so the inflated root, not the parent, is returned and
        // then bound. Attaching happens only through addView, which throws NullPointerException
        // when attachToParent is true and parent is null.
        View root = inflater.inflate(R.layout.layout_amount_switcher, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutAmountSwitcherBinding bind(@NonNull View rootView) {
        // id tracks the view being sought. If brMax, brSwitch and btnMax are found but
        // ivSwitchAmount is not, id holds R.id.ivSwitchAmount when the chain falls through, and
        // the message names that id.
        int id = R.id.brMax;
        Barrier brMax = (Barrier) rootView.findViewById(R.id.brMax);
        if (brMax != null) {
            id = R.id.brSwitch;
            Barrier brSwitch = (Barrier) rootView.findViewById(R.id.brSwitch);
            if (brSwitch != null) {
                id = R.id.btnMax;
                Button btnMax = (Button) rootView.findViewById(R.id.btnMax);
                if (btnMax != null) {
                    // clRoot is the root cast, not a lookup, so there is no null check and id is
                    // not changed for it. A root that is not a ConstraintLayout throws
                    // ClassCastException here, after brMax, brSwitch and btnMax were found.
                    ConstraintLayout clRoot = (ConstraintLayout) rootView;
                    id = R.id.ivSwitchAmount;
                    ImageView ivSwitchAmount = (ImageView) rootView.findViewById(R.id.ivSwitchAmount);
                    if (ivSwitchAmount != null) {
                        id = R.id.ivSwitchEditableMode;
                        ImageView ivSwitchEditableMode = (ImageView) rootView.findViewById(R.id.ivSwitchEditableMode);
                        if (ivSwitchEditableMode != null) {
                            id = R.id.roundCornersStateEditModeLite;
                            View roundCornersStateEditModeLite = rootView.findViewById(R.id.roundCornersStateEditModeLite);
                            if (roundCornersStateEditModeLite != null) {
                                id = R.id.tvError;
                                TextView tvError = (TextView) rootView.findViewById(R.id.tvError);
                                if (tvError != null) {
                                    id = R.id.tvMainAmount;
                                    TextView tvMainAmount = (TextView) rootView.findViewById(R.id.tvMainAmount);
                                    if (tvMainAmount != null) {
                                        id = R.id.tvSecondAmount;
                                        TextView tvSecondAmount = (TextView) rootView.findViewById(R.id.tvSecondAmount);
                                        if (tvSecondAmount != null) {
                                            // clRoot fills both the rootView and clRoot
                                            // parameters.
                                            return new LayoutAmountSwitcherBinding(clRoot, brMax, brSwitch, btnMax, clRoot, ivSwitchAmount, ivSwitchEditableMode, roundCornersStateEditModeLite, tvError, tvMainAmount, tvSecondAmount);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the findViewById calls returned null; getResourceName renders
        // the id as package:type/entry.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Private so that instances come only from bind, after every required view was found.
     */
    private LayoutAmountSwitcherBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier brMax, @NonNull Barrier brSwitch, @NonNull Button btnMax, @NonNull ConstraintLayout clRoot, @NonNull ImageView ivSwitchAmount, @NonNull ImageView ivSwitchEditableMode, @NonNull View roundCornersStateEditModeLite, @NonNull TextView tvError, @NonNull TextView tvMainAmount, @NonNull TextView tvSecondAmount) {
        this.rootView = rootView;
        this.brMax = brMax;
        this.brSwitch = brSwitch;
        this.btnMax = btnMax;
        this.clRoot = clRoot;
        this.ivSwitchAmount = ivSwitchAmount;
        this.ivSwitchEditableMode = ivSwitchEditableMode;
        this.roundCornersStateEditModeLite = roundCornersStateEditModeLite;
        this.tvError = tvError;
        this.tvMainAmount = tvMainAmount;
        this.tvSecondAmount = tvSecondAmount;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
