/*
 * Binds the fragment_buy_crypto_overview_lite layout by keeping typed references to its root
 * ConstraintLayout and nineteen required child views. Callers use one of the inflate overloads or
 * call bind on a view they already hold. In every path bind checks the children one by one in a
 * fixed order and either builds the object with all references filled or throws on the first view
 * it cannot find, so each public field is non-null on any instance.
 */
package com.dradavia.wallet.liteui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.liteui.R;
import com.dradavia.wallet.liteui.custom.progress.LiquidProgressViewLite;

public final class FragmentBuyCryptoOverviewLiteBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same object that bind received, after casting to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnBuy;

  /**
   * Declared as plain View, so any view class carrying this ID in the layout passes the lookup.
   */
  @NonNull
  public final View feeClickHandler;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivDropDown;

  @NonNull
  public final LinearLayout linearLayout4;

  @NonNull
  public final LinearLayout llAttention;

  @NonNull
  public final LiquidProgressViewLite progressLoading;

  @NonNull
  public final ConstraintLayout tbOrderPreview;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView tvAttention;

  @NonNull
  public final TextView tvDelivery;

  @NonNull
  public final TextView tvMainAmount;

  @NonNull
  public final TextView tvPaymentMethod;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvToolbarName;

  @NonNull
  public final TextView tvTotalFee;

  @NonNull
  public final TextView tvTransferAmount;

  /**
   * Also typed as plain View; only its presence is checked, not its class.
   */
  @NonNull
  public final View viewDividerFirst;

  private FragmentBuyCryptoOverviewLiteBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnBuy, @NonNull View feeClickHandler, @NonNull ImageView ivBack,
      @NonNull ImageView ivClose, @NonNull ImageView ivDropDown,
      @NonNull LinearLayout linearLayout4, @NonNull LinearLayout llAttention,
      @NonNull LiquidProgressViewLite progressLoading, @NonNull ConstraintLayout tbOrderPreview,
      @NonNull TextView textView5, @NonNull TextView tvAttention, @NonNull TextView tvDelivery,
      @NonNull TextView tvMainAmount, @NonNull TextView tvPaymentMethod, @NonNull TextView tvPrice,
      @NonNull TextView tvToolbarName, @NonNull TextView tvTotalFee,
      @NonNull TextView tvTransferAmount, @NonNull View viewDividerFirst) {
    this.rootView = rootView;
    this.btnBuy = btnBuy;
    this.feeClickHandler = feeClickHandler;
    this.ivBack = ivBack;
    this.ivClose = ivClose;
    this.ivDropDown = ivDropDown;
    this.linearLayout4 = linearLayout4;
    this.llAttention = llAttention;
    this.progressLoading = progressLoading;
    this.tbOrderPreview = tbOrderPreview;
    this.textView5 = textView5;
    this.tvAttention = tvAttention;
    this.tvDelivery = tvDelivery;
    this.tvMainAmount = tvMainAmount;
    this.tvPaymentMethod = tvPaymentMethod;
    this.tvPrice = tvPrice;
    this.tvToolbarName = tvToolbarName;
    this.tvTotalFee = tvTotalFee;
    this.tvTransferAmount = tvTransferAmount;
    this.viewDividerFirst = viewDividerFirst;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBuyCryptoOverviewLiteBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching. The root therefore gets no layout params from a
    // container, and the caller is responsible for adding it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBuyCryptoOverviewLiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is fixed to false because inflating with attach true returns the parent instead of
    // the new root, and bind needs the new root. The parent argument still lets the inflater build
    // layout params for that container.
    View root = inflater.inflate(R.layout.fragment_buy_crypto_overview_lite, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails on the next line with NullPointerException,
      // so callers must pair true with a real container.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBuyCryptoOverviewLiteBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by resource name.
    int id;
    // All nineteen checks share this one exit. Breaking out of the labeled block skips the return
    // and falls through to the lookup of the missing ID's name.
    missingId: {
      // The order of these assignments decides which view is reported when several are missing.
      // Only the first one in this order is named; for example, with both btnBuy and tvPrice
      // absent, the message names btnBuy.
      id = R.id.btnBuy;
      Button btnBuy = rootView.findViewById(id);
      if (btnBuy == null) {
        break missingId;
      }

      // findViewById searches rootView itself and all of its descendants, so an ID placed on the
      // root would also be accepted here.
      id = R.id.feeClickHandler;
      View feeClickHandler = rootView.findViewById(id);
      if (feeClickHandler == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivDropDown;
      ImageView ivDropDown = rootView.findViewById(id);
      if (ivDropDown == null) {
        break missingId;
      }

      id = R.id.linearLayout4;
      LinearLayout linearLayout4 = rootView.findViewById(id);
      if (linearLayout4 == null) {
        break missingId;
      }

      id = R.id.llAttention;
      LinearLayout llAttention = rootView.findViewById(id);
      if (llAttention == null) {
        break missingId;
      }

      id = R.id.progressLoading;
      LiquidProgressViewLite progressLoading = rootView.findViewById(id);
      if (progressLoading == null) {
        break missingId;
      }

      id = R.id.tbOrderPreview;
      ConstraintLayout tbOrderPreview = rootView.findViewById(id);
      if (tbOrderPreview == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = rootView.findViewById(id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.tvAttention;
      TextView tvAttention = rootView.findViewById(id);
      if (tvAttention == null) {
        break missingId;
      }

      id = R.id.tvDelivery;
      TextView tvDelivery = rootView.findViewById(id);
      if (tvDelivery == null) {
        break missingId;
      }

      id = R.id.tvMainAmount;
      TextView tvMainAmount = rootView.findViewById(id);
      if (tvMainAmount == null) {
        break missingId;
      }

      id = R.id.tvPaymentMethod;
      TextView tvPaymentMethod = rootView.findViewById(id);
      if (tvPaymentMethod == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvToolbarName;
      TextView tvToolbarName = rootView.findViewById(id);
      if (tvToolbarName == null) {
        break missingId;
      }

      id = R.id.tvTotalFee;
      TextView tvTotalFee = rootView.findViewById(id);
      if (tvTotalFee == null) {
        break missingId;
      }

      id = R.id.tvTransferAmount;
      TextView tvTransferAmount = rootView.findViewById(id);
      if (tvTransferAmount == null) {
        break missingId;
      }

      id = R.id.viewDividerFirst;
      View viewDividerFirst = rootView.findViewById(id);
      if (viewDividerFirst == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only after every child is found. A root of another type
      // therefore fails with ClassCastException rather than with the missing-view message.
      return new FragmentBuyCryptoOverviewLiteBinding((ConstraintLayout) rootView, btnBuy,
          feeClickHandler, ivBack, ivClose, ivDropDown, linearLayout4, llAttention, progressLoading,
          tbOrderPreview, textView5, tvAttention, tvDelivery, tvMainAmount, tvPaymentMethod,
          tvPrice, tvToolbarName, tvTotalFee, tvTransferAmount, viewDividerFirst);
    }
    // id still holds the value set just before the failed lookup, so this resolves to that view's
    // full resource name, such as package:id/tvTotalFee.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing inside bind makes a layout that lacks a required ID fail when it is inflated or
    // bound, rather than later when a field would be used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
