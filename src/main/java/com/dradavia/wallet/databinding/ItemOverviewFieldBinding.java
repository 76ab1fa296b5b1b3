/*
 * Binds the item_overview_field layout. inflate creates the view tree and hands its root to bind,
 * which finds four children by ID and wraps them, with the root, in an immutable holder. bind may
 * also be used on a view inflated elsewhere. It throws a NullPointerException naming the first
 * required ID it cannot find.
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

public final class ItemOverviewFieldBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView dropdown;

  @NonNull
  public final TextView tvOverviewItemData;

  @NonNull
  public final TextView tvOverviewItemTitle;

  @NonNull
  public final View viewOverviewItemDivider;

  private ItemOverviewFieldBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView dropdown,
      @NonNull TextView tvOverviewItemData, @NonNull TextView tvOverviewItemTitle,
      @NonNull View viewOverviewItemDivider) {
    this.rootView = rootView;
    this.dropdown = dropdown;
    this.tvOverviewItemData = tvOverviewItemData;
    this.tvOverviewItemTitle = tvOverviewItemTitle;
    this.viewOverviewItemDivider = viewOverviewItemDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOverviewFieldBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater ignores the root's container layout attributes. Callers
    // that need them should use the three-argument overload.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOverviewFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_overview_field, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOverviewFieldBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // Lookups run in the order dropdown, data, title, divider. The first null jumps to the throw,
    // so each call reports at most one missing ID.
    missingId: {
      id = R.id.dropdown;
      ImageView dropdown = rootView.findViewById(id);
      if (dropdown == null) {
        break missingId;
      }

      id = R.id.tvOverviewItemData;
      TextView tvOverviewItemData = rootView.findViewById(id);
      if (tvOverviewItemData == null) {
        break missingId;
      }

      id = R.id.tvOverviewItemTitle;
      TextView tvOverviewItemTitle = rootView.findViewById(id);
      if (tvOverviewItemTitle == null) {
        break missingId;
      }

      id = R.id.viewOverviewItemDivider;
      View viewOverviewItemDivider = rootView.findViewById(id);
      if (viewOverviewItemDivider == null) {
        break missingId;
      }

      return new ItemOverviewFieldBinding((ConstraintLayout) rootView, dropdown, tvOverviewItemData,
          tvOverviewItemTitle, viewOverviewItemDivider);
    }
    // Reached only through a break above, so id is the constant of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
