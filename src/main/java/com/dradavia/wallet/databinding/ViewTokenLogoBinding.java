/*
 * Binds ivToken and tvPlatform of the view_token_logo layout. The layout is inflated directly into
 * a parent the caller supplies, which becomes the root. bind looks up both IDs and throws naming
 * the first one that is absent.
 */
package com.dradavia.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.R;

public final class ViewTokenLogoBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivToken;

  @NonNull
  public final TextView tvPlatform;

  private ViewTokenLogoBinding(@NonNull View rootView, @NonNull ImageView ivToken,
      @NonNull TextView tvPlatform) {
    this.rootView = rootView;
    this.ivToken = ivToken;
    this.tvPlatform = tvPlatform;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTokenLogoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected with message "parent" before inflation, since the views must be
    // added into it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent, which is why parent rather
    // than a new view is handed to bind.
    inflater.inflate(R.layout.view_token_logo, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewTokenLogoBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ivToken;
      ImageView ivToken = rootView.findViewById(id);
      if (ivToken == null) {
        break missingId;
      }

      id = R.id.tvPlatform;
      TextView tvPlatform = rootView.findViewById(id);
      if (tvPlatform == null) {
        break missingId;
      }

      // No cast is applied, so any View holding both IDs works as the root.
      return new ViewTokenLogoBinding(rootView, ivToken, tvPlatform);
    }
    // id keeps the ID of the failed lookup, for example R.id.tvPlatform when only ivToken was
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
