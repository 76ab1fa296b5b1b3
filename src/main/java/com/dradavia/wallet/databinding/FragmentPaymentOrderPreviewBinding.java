/*
 * Wraps the fragment_payment_order_preview layout so callers reach its views through typed final
 * fields instead of repeated lookups. Control runs from inflate to bind to the private
 * constructor. Inflate builds the view tree, bind looks up each required child by id under the
 * given root and stops at the first one absent, and only a complete set reaches the constructor.
 * The object keeps no state beyond these view references and the root handed back by getRoot.
 */
package com.dradavia.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.R;
import com.dradavia.wallet.ui.custom.LiquidProgressView;

/**
 * The constructor is private and bind is its one caller, so every public field of an instance
 * refers to a view that was found under the root.
 */
public final class FragmentPaymentOrderPreviewBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout because bind casts the root to that class; callers reach it only
   * through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnBuyPaymentPreview;

  /**
   * Declared as a plain View, so callers get only View methods on it unless they cast.
   */
  @NonNull
  public final View clFee;

  @NonNull
  public final ImageView dropdownMarker;

  @NonNull
  public final ImageView ivWarning;

  @NonNull
  public final LiquidProgressView liquidProgressPaymentOrder;

  @NonNull
  public final LinearLayout llAmountEstimate;

  @NonNull
  public final EditText tietDelivery;

  @NonNull
  public final EditText tietFee;

  @NonNull
  public final EditText tietPaymentMethod;

  @NonNull
  public final EditText tietPrice;

  @NonNull
  public final EditText tietTransferAmount;

  @NonNull
  public final TextView tvAmountSimplex;

  @NonNull
  public final TextView tvLabelAmountEstimate;

  @NonNull
  public final TextView tvLabelAmountToBuy;

  @NonNull
  public final View vPaymentOrderBlockScreen;

  /**
   * Stores references without checking them, since bind has already proven each argument non-null.
   */
  private FragmentPaymentOrderPreviewBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnBuyPaymentPreview, @NonNull View clFee, @NonNull ImageView dropdownMarker,
      @NonNull ImageView ivWarning, @NonNull LiquidProgressView liquidProgressPaymentOrder,
      @NonNull LinearLayout llAmountEstimate, @NonNull EditText tietDelivery,
      @NonNull EditText tietFee, @NonNull EditText tietPaymentMethod, @NonNull EditText tietPrice,
      @NonNull EditText tietTransferAmount, @NonNull TextView tvAmountSimplex,
      @NonNull TextView tvLabelAmountEstimate, @NonNull TextView tvLabelAmountToBuy,
      @NonNull View vPaymentOrderBlockScreen) {
    this.rootView = rootView;
    this.btnBuyPaymentPreview = btnBuyPaymentPreview;
    this.clFee = clFee;
    this.dropdownMarker = dropdownMarker;
    this.ivWarning = ivWarning;
    this.liquidProgressPaymentOrder = liquidProgressPaymentOrder;
    this.llAmountEstimate = llAmountEstimate;
    this.tietDelivery = tietDelivery;
    this.tietFee = tietFee;
    this.tietPaymentMethod = tietPaymentMethod;
    this.tietPrice = tietPrice;
    this.tietTransferAmount = tietTransferAmount;
    this.tvAmountSimplex = tvAmountSimplex;
    this.tvLabelAmountEstimate = tvLabelAmountEstimate;
    this.tvLabelAmountToBuy = tvLabelAmountToBuy;
    this.vPaymentOrderBlockScreen = vPaymentOrderBlockScreen;
  }

  /**
   * Returns the same object that was passed to bind, whether or not inflate attached it to a
   * parent.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the layout params on the layout's root element are not resolved against
   * any container, and nothing is attached.
   */
  @NonNull
  public static FragmentPaymentOrderPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true the parent must be non-null, because parent.addView is called on
   * it.
   */
  @NonNull
  public static FragmentPaymentOrderPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets a non-null parent supply layout params, and it
    // makes inflate return the layout root rather than the parent, which bind needs; attachment is
    // then done by hand.
    View root = inflater.inflate(R.layout.fragment_payment_order_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById searches rootView and all its descendants. Lookups run in field order, so when
   * two views are absent, the one earlier in this order is the one reported.
   */
  @NonNull
  public static FragmentPaymentOrderPreviewBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.btnBuyPaymentPreview;
      Button btnBuyPaymentPreview = rootView.findViewById(id);
      if (btnBuyPaymentPreview == null) {
        break missingId;
      }

      id = R.id.clFee;
      View clFee = rootView.findViewById(id);
      if (clFee == null) {
        break missingId;
      }

      id = R.id.dropdownMarker;
      ImageView dropdownMarker = rootView.findViewById(id);
      if (dropdownMarker == null) {
        break missingId;
      }

      id = R.id.ivWarning;
      ImageView ivWarning = rootView.findViewById(id);
      if (ivWarning == null) {
        break missingId;
      }

      id = R.id.liquidProgressPaymentOrder;
      LiquidProgressView liquidProgressPaymentOrder = rootView.findViewById(id);
      if (liquidProgressPaymentOrder == null) {
        break missingId;
      }

      id = R.id.llAmountEstimate;
      LinearLayout llAmountEstimate = rootView.findViewById(id);
      if (llAmountEstimate == null) {
        break missingId;
      }

      id = R.id.tietDelivery;
      EditText tietDelivery = rootView.findViewById(id);
      if (tietDelivery == null) {
        break missingId;
      }

      id = R.id.tietFee;
      EditText tietFee = rootView.findViewById(id);
      if (tietFee == null) {
        break missingId;
      }

      id = R.id.tietPaymentMethod;
      EditText tietPaymentMethod = rootView.findViewById(id);
      if (tietPaymentMethod == null) {
        break missingId;
      }

      id = R.id.tietPrice;
      EditText tietPrice = rootView.findViewById(id);
      if (tietPrice == null) {
        break missingId;
      }

      id = R.id.tietTransferAmount;
      EditText tietTransferAmount = rootView.findViewById(id);
      if (tietTransferAmount == null) {
        break missingId;
      }

      id = R.id.tvAmountSimplex;
      TextView tvAmountSimplex = rootView.findViewById(id);
      if (tvAmountSimplex == null) {
        break missingId;
      }

      id = R.id.tvLabelAmountEstimate;
      TextView tvLabelAmountEstimate = rootView.findViewById(id);
      if (tvLabelAmountEstimate == null) {
        break missingId;
      }

      id = R.id.tvLabelAmountToBuy;
      TextView tvLabelAmountToBuy = rootView.findViewById(id);
      if (tvLabelAmountToBuy == null) {
        break missingId;
      }

      id = R.id.vPaymentOrderBlockScreen;
      View vPaymentOrderBlockScreen = rootView.findViewById(id);
      if (vPaymentOrderBlockScreen == null) {
        break missingId;
      }

      // The cast runs only after every lookup has passed, so a root of another class fails here
      // with ClassCastException rather than with the missing-view error.
      return new FragmentPaymentOrderPreviewBinding((RelativeLayout) rootView, btnBuyPaymentPreview,
          clFee, dropdownMarker, ivWarning, liquidProgressPaymentOrder, llAmountEstimate,
          tietDelivery, tietFee, tietPaymentMethod, tietPrice, tietTransferAmount, tvAmountSimplex,
          tvLabelAmountEstimate, tvLabelAmountToBuy, vPaymentOrderBlockScreen);
    }
    // Worked case: if no view carries the id tietFee, id still holds R.id.tietFee here.
    // getResourceName turns it into a name of the form package:id/tietFee, and the exception
    // message ends with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
