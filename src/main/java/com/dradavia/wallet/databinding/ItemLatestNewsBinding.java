/*
 * Provides typed references into the item_latest_news layout: a divider, a badge image and four
 * text views for date, preview, time and title. inflate builds the tree, and bind finds each view
 * by id in a fixed order. bind returns a binding only when all six exist, and otherwise throws
 * with the name of the first absent one.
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

public final class ItemLatestNewsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView ivNewBadge;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvPreview;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  private ItemLatestNewsBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull ImageView ivNewBadge, @NonNull TextView tvDate, @NonNull TextView tvPreview,
      @NonNull TextView tvTime, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.divider = divider;
    this.ivNewBadge = ivNewBadge;
    this.tvDate = tvDate;
    this.tvPreview = tvPreview;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLatestNewsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, for callers that place the root themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLatestNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes inflate return the item root rather than parent, and bind
    // needs the item root.
    View root = inflater.inflate(R.layout.item_latest_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLatestNewsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.divider;
      // findViewById also matches rootView itself and searches all its descendants, so any view in
      // the tree with this id is picked up.
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.ivNewBadge;
      ImageView ivNewBadge = rootView.findViewById(id);
      if (ivNewBadge == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvPreview;
      TextView tvPreview = rootView.findViewById(id);
      if (tvPreview == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemLatestNewsBinding((ConstraintLayout) rootView, divider, ivNewBadge, tvDate,
          tvPreview, tvTime, tvTitle);
    }
    // Example: with divider and ivNewBadge present but tvDate missing, the block breaks with id
    // equal to R.id.tvDate, and the exception reports its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
