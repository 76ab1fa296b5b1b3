/*
 * Binds item_category_lite, a root ConstraintLayout with a CardView, an ImageView and two
 * TextViews. bind checks these ids in the order the fields are declared. It either returns an
 * instance with every field set or throws for the first missing id, so callers never see a binding
 * with a null field. The inflate overloads only create the tree and delegate to bind.
 */
package com.dradavia.wallet.liteui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.liteui.R;

public final class ItemCategoryLiteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up by its own id, separately from ivIconCategoryLite, so neither view is reached
   * through the other.
   */
  @NonNull
  public final CardView ivIconCategoryContainerLite;

  @NonNull
  public final ImageView ivIconCategoryLite;

  @NonNull
  public final TextView tvCategoryCountLite;

  @NonNull
  public final TextView tvCategoryTitleLite;

  private ItemCategoryLiteBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView ivIconCategoryContainerLite, @NonNull ImageView ivIconCategoryLite,
      @NonNull TextView tvCategoryCountLite, @NonNull TextView tvCategoryTitleLite) {
    this.rootView = rootView;
    this.ivIconCategoryContainerLite = ivIconCategoryContainerLite;
    this.ivIconCategoryLite = ivIconCategoryLite;
    this.tvCategoryCountLite = tvCategoryCountLite;
    this.tvCategoryTitleLite = tvCategoryTitleLite;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCategoryLiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCategoryLiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params at inflate time; the one-argument overload passes null
    // together with attachToParent false, so it never reaches addView.
    View root = inflater.inflate(R.layout.item_category_lite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCategoryLiteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivIconCategoryContainerLite;
      // The result type is inferred from the variable, so a view with this id that is not a
      // CardView fails with ClassCastException rather than returning null.
      CardView ivIconCategoryContainerLite = rootView.findViewById(id);
      if (ivIconCategoryContainerLite == null) {
        break missingId;
      }

      id = R.id.ivIconCategoryLite;
      ImageView ivIconCategoryLite = rootView.findViewById(id);
      if (ivIconCategoryLite == null) {
        break missingId;
      }

      id = R.id.tvCategoryCountLite;
      TextView tvCategoryCountLite = rootView.findViewById(id);
      if (tvCategoryCountLite == null) {
        break missingId;
      }

      id = R.id.tvCategoryTitleLite;
      TextView tvCategoryTitleLite = rootView.findViewById(id);
      if (tvCategoryTitleLite == null) {
        break missingId;
      }

      return new ItemCategoryLiteBinding((ConstraintLayout) rootView, ivIconCategoryContainerLite,
          ivIconCategoryLite, tvCategoryCountLite, tvCategoryTitleLite);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
