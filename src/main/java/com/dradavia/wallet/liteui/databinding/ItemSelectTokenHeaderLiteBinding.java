/*
 * Binds item_select_token_header_lite, whose root ConstraintLayout holds a divider, a dropdown
 * image, a provider icon and two text views, and exposes them as typed public fields. The inflate
 * overloads build the view tree and pass it to bind, which must find each of the five IDs or
 * throw; only then does the private constructor store the references.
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
import com.google.android.material.imageview.ShapeableImageView;

public final class ItemSelectTokenHeaderLiteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView ivDropdown;

  @NonNull
  public final ShapeableImageView ivProviderIcon;

  @NonNull
  public final TextView tvNameWallet;

  @NonNull
  public final TextView tvNumOfActiveTokens;

  private ItemSelectTokenHeaderLiteBinding(@NonNull ConstraintLayout rootView,
      @NonNull View divider, @NonNull ImageView ivDropdown,
      @NonNull ShapeableImageView ivProviderIcon, @NonNull TextView tvNameWallet,
      @NonNull TextView tvNumOfActiveTokens) {
    this.rootView = rootView;
    this.divider = divider;
    this.ivDropdown = ivDropdown;
    this.ivProviderIcon = ivProviderIcon;
    this.tvNameWallet = tvNameWallet;
    this.tvNumOfActiveTokens = tvNumOfActiveTokens;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectTokenHeaderLiteBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): there is no parent for layout params, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectTokenHeaderLiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; when attachToParent is true the root is added
    // afterwards, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_select_token_header_lite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectTokenHeaderLiteBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with id still
    // holding the ID that was not found; a layout lacking ivProviderIcon passes the divider and
    // ivDropdown checks and then reports ivProviderIcon.
    missingId: {
      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.ivDropdown;
      ImageView ivDropdown = rootView.findViewById(id);
      if (ivDropdown == null) {
        break missingId;
      }

      id = R.id.ivProviderIcon;
      ShapeableImageView ivProviderIcon = rootView.findViewById(id);
      if (ivProviderIcon == null) {
        break missingId;
      }

      id = R.id.tvNameWallet;
      TextView tvNameWallet = rootView.findViewById(id);
      if (tvNameWallet == null) {
        break missingId;
      }

      id = R.id.tvNumOfActiveTokens;
      TextView tvNumOfActiveTokens = rootView.findViewById(id);
      if (tvNumOfActiveTokens == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null views; the root must be a
      // ConstraintLayout for the cast to succeed.
      return new ItemSelectTokenHeaderLiteBinding((ConstraintLayout) rootView, divider, ivDropdown,
          ivProviderIcon, tvNameWallet, tvNumOfActiveTokens);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
