/*
 * Binds layout_edit_new_contact, exposing an EditText, two image views and a counter label. bind
 * resolves the four children under the root in a fixed order. If any lookup fails, it stops there
 * and throws with that view's resource name, so callers never receive a partly filled binding.
 * Both inflate overloads end in bind.
 */
package com.dradavia.wallet.databinding;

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

import com.dradavia.wallet.R;

public final class LayoutEditNewContactBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etNewContactName;

  @NonNull
  public final ImageView ivAddNewContact;

  @NonNull
  public final ImageView ivUnknownContact;

  @NonNull
  public final TextView tvNewContactNameCounter;

  /**
   * Private, and called only by bind after every lookup has succeeded.
   */
  private LayoutEditNewContactBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etNewContactName, @NonNull ImageView ivAddNewContact,
      @NonNull ImageView ivUnknownContact, @NonNull TextView tvNewContactNameCounter) {
    this.rootView = rootView;
    this.etNewContactName = etNewContactName;
    this.ivAddNewContact = ivAddNewContact;
    this.ivUnknownContact = ivUnknownContact;
    this.tvNewContactNameCounter = tvNewContactNameCounter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEditNewContactBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload that passes no parent and does not attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEditNewContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false and added manually, so the root handed to bind is this
    // layout's root. Passing a null parent with true throws at addView.
    View root = inflater.inflate(R.layout.layout_edit_new_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEditNewContactBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order decides which id is reported when several views are missing: only the first
    // is named, with etNewContactName checked before ivAddNewContact, and so on.
    missingId: {
      id = R.id.etNewContactName;
      EditText etNewContactName = rootView.findViewById(id);
      if (etNewContactName == null) {
        break missingId;
      }

      id = R.id.ivAddNewContact;
      ImageView ivAddNewContact = rootView.findViewById(id);
      if (ivAddNewContact == null) {
        break missingId;
      }

      id = R.id.ivUnknownContact;
      ImageView ivUnknownContact = rootView.findViewById(id);
      if (ivUnknownContact == null) {
        break missingId;
      }

      id = R.id.tvNewContactNameCounter;
      TextView tvNewContactNameCounter = rootView.findViewById(id);
      if (tvNewContactNameCounter == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root.
      return new LayoutEditNewContactBinding((ConstraintLayout) rootView, etNewContactName,
          ivAddNewContact, ivUnknownContact, tvNewContactNameCounter);
    }
    // Converts the int id into its full resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
