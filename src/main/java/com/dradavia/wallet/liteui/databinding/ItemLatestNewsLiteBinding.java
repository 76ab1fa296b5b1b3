/*
 * Keeps typed references to the views of the item_latest_news_lite layout, so a news row can be
 * filled without searching the tree again each time. Both inflate overloads create the layout and
 * pass its root to bind. bind looks up a divider, a badge image and four text views, and builds
 * the holder only when it finds all of them; otherwise it throws, naming the first ID it could not
 * find. The private constructor sets every reference once, so a holder always matches the tree it
 * was bound to.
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

public final class ItemLatestNewsLiteBinding implements ViewBinding {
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

  /**
   * Private, so bind is the only way to create an instance, and only after every lookup has
   * returned a non-null view.
   */
  private ItemLatestNewsLiteBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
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
  public static ItemLatestNewsLiteBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root is not attached, and the inflater has no container to build
    // the root's layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLatestNewsLiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the inflater use parent only for layout params; attaching happens below,
    // and the root is bound either way. When attachToParent is true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.item_latest_news_lite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLatestNewsLiteBinding bind(@NonNull View rootView) {
    // The first missing view's ID is recorded and reported after the block.
    int id;
    // A null lookup stores its ID and breaks out past the return. So if tvDate and tvTitle are
    // both absent, the message names tvDate, because it is checked first.
    missingId: {
      View divider = rootView.findViewById(R.id.divider);
      if (divider == null) {
        id = R.id.divider;
        break missingId;
      }

      ImageView ivNewBadge = rootView.findViewById(R.id.ivNewBadge);
      if (ivNewBadge == null) {
        id = R.id.ivNewBadge;
        break missingId;
      }

      TextView tvDate = rootView.findViewById(R.id.tvDate);
      if (tvDate == null) {
        id = R.id.tvDate;
        break missingId;
      }

      TextView tvPreview = rootView.findViewById(R.id.tvPreview);
      if (tvPreview == null) {
        id = R.id.tvPreview;
        break missingId;
      }

      TextView tvTime = rootView.findViewById(R.id.tvTime);
      if (tvTime == null) {
        id = R.id.tvTime;
        break missingId;
      }

      TextView tvTitle = rootView.findViewById(R.id.tvTitle);
      if (tvTitle == null) {
        id = R.id.tvTitle;
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ItemLatestNewsLiteBinding((ConstraintLayout) rootView, divider, ivNewBadge, tvDate,
          tvPreview, tvTime, tvTitle);
    }
    // This line is reached only through a break, so id is always assigned here; getResourceName
    // turns the numeric ID into its readable package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
