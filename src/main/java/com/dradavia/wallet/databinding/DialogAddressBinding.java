/*
 * Turns the dialog_address layout into typed fields under a LinearLayout root: a search field, a
 * close icon, the address list and a contact name label. inflate inflates without attaching,
 * optionally adds the root to the parent, and hands it to bind. bind looks up the four views in
 * order and throws, naming the first one that is absent.
 */
package com.dradavia.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.R;

/**
 * Holds the views of dialog_address, each looked up once so callers need no findViewById of
 * their own.
 */
public final class DialogAddressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etSearchAddress;

  @NonNull
  public final ImageView ivAddressDialogClose;

  @NonNull
  public final RecyclerView rvAddresses;

  @NonNull
  public final TextView tvInitialContactName;

  private DialogAddressBinding(@NonNull LinearLayout rootView, @NonNull EditText etSearchAddress,
      @NonNull ImageView ivAddressDialogClose, @NonNull RecyclerView rvAddresses,
      @NonNull TextView tvInitialContactName) {
    this.rootView = rootView;
    this.etSearchAddress = etSearchAddress;
    this.ivAddressDialogClose = ivAddressDialogClose;
    this.rvAddresses = rvAddresses;
    this.tvInitialContactName = tvInitialContactName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    View root = inflater.inflate(R.layout.dialog_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddressBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last id tried, so a break tells the throw which view is missing; for example, a
    // layout without rvAddresses breaks at the third lookup with id set to R.id.rvAddresses.
    missingId: {
      id = R.id.etSearchAddress;
      EditText etSearchAddress = rootView.findViewById(id);
      if (etSearchAddress == null) {
        break missingId;
      }

      id = R.id.ivAddressDialogClose;
      ImageView ivAddressDialogClose = rootView.findViewById(id);
      if (ivAddressDialogClose == null) {
        break missingId;
      }

      id = R.id.rvAddresses;
      RecyclerView rvAddresses = rootView.findViewById(id);
      if (rvAddresses == null) {
        break missingId;
      }

      id = R.id.tvInitialContactName;
      TextView tvInitialContactName = rootView.findViewById(id);
      if (tvInitialContactName == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException, after all four
      // lookups have passed.
      return new DialogAddressBinding((LinearLayout) rootView, etSearchAddress,
          ivAddressDialogClose, rvAddresses, tvInitialContactName);
    }
    // The message carries the full resource name from getResourceName, not the bare integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
