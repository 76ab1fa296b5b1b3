/*
 * Gives typed access to the views of layout_amount_exchange_switcher. These are two amount texts,
 * an error text, a switch icon, a ConstraintLayout Barrier, and a ShimmerFrameLayout with its
 * placeholder view. Both inflate methods funnel into bind, which finds each child by id, stops at
 * the first one missing, and otherwise builds the binding through the private constructor. getRoot
 * returns the enclosing ConstraintLayout.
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
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.R;
import com.facebook.shimmer.ShimmerFrameLayout;

public final class LayoutAmountExchangeSwitcherBinding implements ViewBinding {
    /**
     * Barrier is a ConstraintLayout helper view. It still lives in the view tree, so findViewById
     * finds it like any other child.
     */
    @NonNull
    public final Barrier brSwitch;
    @NonNull
    public final ImageView ivSwitchAmount;
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final View roundCornersStateEditModeLite;
    /**
     * Typed as the shimmer library's ShimmerFrameLayout so callers can control its shimmer effect
     * without casting.
     */
    @NonNull
    public final ShimmerFrameLayout shimmer;
    @NonNull
    public final TextView tvError;
    @NonNull
    public final TextView tvMainAmount;
    @NonNull
    public final TextView tvSecondAmount;
    @NonNull
    public final View viewShimmerExchangePrice;

    /**
     * Delegates to the three-argument form with no parent and no attach.
     */
    @NonNull
    public static LayoutAmountExchangeSwitcherBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutAmountExchangeSwitcherBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is fixed to false so the layout's own root comes back and a parent only
        // lends layout params. A true attachToParent with a null parent throws
        // NullPointerException at addView.
        View root = inflater.inflate(R.layout.layout_amount_exchange_switcher, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutAmountExchangeSwitcherBinding bind(@NonNull View rootView) {
        // Each lookup first records its id, so the throw below reports exactly the first missing
        // view. For example, with brSwitch, ivSwitchAmount and roundCornersStateEditModeLite
        // present but shimmer absent, the message names shimmer and nothing after it is searched.
        int id = R.id.brSwitch;
        Barrier brSwitch = (Barrier) rootView.findViewById(R.id.brSwitch);
        if (brSwitch != null) {
            id = R.id.ivSwitchAmount;
            ImageView ivSwitchAmount = (ImageView) rootView.findViewById(R.id.ivSwitchAmount);
            if (ivSwitchAmount != null) {
                id = R.id.roundCornersStateEditModeLite;
                // Kept as plain View because no type-specific cast is needed for it.
                View roundCornersStateEditModeLite = rootView.findViewById(R.id.roundCornersStateEditModeLite);
                if (roundCornersStateEditModeLite != null) {
                    id = R.id.shimmer;
                    // A view under this id that is not a ShimmerFrameLayout throws
                    // ClassCastException here rather than the NullPointerException below.
                    ShimmerFrameLayout shimmer = (ShimmerFrameLayout) rootView.findViewById(R.id.shimmer);
                    if (shimmer != null) {
                        id = R.id.tvError;
                        TextView tvError = (TextView) rootView.findViewById(R.id.tvError);
                        if (tvError != null) {
                            id = R.id.tvMainAmount;
                            TextView tvMainAmount = (TextView) rootView.findViewById(R.id.tvMainAmount);
                            if (tvMainAmount != null) {
                                id = R.id.tvSecondAmount;
                                TextView tvSecondAmount = (TextView) rootView.findViewById(R.id.tvSecondAmount);
                                if (tvSecondAmount != null) {
                                    id = R.id.viewShimmerExchangePrice;
                                    View viewShimmerExchangePrice = rootView.findViewById(R.id.viewShimmerExchangePrice);
                                    if (viewShimmerExchangePrice != null) {
                                        // The root is cast, not looked up, since it is the
                                        // layout's top view and needs no id.
                                        return new LayoutAmountExchangeSwitcherBinding((ConstraintLayout) rootView, brSwitch, ivSwitchAmount, roundCornersStateEditModeLite, shimmer, tvError, tvMainAmount, tvSecondAmount, viewShimmerExchangePrice);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the message carries that id's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    private LayoutAmountExchangeSwitcherBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier brSwitch, @NonNull ImageView ivSwitchAmount, @NonNull View roundCornersStateEditModeLite, @NonNull ShimmerFrameLayout shimmer, @NonNull TextView tvError, @NonNull TextView tvMainAmount, @NonNull TextView tvSecondAmount, @NonNull View viewShimmerExchangePrice) {
        this.rootView = rootView;
        this.brSwitch = brSwitch;
        this.ivSwitchAmount = ivSwitchAmount;
        this.roundCornersStateEditModeLite = roundCornersStateEditModeLite;
        this.shimmer = shimmer;
        this.tvError = tvError;
        this.tvMainAmount = tvMainAmount;
        this.tvSecondAmount = tvSecondAmount;
        this.viewShimmerExchangePrice = viewShimmerExchangePrice;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
