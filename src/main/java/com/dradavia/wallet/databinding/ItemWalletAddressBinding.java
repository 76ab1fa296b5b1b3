/*
 * Holds the two text views of the item_wallet_address layout behind a LinearLayout root. inflate
 * builds the tree and calls bind, which looks up each view by id. bind throws a
 * NullPointerException naming the first id it cannot find.
 */
package com.dradavia.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.R;

public final class ItemWalletAddressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvWalletAddress;

  @NonNull
  public final TextView tvWalletName;

  private ItemWalletAddressBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvWalletAddress, @NonNull TextView tvWalletName) {
    this.rootView = rootView;
    this.tvWalletAddress = tvWalletAddress;
    this.tvWalletName = tvWalletName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWalletAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWalletAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_wallet_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWalletAddressBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so the error path below reports the view that was missing.
    int id;
    missingId: {
      id = R.id.tvWalletAddress;
      TextView tvWalletAddress = rootView.findViewById(id);
      if (tvWalletAddress == null) {
        break missingId;
      }

      id = R.id.tvWalletName;
      TextView tvWalletName = rootView.findViewById(id);
      if (tvWalletName == null) {
        break missingId;
      }

      // The root must be a LinearLayout. Otherwise this cast throws even though both text views
      // were found.
      return new ItemWalletAddressBinding((LinearLayout) rootView, tvWalletAddress, tvWalletName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
