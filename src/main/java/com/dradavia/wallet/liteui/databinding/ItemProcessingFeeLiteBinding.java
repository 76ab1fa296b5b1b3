/*
 * Holds the views of the item_processing_fee_lite layout: a selection checkbox, a label, a
 * description and a divider. Its root is typed as InterceptEventConstraintLayout rather than a
 * plain layout class. Either inflate overload leads to bind. bind checks the four child IDs in
 * order and builds the holder only when all are present; the first absent one is named in a
 * NullPointerException. Fields are final and set once, so the holder stays tied to the tree it was
 * bound from.
 */
package com.dradavia.wallet.liteui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.liteui.R;
import com.dradavia.wallet.liteui.custom.behavior.InterceptEventConstraintLayout;

public final class ItemProcessingFeeLiteBinding implements ViewBinding {
  @NonNull
  private final InterceptEventConstraintLayout rootView;

  @NonNull
  public final CheckBox checkBoxIsSelectedProcessingFee;

  @NonNull
  public final TextView tvProcessingFeeDescription;

  @NonNull
  public final TextView tvProcessingFeeLabel;

  @NonNull
  public final View viewDividerProcessingFeeLite;

  /**
   * Private; bind calls it only after all four lookups have returned non-null views.
   */
  private ItemProcessingFeeLiteBinding(@NonNull InterceptEventConstraintLayout rootView,
      @NonNull CheckBox checkBoxIsSelectedProcessingFee,
      @NonNull TextView tvProcessingFeeDescription, @NonNull TextView tvProcessingFeeLabel,
      @NonNull View viewDividerProcessingFeeLite) {
    this.rootView = rootView;
    this.checkBoxIsSelectedProcessingFee = checkBoxIsSelectedProcessingFee;
    this.tvProcessingFeeDescription = tvProcessingFeeDescription;
    this.tvProcessingFeeLabel = tvProcessingFeeLabel;
    this.viewDividerProcessingFeeLite = viewDividerProcessingFeeLite;
  }

  @Override
  @NonNull
  public InterceptEventConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProcessingFeeLiteBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is returned detached, and no container supplies its layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProcessingFeeLiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps attachment out of the inflater, which uses parent only for layout params; the
    // add below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_processing_fee_lite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProcessingFeeLiteBinding bind(@NonNull View rootView) {
    // The first missing view's ID is recorded and reported after the block.
    int id;
    // Lookups stop at the first null. A layout missing both the label and the divider reports
    // tvProcessingFeeLabel, because it comes first.
    missingId: {
      CheckBox checkBoxIsSelectedProcessingFee = rootView.findViewById(R.id.checkBoxIsSelectedProcessingFee);
      if (checkBoxIsSelectedProcessingFee == null) {
        id = R.id.checkBoxIsSelectedProcessingFee;
        break missingId;
      }

      TextView tvProcessingFeeDescription = rootView.findViewById(R.id.tvProcessingFeeDescription);
      if (tvProcessingFeeDescription == null) {
        id = R.id.tvProcessingFeeDescription;
        break missingId;
      }

      TextView tvProcessingFeeLabel = rootView.findViewById(R.id.tvProcessingFeeLabel);
      if (tvProcessingFeeLabel == null) {
        id = R.id.tvProcessingFeeLabel;
        break missingId;
      }

      View viewDividerProcessingFeeLite = rootView.findViewById(R.id.viewDividerProcessingFeeLite);
      if (viewDividerProcessingFeeLite == null) {
        id = R.id.viewDividerProcessingFeeLite;
        break missingId;
      }

      // The layout's root must be an InterceptEventConstraintLayout, or this cast throws
      // ClassCastException.
      return new ItemProcessingFeeLiteBinding((InterceptEventConstraintLayout) rootView,
          checkBoxIsSelectedProcessingFee, tvProcessingFeeDescription, tvProcessingFeeLabel,
          viewDividerProcessingFeeLite);
    }
    // Only a break reaches this line, so id holds the first missing view's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
