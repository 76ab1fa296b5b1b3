/*
 * Binds item_contact_wallet_lite, a root ConstraintLayout holding a divider View, an ImageView and
 * two TextViews. bind resolves the four children in declaration order. It either constructs the
 * binding or throws a NullPointerException carrying the resource name of the first id not found.
 * Both inflate overloads end in bind.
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

public final class ItemContactWalletLiteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The field name is camel case but its id is R.id.item_contact_wallet_divider, so a search for
   * one spelling misses the other.
   */
  @NonNull
  public final View itemContactWalletDivider;

  @NonNull
  public final ImageView ivSelectContactMarkLite;

  @NonNull
  public final TextView tvContactWalletAddress;

  @NonNull
  public final TextView tvContactWalletName;

  private ItemContactWalletLiteBinding(@NonNull ConstraintLayout rootView,
      @NonNull View itemContactWalletDivider, @NonNull ImageView ivSelectContactMarkLite,
      @NonNull TextView tvContactWalletAddress, @NonNull TextView tvContactWalletName) {
    this.rootView = rootView;
    this.itemContactWalletDivider = itemContactWalletDivider;
    this.ivSelectContactMarkLite = ivSelectContactMarkLite;
    this.tvContactWalletAddress = tvContactWalletAddress;
    this.tvContactWalletName = tvContactWalletName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContactWalletLiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContactWalletLiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then calling addView keeps inflation and attachment as
    // separate steps; with attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.item_contact_wallet_lite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContactWalletLiteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This lookup uses the snake-case id, so renaming that id in the layout means changing this
      // reference, not the field.
      id = R.id.item_contact_wallet_divider;
      View itemContactWalletDivider = rootView.findViewById(id);
      if (itemContactWalletDivider == null) {
        break missingId;
      }

      id = R.id.ivSelectContactMarkLite;
      ImageView ivSelectContactMarkLite = rootView.findViewById(id);
      if (ivSelectContactMarkLite == null) {
        break missingId;
      }

      id = R.id.tvContactWalletAddress;
      TextView tvContactWalletAddress = rootView.findViewById(id);
      if (tvContactWalletAddress == null) {
        break missingId;
      }

      id = R.id.tvContactWalletName;
      TextView tvContactWalletName = rootView.findViewById(id);
      if (tvContactWalletName == null) {
        break missingId;
      }

      return new ItemContactWalletLiteBinding((ConstraintLayout) rootView, itemContactWalletDivider,
          ivSelectContactMarkLite, tvContactWalletAddress, tvContactWalletName);
    }
    // getResourceName turns the numeric id into its full resource name for the message, so it
    // names tvContactWalletName when only that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
