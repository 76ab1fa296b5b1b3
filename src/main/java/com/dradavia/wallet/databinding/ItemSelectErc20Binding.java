/*
 * Binds the six child views of the item_select_erc20 row, from ivCurrencyArrow to
 * viewDividerFirst, to final fields of one object. Both inflate overloads pass through bind. bind
 * finds each child by id in field order and throws if any is absent, so a constructed instance
 * always holds all of them.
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

public final class ItemSelectErc20Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCurrencyArrow;

  @NonNull
  public final ImageView ivDropdown;

  @NonNull
  public final ImageView ivProviderIcon;

  @NonNull
  public final TextView tvNameWallet;

  @NonNull
  public final TextView tvNumOfActiveTokens;

  @NonNull
  public final View viewDividerFirst;

  private ItemSelectErc20Binding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCurrencyArrow, @NonNull ImageView ivDropdown,
      @NonNull ImageView ivProviderIcon, @NonNull TextView tvNameWallet,
      @NonNull TextView tvNumOfActiveTokens, @NonNull View viewDividerFirst) {
    this.rootView = rootView;
    this.ivCurrencyArrow = ivCurrencyArrow;
    this.ivDropdown = ivDropdown;
    this.ivProviderIcon = ivProviderIcon;
    this.tvNameWallet = tvNameWallet;
    this.tvNumOfActiveTokens = tvNumOfActiveTokens;
    this.viewDividerFirst = viewDividerFirst;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectErc20Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectErc20Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets its layout params apply to the root while attachment stays manual, so
    // the binding wraps the row root and not the parent.
    View root = inflater.inflate(R.layout.item_select_erc20, parent, false);
    // Setting attachToParent to true with a null parent fails at addView, so pass a parent
    // whenever attaching.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectErc20Binding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks out of the block with id still set to the id that failed; only when
    // all six are found does control reach the return.
    missingId: {
      id = R.id.ivCurrencyArrow;
      ImageView ivCurrencyArrow = rootView.findViewById(id);
      if (ivCurrencyArrow == null) {
        break missingId;
      }

      id = R.id.ivDropdown;
      ImageView ivDropdown = rootView.findViewById(id);
      if (ivDropdown == null) {
        break missingId;
      }

      id = R.id.ivProviderIcon;
      ImageView ivProviderIcon = rootView.findViewById(id);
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

      id = R.id.viewDividerFirst;
      View viewDividerFirst = rootView.findViewById(id);
      if (viewDividerFirst == null) {
        break missingId;
      }

      // rootView must itself be a ConstraintLayout, or this cast throws ClassCastException.
      return new ItemSelectErc20Binding((ConstraintLayout) rootView, ivCurrencyArrow, ivDropdown,
          ivProviderIcon, tvNameWallet, tvNumOfActiveTokens, viewDividerFirst);
    }
    // For example, a layout lacking tvNumOfActiveTokens ends here with a message naming its
    // resource, of the form package:id/tvNumOfActiveTokens.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
