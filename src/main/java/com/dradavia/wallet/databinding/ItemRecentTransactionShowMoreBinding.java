/*
 * Binds the item_recent_transaction_show_more layout, whose FrameLayout root holds a single image.
 * inflate creates the tree and calls bind, which finds that image. If the image is absent, bind
 * throws a NullPointerException with its resource name.
 */
package com.dradavia.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.R;

public final class ItemRecentTransactionShowMoreBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivRecentTransactionShowMore;

  private ItemRecentTransactionShowMoreBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivRecentTransactionShowMore) {
    this.rootView = rootView;
    this.ivRecentTransactionShowMore = ivRecentTransactionShowMore;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecentTransactionShowMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecentTransactionShowMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_recent_transaction_show_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecentTransactionShowMoreBinding bind(@NonNull View rootView) {
    // With only one child there is no labelled block or id variable. The constant is used directly
    // for both the lookup and the error message.
    ImageView ivRecentTransactionShowMore = rootView.findViewById(R.id.ivRecentTransactionShowMore);
    if (ivRecentTransactionShowMore == null) {
      String missingId = rootView.getResources().getResourceName(R.id.ivRecentTransactionShowMore);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root is cast to FrameLayout, so binding a view with another root type throws
    // ClassCastException.
    return new ItemRecentTransactionShowMoreBinding((FrameLayout) rootView,
        ivRecentTransactionShowMore);
  }
}
