/*
 * Binds the provider-selection dialog layout: inflate builds it from
 * R.layout.dialog_select_provider and passes the root to bind, which finds the close icon,
 * provider list and label by id and keeps them in final fields.
 */
package com.dradavia.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.R;

public final class DialogSelectProviderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivCloseDialogSelectProviders;

  @NonNull
  public final RecyclerView rvSelectProviderList;

  @NonNull
  public final TextView tvLabelSelectProvider;

  /**
   * Private so that instances come only from bind, which has already checked that each argument
   * was found.
   */
  private DialogSelectProviderBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivCloseDialogSelectProviders,
      @NonNull RecyclerView rvSelectProviderList, @NonNull TextView tvLabelSelectProvider) {
    this.rootView = rootView;
    this.ivCloseDialogSelectProviders = ivCloseDialogSelectProviders;
    this.rvSelectProviderList = rvSelectProviderList;
    this.tvLabelSelectProvider = tvLabelSelectProvider;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectProviderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root is created detached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectProviderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_select_provider, parent, false);
    if (attachToParent) {
      // Attaching happens here rather than through the inflater, so parent must not be null when
      // attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectProviderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ivCloseDialogSelectProviders;
      // Lookups run in order and stop at the first miss, so if the close icon is absent the list
      // and label are never searched.
      ImageView ivCloseDialogSelectProviders = rootView.findViewById(id);
      if (ivCloseDialogSelectProviders == null) {
        break missingId;
      }

      id = R.id.rvSelectProviderList;
      RecyclerView rvSelectProviderList = rootView.findViewById(id);
      if (rvSelectProviderList == null) {
        break missingId;
      }

      id = R.id.tvLabelSelectProvider;
      TextView tvLabelSelectProvider = rootView.findViewById(id);
      if (tvLabelSelectProvider == null) {
        break missingId;
      }

      return new DialogSelectProviderBinding((RelativeLayout) rootView,
          ivCloseDialogSelectProviders, rvSelectProviderList, tvLabelSelectProvider);
    }
    // If only rvSelectProviderList is missing, id still holds R.id.rvSelectProviderList here and
    // the message ends in :id/rvSelectProviderList.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
