/*
 * Wraps the empty-search layout, a LinearLayout with one required TextView, so callers reach the
 * message view through a field. Both inflate overloads end in bind, which finds the view under the
 * root and throws a NullPointerException naming the resource when it is absent.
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

public final class LayoutEmptySearchWalletsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvEmptyStubMessage;

  private LayoutEmptySearchWalletsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvEmptyStubMessage) {
    this.rootView = rootView;
    this.tvEmptyStubMessage = tvEmptyStubMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEmptySearchWalletsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEmptySearchWalletsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached, so bind gets the layout's own root, and parent only
    // supplies layout params. With attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.layout_empty_search_wallets, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEmptySearchWalletsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in id.
    int id;
    missingId: {
      id = R.id.tvEmptyStubMessage;
      TextView tvEmptyStubMessage = rootView.findViewById(id);
      if (tvEmptyStubMessage == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new LayoutEmptySearchWalletsBinding((LinearLayout) rootView, tvEmptyStubMessage);
    }
    // Converts the failing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
