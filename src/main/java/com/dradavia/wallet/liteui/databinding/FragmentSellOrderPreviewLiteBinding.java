/*
 * Holds the child views of the fragment_sell_order_preview_lite layout as typed final fields:
 * buttons, images, a scroll container, a progress view, several text views and two plain views.
 * Each inflate overload inflates the layout and passes the root to bind. bind fetches every one of
 * the nineteen children by ID and requires each to be present. If all are found, the private
 * constructor stores them together with the root. If not, the first missing ID is reported through
 * a NullPointerException carrying its resource name. After construction no field changes, so reads
 * through the binding always hit the same views.
 */
package com.dradavia.wallet.liteui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.liteui.R;
import com.dradavia.wallet.ui.custom.LiquidProgressView;

public final class FragmentSellOrderPreviewLiteBinding implements ViewBinding {
  /**
   * Exposed through getRoot; bind casts the incoming view to ConstraintLayout, so a layout with
   * any other root type cannot be bound.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnBuyPaymentPreview;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivWarning;

  @NonNull
  public final LiquidProgressView liquidProgressPaymentOrder;

  @NonNull
  public final LinearLayout llAmountEstimate;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvDelivery;

  @NonNull
  public final TextView tvLabelAmountEstimate;

  @NonNull
  public final TextView tvLabelAmountToSell;

  @NonNull
  public final TextView tvLabelOrderPreview;

  @NonNull
  public final TextView tvPaymentMethod;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvTotalFee;

  @NonNull
  public final TextView tvTransferAmount;

  /**
   * This field and viewFeeClickHandler are typed as plain View, so callers get only View methods
   * such as setOnClickListener or setVisibility without casting.
   */
  @NonNull
  public final View viewDisider;

  @NonNull
  public final View viewFeeClickHandler;

  /**
   * Private, so bind is the only path that creates instances; every argument reaching here has
   * already been checked for null.
   */
  private FragmentSellOrderPreviewLiteBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnBuyPaymentPreview, @NonNull ImageView ivBack, @NonNull ImageView ivClose,
      @NonNull ImageView ivWarning, @NonNull LiquidProgressView liquidProgressPaymentOrder,
      @NonNull LinearLayout llAmountEstimate, @NonNull ScrollView scrollView,
      @NonNull TextView textView6, @NonNull TextView tvAmount, @NonNull TextView tvDelivery,
      @NonNull TextView tvLabelAmountEstimate, @NonNull TextView tvLabelAmountToSell,
      @NonNull TextView tvLabelOrderPreview, @NonNull TextView tvPaymentMethod,
      @NonNull TextView tvPrice, @NonNull TextView tvTotalFee, @NonNull TextView tvTransferAmount,
      @NonNull View viewDisider, @NonNull View viewFeeClickHandler) {
    this.rootView = rootView;
    this.btnBuyPaymentPreview = btnBuyPaymentPreview;
    this.ivBack = ivBack;
    this.ivClose = ivClose;
    this.ivWarning = ivWarning;
    this.liquidProgressPaymentOrder = liquidProgressPaymentOrder;
    this.llAmountEstimate = llAmountEstimate;
    this.scrollView = scrollView;
    this.textView6 = textView6;
    this.tvAmount = tvAmount;
    this.tvDelivery = tvDelivery;
    this.tvLabelAmountEstimate = tvLabelAmountEstimate;
    this.tvLabelAmountToSell = tvLabelAmountToSell;
    this.tvLabelOrderPreview = tvLabelOrderPreview;
    this.tvPaymentMethod = tvPaymentMethod;
    this.tvPrice = tvPrice;
    this.tvTotalFee = tvTotalFee;
    this.tvTransferAmount = tvTransferAmount;
    this.viewDisider = viewDisider;
    this.viewFeeClickHandler = viewFeeClickHandler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSellOrderPreviewLiteBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attach; the returned root has no parent until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSellOrderPreviewLiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the root is always handed to bind before any attach. The
    // parent still shapes the root's layout params. When attachToParent is true, parent must be
    // non-null for addView to succeed.
    View root = inflater.inflate(R.layout.fragment_sell_order_preview_lite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSellOrderPreviewLiteBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run in a fixed order, and the first null breaks out with id still set to that
    // lookup's ID. For example, if ivWarning is absent, id equals R.id.ivWarning, and
    // liquidProgressPaymentOrder and every later view are never searched.
    missingId: {
      id = R.id.btnBuyPaymentPreview;
      Button btnBuyPaymentPreview = rootView.findViewById(id);
      if (btnBuyPaymentPreview == null) {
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

      id = R.id.scrollView;
      ScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.textView6;
      // findViewById searches rootView and all its descendants, so this view may sit at any depth
      // inside the scroll view or the root.
      TextView textView6 = rootView.findViewById(id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.tvAmount;
      TextView tvAmount = rootView.findViewById(id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tvDelivery;
      TextView tvDelivery = rootView.findViewById(id);
      if (tvDelivery == null) {
        break missingId;
      }

      id = R.id.tvLabelAmountEstimate;
      TextView tvLabelAmountEstimate = rootView.findViewById(id);
      if (tvLabelAmountEstimate == null) {
        break missingId;
      }

      id = R.id.tvLabelAmountToSell;
      TextView tvLabelAmountToSell = rootView.findViewById(id);
      if (tvLabelAmountToSell == null) {
        break missingId;
      }

      id = R.id.tvLabelOrderPreview;
      TextView tvLabelOrderPreview = rootView.findViewById(id);
      if (tvLabelOrderPreview == null) {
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

      id = R.id.viewDisider;
      View viewDisider = rootView.findViewById(id);
      if (viewDisider == null) {
        break missingId;
      }

      id = R.id.viewFeeClickHandler;
      // The last check; passing it means all nineteen children exist with compatible types, since
      // a view of the wrong class would already have failed its typed assignment.
      View viewFeeClickHandler = rootView.findViewById(id);
      if (viewFeeClickHandler == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order; swapping two TextViews would
      // still compile and would bind the wrong views to fields.
      return new FragmentSellOrderPreviewLiteBinding((ConstraintLayout) rootView,
          btnBuyPaymentPreview, ivBack, ivClose, ivWarning, liquidProgressPaymentOrder,
          llAmountEstimate, scrollView, textView6, tvAmount, tvDelivery, tvLabelAmountEstimate,
          tvLabelAmountToSell, tvLabelOrderPreview, tvPaymentMethod, tvPrice, tvTotalFee,
          tvTransferAmount, viewDisider, viewFeeClickHandler);
    }
    // Runs only after a break, when id names a required view absent from the tree.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
