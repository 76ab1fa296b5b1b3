/*
 * Inflates or wraps view_save_address_lite and holds its ConstraintLayout root, an EditText, two
 * image views, a label text view, and a second reference to the root container. Both inflate
 * methods delegate to bind, which resolves the four real children by id and takes the container
 * from the root itself. On any missing child bind throws, naming that id, so a returned binding
 * always has every field set.
 */
package com.dradavia.wallet.liteui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.liteui.R;

public final class ViewSaveAddressLiteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText editTextSaveAddress;

  @NonNull
  public final ImageView ivButtonSaveContact;

  @NonNull
  public final ImageView ivSaveAddressStubIcon;

  @NonNull
  public final TextView tvLabelSaveContactLite;

  /**
   * Same object as rootView and getRoot(). bind takes it by casting the root, not by searching, so
   * it can never cause a missing-view failure.
   */
  @NonNull
  public final ConstraintLayout viewGroupSaveAddressRootContainer;

  private ViewSaveAddressLiteBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText editTextSaveAddress, @NonNull ImageView ivButtonSaveContact,
      @NonNull ImageView ivSaveAddressStubIcon, @NonNull TextView tvLabelSaveContactLite,
      @NonNull ConstraintLayout viewGroupSaveAddressRootContainer) {
    this.rootView = rootView;
    this.editTextSaveAddress = editTextSaveAddress;
    this.ivButtonSaveContact = ivButtonSaveContact;
    this.ivSaveAddressStubIcon = ivSaveAddressStubIcon;
    this.tvLabelSaveContactLite = tvLabelSaveContactLite;
    this.viewGroupSaveAddressRootContainer = viewGroupSaveAddressRootContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSaveAddressLiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes the parent to the inflater only for layout params, then attaches manually. With
   * attachToParent true, a null parent throws NullPointerException at addView.
   */
  @NonNull
  public static ViewSaveAddressLiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_save_address_lite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSaveAddressLiteBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The four lookups run in declaration order, and id holds the one in progress. If
    // editTextSaveAddress is missing, nothing else is searched and the message names
    // editTextSaveAddress.
    missingId: {
      id = R.id.editTextSaveAddress;
      EditText editTextSaveAddress = rootView.findViewById(id);
      if (editTextSaveAddress == null) {
        break missingId;
      }

      id = R.id.ivButtonSaveContact;
      ImageView ivButtonSaveContact = rootView.findViewById(id);
      if (ivButtonSaveContact == null) {
        break missingId;
      }

      id = R.id.ivSaveAddressStubIcon;
      ImageView ivSaveAddressStubIcon = rootView.findViewById(id);
      if (ivSaveAddressStubIcon == null) {
        break missingId;
      }

      id = R.id.tvLabelSaveContactLite;
      TextView tvLabelSaveContactLite = rootView.findViewById(id);
      if (tvLabelSaveContactLite == null) {
        break missingId;
      }

      // Taken from the root itself rather than looked up, so it needs no id check. A root that is
      // not a ConstraintLayout throws ClassCastException here before any binding is built.
      ConstraintLayout viewGroupSaveAddressRootContainer = (ConstraintLayout) rootView;

      return new ViewSaveAddressLiteBinding((ConstraintLayout) rootView, editTextSaveAddress,
          ivButtonSaveContact, ivSaveAddressStubIcon, tvLabelSaveContactLite,
          viewGroupSaveAddressRootContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
