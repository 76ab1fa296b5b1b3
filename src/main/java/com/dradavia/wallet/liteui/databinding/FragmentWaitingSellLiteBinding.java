/*
 * Holds typed references to the four child views of the fragment_waiting_sell_lite layout, with
 * its ConstraintLayout root returned by getRoot. Both inflate overloads build the tree and pass
 * its root to bind. bind looks up each child by id and builds the binding only when all four are
 * found.
 */
package com.dradavia.wallet.liteui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.liteui.R;
import com.dradavia.wallet.ui.custom.LiquidProgressView;

public final class FragmentWaitingSellLiteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivIconWaiting;

  @NonNull
  public final LiquidProgressView progress;

  @NonNull
  public final TextView tvMessageLabel;

  private FragmentWaitingSellLiteBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull ImageView ivIconWaiting,
      @NonNull LiquidProgressView progress, @NonNull TextView tvMessageLabel) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivIconWaiting = ivIconWaiting;
    this.progress = progress;
    this.tvMessageLabel = tvMessageLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, leaving the root unattached and without container layout params.
   */
  @NonNull
  public static FragmentWaitingSellLiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWaitingSellLiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to parent by hand rather than by the inflater, so that bind receives the
    // layout's own root; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_waiting_sell_lite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWaitingSellLiteBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out with id set to the missing view's id; lookups run ivClose,
    // ivIconWaiting, progress, tvMessageLabel, so with progress and ivClose both absent the error
    // names ivClose.
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivIconWaiting;
      ImageView ivIconWaiting = rootView.findViewById(id);
      if (ivIconWaiting == null) {
        break missingId;
      }

      id = R.id.progress;
      LiquidProgressView progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tvMessageLabel;
      TextView tvMessageLabel = rootView.findViewById(id);
      if (tvMessageLabel == null) {
        break missingId;
      }

      // The cast runs only after all four lookups succeed, so a root of another type throws
      // ClassCastException instead of the missing-view error.
      return new FragmentWaitingSellLiteBinding((ConstraintLayout) rootView, ivClose, ivIconWaiting,
          progress, tvMessageLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
