/*
 * Gives typed access to the views of the item_wallet_standard row layout, whose top view is a
 * SwipeMenuLayout. Callers either inflate the layout through one of the two inflate methods or
 * hand an already inflated view to bind. Both paths end in bind, which looks up each required
 * child by id, wraps the rlBuy and rlRequest children in their own binding types, and builds the
 * instance through the private constructor. The fields are final and set once, so a binding holds
 * the same views for its whole life, and getRoot hands back the row's top view.
 */
package com.dradavia.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.R;
import com.dradavia.wallet.ui.custom.TokenLogo;
import com.dradavia.wallet.ui.dashboard.adapter.wallet.controller.SwipeMenuLayout;

public final class ItemWalletStandardBinding implements ViewBinding {
    @NonNull
    public final LinearLayout backgroundContainer;
    @NonNull
    public final ConstraintLayout foregroundContainer;
    @NonNull
    public final ImageView ivLastTransactionCategory;
    @NonNull
    public final TokenLogo ivTokenIcon;
    @NonNull
    public final LinearLayout llTimeAndCategoryTransactionContainer;
    /**
     * Wraps the view found under id rlBuy. bind builds it with LayoutBuyButtonBinding.bind, so the
     * button's inner views are reached through this nested binding rather than through fields
     * here.
     */
    @NonNull
    public final LayoutBuyButtonBinding rlBuy;
    @NonNull
    public final LayoutRequestButtonBinding rlRequest;
    /**
     * Holds the same object as swipeContainer, since bind passes the cast root for both; getRoot
     * returns it.
     */
    @NonNull
    private final SwipeMenuLayout rootView;
    @NonNull
    public final SwipeMenuLayout swipeContainer;
    @NonNull
    public final TextView tvLastTransactionAmount;
    @NonNull
    public final TextView tvTimeLastTransaction;
    @NonNull
    public final TextView tvWalletAlternativeBalance;
    @NonNull
    public final TextView tvWalletMainBalance;
    @NonNull
    public final TextView tvWalletName;
    @NonNull
    public final View vTransactionCategoryDivider;

