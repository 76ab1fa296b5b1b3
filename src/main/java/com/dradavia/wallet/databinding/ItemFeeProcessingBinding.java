/*
 * Wraps the item_fee_processing layout with typed references to its image view and two text views.
 * inflate creates the tree, and bind resolves ivSelectProcessingMode, tvFeeProcessing and
 * tvTitleProcessing by id, in that order. The binding is built only when all three are present.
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

public final class ItemFeeProcessingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivSelectProcessingMode;

  @NonNull
  public final TextView tvFeeProcessing;

  @NonNull
  public final TextView tvTitleProcessing;

  private ItemFeeProcessingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivSelectProcessingMode, @NonNull TextView tvFeeProcessing,
      @NonNull TextView tvTitleProcessing) {
    this.rootView = rootView;
    this.ivSelectProcessingMode = ivSelectProcessingMode;
    this.tvFeeProcessing = tvFeeProcessing;
    this.tvTitleProcessing = tvTitleProcessing;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeeProcessingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent means layout_ attributes on the root are not turned into layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeeProcessingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_fee_processing, parent, false);
    if (attachToParent) {
      // Adding here, rather than passing attach to the inflater, keeps the item root as the value
      // that inflater.inflate returns. parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeeProcessingBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out of this block to the error path below. Reaching the return means
    // all three views were found.
    missingId: {
      id = R.id.ivSelectProcessingMode;
      ImageView ivSelectProcessingMode = rootView.findViewById(id);
      if (ivSelectProcessingMode == null) {
        break missingId;
      }

      id = R.id.tvFeeProcessing;
      TextView tvFeeProcessing = rootView.findViewById(id);
      if (tvFeeProcessing == null) {
        break missingId;
      }

      id = R.id.tvTitleProcessing;
      TextView tvTitleProcessing = rootView.findViewById(id);
      if (tvTitleProcessing == null) {
        break missingId;
      }

      return new ItemFeeProcessingBinding((ConstraintLayout) rootView, ivSelectProcessingMode,
          tvFeeProcessing, tvTitleProcessing);
    }
    // For instance, a layout lacking tvFeeProcessing stops after ivSelectProcessingMode. id is
    // then R.id.tvFeeProcessing, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
