/*
 * Gives typed access to the views of the dialog_options_wallet layout: a root LinearLayout holding
 * a close ImageView and an options RecyclerView. Both inflate overloads end in bind, and bind can
 * also be called on a view that already exists. bind looks up each child by id, in field order,
 * and hands them to the private constructor, so a built instance holds every view. A missing child
 * ends in a NullPointerException naming its resource.
 */
package com.dradavia.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.R;

public final class DialogOptionsWalletBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCloseOptionsDialog;

  @NonNull
  public final RecyclerView rvOptions;

  /**
   * Private, so instances come only from bind, and only after every lookup has succeeded.
   */
  private DialogOptionsWalletBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivCloseOptionsDialog, @NonNull RecyclerView rvOptions) {
    this.rootView = rootView;
    this.ivCloseOptionsDialog = ivCloseOptionsDialog;
    this.rvOptions = rvOptions;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOptionsWalletBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOptionsWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_options_wallet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOptionsWalletBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.ivCloseOptionsDialog;
      ImageView ivCloseOptionsDialog = rootView.findViewById(id);
      if (ivCloseOptionsDialog == null) {
        break missingId;
      }

      id = R.id.rvOptions;
      RecyclerView rvOptions = rootView.findViewById(id);
      if (rvOptions == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new DialogOptionsWalletBinding((LinearLayout) rootView, ivCloseOptionsDialog,
          rvOptions);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
