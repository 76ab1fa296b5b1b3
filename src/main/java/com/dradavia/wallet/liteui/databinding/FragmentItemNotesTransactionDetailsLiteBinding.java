/*
 * Binds the transaction notes layout to typed references for its category view, multiline note
 * editor and note title. Inflation of R.layout.fragment_item_notes_transaction_details_lite is
 * followed by bind, which finds the three children by id in order and builds the object only when
 * all are present, so no field is ever null. Otherwise it throws a NullPointerException naming the
 * first missing id.
 */
package com.dradavia.wallet.liteui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.liteui.R;
import com.dradavia.wallet.liteui.custom.category.CategoryView;
import com.dradavia.wallet.liteui.custom.edittext.MultilineConfirmedEditText;

public final class FragmentItemNotesTransactionDetailsLiteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CategoryView categoryViewLite;

  @NonNull
  public final MultilineConfirmedEditText editTextNoteLite;

  @NonNull
  public final TextView tvTitleNoteLite;

  /**
   * Stores the three views as given; bind is its only caller.
   */
  private FragmentItemNotesTransactionDetailsLiteBinding(@NonNull ConstraintLayout rootView,
      @NonNull CategoryView categoryViewLite,
      @NonNull MultilineConfirmedEditText editTextNoteLite, @NonNull TextView tvTitleNoteLite) {
    this.rootView = rootView;
    this.categoryViewLite = categoryViewLite;
    this.editTextNoteLite = editTextNoteLite;
    this.tvTitleNoteLite = tvTitleNoteLite;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and attaches nothing.
   */
  @NonNull
  public static FragmentItemNotesTransactionDetailsLiteBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentItemNotesTransactionDetailsLiteBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; attaching, if asked, is done below with the parent passed
    // in.
    View root = inflater.inflate(R.layout.fragment_item_notes_transaction_details_lite, parent, false);
    // parent has to be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentItemNotesTransactionDetailsLiteBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error message.
    int id;
    // Because id is set before each lookup, a break leaves the failing id; e.g. a missing
    // editTextNoteLite leaves its id and tvTitleNoteLite is never looked up.
    missingId: {
      id = R.id.categoryViewLite;
      CategoryView categoryViewLite = rootView.findViewById(id);
      if (categoryViewLite == null) {
        break missingId;
      }

      id = R.id.editTextNoteLite;
      MultilineConfirmedEditText editTextNoteLite = rootView.findViewById(id);
      if (editTextNoteLite == null) {
        break missingId;
      }

      id = R.id.tvTitleNoteLite;
      TextView tvTitleNoteLite = rootView.findViewById(id);
      if (tvTitleNoteLite == null) {
        break missingId;
      }

      // Runs only when all three lookups succeeded; a non-ConstraintLayout root fails the cast.
      return new FragmentItemNotesTransactionDetailsLiteBinding((ConstraintLayout) rootView,
          categoryViewLite, editTextNoteLite, tvTitleNoteLite);
    }
    // Makes the failing id readable as a package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