    /**
     * Shorthand for inflating with no parent and without attaching, so the root gets no layout
     * params from a parent; use the three-argument form when a parent should supply them.
     */
    @NonNull
    public static ItemWalletStandardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemWalletStandardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the inflater returns the layout's own root rather
        // than the parent, and a non-null parent only supplies layout params. Attaching, if
        // wanted, is done by the explicit addView below.
        View root = inflater.inflate(R.layout.item_wallet_standard, parent, false);
        // Passing true with a null parent throws NullPointerException at addView, because parent
        // is used without a check.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemWalletStandardBinding bind(@NonNull View rootView) {
        // id is set to each view's id just before that view is looked up, so when a lookup returns
        // null the chain falls through to the throw with that id. For example, if every view up to
        // llTimeAndCategoryTransactionContainer exists but rlBuy does not, the message names rlBuy
        // and nothing after it is searched.
        int id = R.id.backgroundContainer;
        LinearLayout backgroundContainer = (LinearLayout) rootView.findViewById(R.id.backgroundContainer);
        if (backgroundContainer != null) {
            id = R.id.foregroundContainer;
            ConstraintLayout foregroundContainer = (ConstraintLayout) rootView.findViewById(R.id.foregroundContainer);
            if (foregroundContainer != null) {
                id = R.id.ivLastTransactionCategory;
                ImageView ivLastTransactionCategory = (ImageView) rootView.findViewById(R.id.ivLastTransactionCategory);
                if (ivLastTransactionCategory != null) {
                    id = R.id.ivTokenIcon;
                    TokenLogo ivTokenIcon = (TokenLogo) rootView.findViewById(R.id.ivTokenIcon);
                    if (ivTokenIcon != null) {
                        id = R.id.llTimeAndCategoryTransactionContainer;
                        LinearLayout llTimeAndCategoryTransactionContainer = (LinearLayout) rootView.findViewById(R.id.llTimeAndCategoryTransactionContainer);
                        if (llTimeAndCategoryTransactionContainer != null) {
                            id = R.id.rlBuy;
                            // rlBuy and rlRequest are fetched as plain View and handed to their
                            // own bind methods, which build the nested bindings from that view.
                            View rlBuy = rootView.findViewById(R.id.rlBuy);
                            if (rlBuy != null) {
                                LayoutBuyButtonBinding bindRlBuy = LayoutBuyButtonBinding.bind(rlBuy);
                                id = R.id.rlRequest;
                                View rlRequest = rootView.findViewById(R.id.rlRequest);
                                if (rlRequest != null) {
                                    LayoutRequestButtonBinding bindRlRequest = LayoutRequestButtonBinding.bind(rlRequest);
                                    // The root itself serves as swipeContainer, so it needs no id
                                    // and gets no null check. A root that is not a SwipeMenuLayout
                                    // makes this cast throw ClassCastException before the
                                    // remaining lookups run.
                                    SwipeMenuLayout swipeContainer = (SwipeMenuLayout) rootView;
                                    id = R.id.tvLastTransactionAmount;
                                    TextView tvLastTransactionAmount = (TextView) rootView.findViewById(R.id.tvLastTransactionAmount);
                                    if (tvLastTransactionAmount != null) {
                                        id = R.id.tvTimeLastTransaction;
                                        TextView tvTimeLastTransaction = (TextView) rootView.findViewById(R.id.tvTimeLastTransaction);
                                        if (tvTimeLastTransaction != null) {
                                            id = R.id.tvWalletAlternativeBalance;
                                            TextView tvWalletAlternativeBalance = (TextView) rootView.findViewById(R.id.tvWalletAlternativeBalance);
                                            if (tvWalletAlternativeBalance != null) {
                                                id = R.id.tvWalletMainBalance;
                                                TextView tvWalletMainBalance = (TextView) rootView.findViewById(R.id.tvWalletMainBalance);
                                                if (tvWalletMainBalance != null) {
                                                    id = R.id.tvWalletName;
                                                    TextView tvWalletName = (TextView) rootView.findViewById(R.id.tvWalletName);
                                                    if (tvWalletName != null) {
                                                        id = R.id.vTransactionCategoryDivider;
                                                        View vTransactionCategoryDivider = rootView.findViewById(R.id.vTransactionCategoryDivider);
                                                        if (vTransactionCategoryDivider != null) {
                                                            // swipeContainer is passed twice, once as the
                                                            // private root and once as the public field.
                                                            return new ItemWalletStandardBinding(swipeContainer, backgroundContainer, foregroundContainer, ivLastTransactionCategory, ivTokenIcon, llTimeAndCategoryTransactionContainer, bindRlBuy, bindRlRequest, swipeContainer, tvLastTransactionAmount, tvTimeLastTransaction, tvWalletAlternativeBalance, tvWalletMainBalance, tvWalletName, vTransactionCategoryDivider);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some findViewById above returned null. getResourceName turns the int
        // id into its package:type/entry resource name, so the message is readable.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Private so that instances come only from bind, which has already checked every argument for
     * null.
     */
    private ItemWalletStandardBinding(@NonNull SwipeMenuLayout rootView, @NonNull LinearLayout backgroundContainer, @NonNull ConstraintLayout foregroundContainer, @NonNull ImageView ivLastTransactionCategory, @NonNull TokenLogo ivTokenIcon, @NonNull LinearLayout llTimeAndCategoryTransactionContainer, @NonNull LayoutBuyButtonBinding rlBuy, @NonNull LayoutRequestButtonBinding rlRequest, @NonNull SwipeMenuLayout swipeContainer, @NonNull TextView tvLastTransactionAmount, @NonNull TextView tvTimeLastTransaction, @NonNull TextView tvWalletAlternativeBalance, @NonNull TextView tvWalletMainBalance, @NonNull TextView tvWalletName, @NonNull View vTransactionCategoryDivider) {
        this.rootView = rootView;
        this.backgroundContainer = backgroundContainer;
        this.foregroundContainer = foregroundContainer;
        this.ivLastTransactionCategory = ivLastTransactionCategory;
        this.ivTokenIcon = ivTokenIcon;
        this.llTimeAndCategoryTransactionContainer = llTimeAndCategoryTransactionContainer;
        this.rlBuy = rlBuy;
        this.rlRequest = rlRequest;
        this.swipeContainer = swipeContainer;
        this.tvLastTransactionAmount = tvLastTransactionAmount;
        this.tvTimeLastTransaction = tvTimeLastTransaction;
        this.tvWalletAlternativeBalance = tvWalletAlternativeBalance;
        this.tvWalletMainBalance = tvWalletMainBalance;
        this.tvWalletName = tvWalletName;
        this.vTransactionCategoryDivider = vTransactionCategoryDivider;
    }

    /**
     * Narrows the ViewBinding return type so callers get the root as a SwipeMenuLayout without
     * casting.
     */
    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public SwipeMenuLayout getRoot() {
        return this.rootView;
    }
}
