/*
 * Inflates the small selector layout or wraps an existing tree, and gives typed access to its
 * ConstraintLayout root and child views through final fields. The inflate overloads delegate to
 * bind. bind resolves each child by id in a set order and throws a NullPointerException naming the
 * first absent one.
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

public final class LayoutSelectorSmallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This holds the root itself, the same object getRoot returns, not a looked-up child.
   */
  @NonNull
  public final ConstraintLayout cvFiatRootViewSmall;

  @NonNull
  public final ImageView ivBackRect;

  @NonNull
  public final ImageView ivDropdownSmall;

  @NonNull
  public final TextView tvItemNameSmall;

  @NonNull
  public final TextView tvTopLabelSmall;

  private LayoutSelectorSmallBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cvFiatRootViewSmall, @NonNull ImageView ivBackRect,
      @NonNull ImageView ivDropdownSmall, @NonNull TextView tvItemNameSmall,
      @NonNull TextView tvTopLabelSmall) {
    this.rootView = rootView;
    this.cvFiatRootViewSmall = cvFiatRootViewSmall;
    this.ivBackRect = ivBackRect;
    this.ivDropdownSmall = ivDropdownSmall;
    this.tvItemNameSmall = tvItemNameSmall;
    this.tvTopLabelSmall = tvTopLabelSmall;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSelectorSmallBinding inflate(@NonNull LayoutInflater inflater) {
    // This inflates detached: no parent supplies layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSelectorSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false only gives the root the parent's layout params. addView
    // then attaches it, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_selector_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSelectorSmallBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root of another type fails here with
      // ClassCastException.
      ConstraintLayout cvFiatRootViewSmall = (ConstraintLayout) rootView;

      id = R.id.ivBackRect;
      // Lookups search the root and its descendants, so a view with this id anywhere in the tree
      // satisfies the check.
      ImageView ivBackRect = (ImageView) rootView.findViewById(id);
      if (ivBackRect == null) {
        break missingId;
      }

      id = R.id.ivDropdownSmall;
      ImageView ivDropdownSmall = (ImageView) rootView.findViewById(id);
      if (ivDropdownSmall == null) {
        break missingId;
      }

      id = R.id.tvItemNameSmall;
      TextView tvItemNameSmall = (TextView) rootView.findViewById(id);
      if (tvItemNameSmall == null) {
        break missingId;
      }

      id = R.id.tvTopLabelSmall;
      TextView tvTopLabelSmall = (TextView) rootView.findViewById(id);
      if (tvTopLabelSmall == null) {
        break missingId;
      }

      return new LayoutSelectorSmallBinding((ConstraintLayout) rootView, cvFiatRootViewSmall,
          ivBackRect, ivDropdownSmall, tvItemNameSmall, tvTopLabelSmall);
    }
    // id is the one that broke the block. For example, a tree lacking tvItemNameSmall reports that
    // id and never checks tvTopLabelSmall.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
