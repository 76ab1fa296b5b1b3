/*
 * Holds the icon, divider and title views of the item_wallet_option layout, whose root is a
 * ConstraintLayout. Both inflate methods feed bind, which looks up the three ids in order and
 * throws on the first one missing.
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

public final class ItemWalletOptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivIconOption;

  @NonNull
  public final View optionItemDivider;

  @NonNull
  public final TextView tvTitleOption;

  private ItemWalletOptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivIconOption, @NonNull View optionItemDivider,
      @NonNull TextView tvTitleOption) {
    this.rootView = rootView;
    this.ivIconOption = ivIconOption;
    this.optionItemDivider = optionItemDivider;
    this.tvTitleOption = tvTitleOption;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWalletOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWalletOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always off here, and parent only supplies layout params; the item is added by
    // hand below when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_wallet_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWalletOptionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each lookup, so after a break it names the view that was not found.
    missingId: {
      id = R.id.ivIconOption;
      ImageView ivIconOption = rootView.findViewById(id);
      if (ivIconOption == null) {
        break missingId;
      }

      id = R.id.optionItemDivider;
      View optionItemDivider = rootView.findViewById(id);
      if (optionItemDivider == null) {
        break missingId;
      }

      id = R.id.tvTitleOption;
      TextView tvTitleOption = rootView.findViewById(id);
      if (tvTitleOption == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ItemWalletOptionBinding((ConstraintLayout) rootView, ivIconOption,
          optionItemDivider, tvTitleOption);
    }
    // The resource name, for example one ending in ":id/tvTitleOption", goes into the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
