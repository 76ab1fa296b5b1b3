/*
 * Wraps the item_other_currency_header layout, a FrameLayout with one header text view. Inflating
 * delegates to bind, which returns the holder only when the tvHeaderTitle lookup succeeds.
 * Otherwise it throws a NullPointerException that names that ID.
 */
package com.dradavia.wallet.liteui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.liteui.R;

public final class ItemOtherCurrencyHeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvHeaderTitle;

  private ItemOtherCurrencyHeaderBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tvHeaderTitle) {
    this.rootView = rootView;
    this.tvHeaderTitle = tvHeaderTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOtherCurrencyHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root stays detached and has no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOtherCurrencyHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes layout params; if attachToParent is true, it must not be null.
    View root = inflater.inflate(R.layout.item_other_currency_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOtherCurrencyHeaderBinding bind(@NonNull View rootView) {
    // The first missing view's ID is recorded and reported after the block.
    int id;
    // With a single lookup, the only ID that can be reported is tvHeaderTitle.
    missingId: {
      TextView tvHeaderTitle = rootView.findViewById(R.id.tvHeaderTitle);
      if (tvHeaderTitle == null) {
        id = R.id.tvHeaderTitle;
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a FrameLayout.
      return new ItemOtherCurrencyHeaderBinding((FrameLayout) rootView, tvHeaderTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
