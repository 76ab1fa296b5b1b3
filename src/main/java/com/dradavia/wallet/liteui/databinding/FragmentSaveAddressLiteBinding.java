/*
 * Holds the views of the fragment_save_address_lite layout as typed final fields, so callers do
 * not repeat lookups. Each inflate overload builds the view tree and passes its root to bind. bind
 * finds each required child by ID and, if all are present, hands them to the private constructor.
 * If one is missing, it throws a NullPointerException that names the first absent ID.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.liteui.R;
import com.dradavia.wallet.liteui.custom.address_save.SaveAddressView;

public final class FragmentSaveAddressLiteBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot; it is the same view that bind received, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintToolbarContainer;

  @NonNull
  public final EditText editTextSearchContactInList;

  @NonNull
  public final ImageView ivBackNavSaveAddressAmount;

  @NonNull
  public final RecyclerView recyclerViewSavedContacts;

  @NonNull
  public final SaveAddressView saveAddressViewLite;

  @NonNull
  public final TextView tvSendAmountTitle;

  private FragmentSaveAddressLiteBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintToolbarContainer,
      @NonNull EditText editTextSearchContactInList, @NonNull ImageView ivBackNavSaveAddressAmount,
      @NonNull RecyclerView recyclerViewSavedContacts, @NonNull SaveAddressView saveAddressViewLite,
      @NonNull TextView tvSendAmountTitle) {
    this.rootView = rootView;
    this.constraintToolbarContainer = constraintToolbarContainer;
    this.editTextSearchContactInList = editTextSearchContactInList;
    this.ivBackNavSaveAddressAmount = ivBackNavSaveAddressAmount;
    this.recyclerViewSavedContacts = recyclerViewSavedContacts;
    this.saveAddressViewLite = saveAddressViewLite;
    this.tvSendAmountTitle = tvSendAmountTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSaveAddressLiteBinding inflate(@NonNull LayoutInflater inflater) {
    // The view is inflated with no container, so no parent layout params apply and the caller must
    // add getRoot to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSaveAddressLiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for that parent
    // without attaching. The attach happens below only on request, so a true attachToParent needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_save_address_lite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSaveAddressLiteBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its ID in id before the null check, so a break leaves id at the first
    // missing view. For example, if the EditText is absent, id is R.id.editTextSearchContactInList
    // and the later lookups never run.
    missingId: {
      id = R.id.constraintToolbarContainer;
      ConstraintLayout constraintToolbarContainer = rootView.findViewById(id);
      if (constraintToolbarContainer == null) {
        break missingId;
      }

      id = R.id.editTextSearchContactInList;
      EditText editTextSearchContactInList = rootView.findViewById(id);
      if (editTextSearchContactInList == null) {
        break missingId;
      }

      id = R.id.ivBackNavSaveAddressAmount;
      ImageView ivBackNavSaveAddressAmount = rootView.findViewById(id);
      if (ivBackNavSaveAddressAmount == null) {
        break missingId;
      }

      id = R.id.recyclerViewSavedContacts;
      RecyclerView recyclerViewSavedContacts = rootView.findViewById(id);
      if (recyclerViewSavedContacts == null) {
        break missingId;
      }

      id = R.id.saveAddressViewLite;
      SaveAddressView saveAddressViewLite = rootView.findViewById(id);
      if (saveAddressViewLite == null) {
        break missingId;
      }

      id = R.id.tvSendAmountTitle;
      TextView tvSendAmountTitle = rootView.findViewById(id);
      if (tvSendAmountTitle == null) {
        break missingId;
      }

      // The layout root itself must be a ConstraintLayout; any other root fails this cast with
      // ClassCastException.
      return new FragmentSaveAddressLiteBinding((ConstraintLayout) rootView,
          constraintToolbarContainer, editTextSearchContactInList, ivBackNavSaveAddressAmount,
          recyclerViewSavedContacts, saveAddressViewLite, tvSendAmountTitle);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
