/*
 * Binds the active notes-tab item layout: a ConstraintLayout root holding a required ImageView,
 * iconTabNoteLite. Callers either inflate the layout or hand an existing view to bind; each path
 * ends in bind, which returns a binding with both fields set or throws NullPointerException.
 */
package com.dradavia.wallet.liteui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.liteui.R;

public final class ItemTabTransactionDetailsNotesActiveLiteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconTabNoteLite;

  private ItemTabTransactionDetailsNotesActiveLiteBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView iconTabNoteLite) {
    this.rootView = rootView;
    this.iconTabNoteLite = iconTabNoteLite;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTabTransactionDetailsNotesActiveLiteBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTabTransactionDetailsNotesActiveLiteBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params; the view is added to parent afterwards, and
    // only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_tab_transaction_details_notes_active_lite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTabTransactionDetailsNotesActiveLiteBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iconTabNoteLite;
      // A view of another type under this ID makes the cast throw ClassCastException.
      ImageView iconTabNoteLite = (ImageView) rootView.findViewById(id);
      if (iconTabNoteLite == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ItemTabTransactionDetailsNotesActiveLiteBinding((ConstraintLayout) rootView,
          iconTabNoteLite);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
