/*
 * Binds the layout_analytic_marker_popup_lite layout, an ImageView and a TextView under a
 * ConstraintLayout root, to final fields. Inflating goes through either inflate overload into
 * bind, which finds both views by ID. A missing view ends in an exception naming its resource.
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

public final class LayoutAnalyticMarkerPopupLiteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDirectionArrowBubble;

  @NonNull
  public final TextView tvLabelBubble;

  /**
   * Only bind builds instances, after both lookups succeed.
   */
  private LayoutAnalyticMarkerPopupLiteBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivDirectionArrowBubble, @NonNull TextView tvLabelBubble) {
    this.rootView = rootView;
    this.ivDirectionArrowBubble = ivDirectionArrowBubble;
    this.tvLabelBubble = tvLabelBubble;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAnalyticMarkerPopupLiteBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAnalyticMarkerPopupLiteBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives the layout root; attaching afterwards needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_analytic_marker_popup_lite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAnalyticMarkerPopupLiteBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out with its ID.
    int id;
    // ivDirectionArrowBubble is checked first, so if both views are absent the message names that
    // one.
    missingId: {
      id = R.id.ivDirectionArrowBubble;
      ImageView ivDirectionArrowBubble = rootView.findViewById(id);
      if (ivDirectionArrowBubble == null) {
        break missingId;
      }

      id = R.id.tvLabelBubble;
      TextView tvLabelBubble = rootView.findViewById(id);
      if (tvLabelBubble == null) {
        break missingId;
      }

      // Requires the root to be a ConstraintLayout, or the cast throws.
      return new LayoutAnalyticMarkerPopupLiteBinding((ConstraintLayout) rootView,
          ivDirectionArrowBubble, tvLabelBubble);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
