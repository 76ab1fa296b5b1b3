/*
 * Binds the not-active notes-tab item layout, whose ConstraintLayout root must hold an ImageView
 * with ID iconTabNoteLite, the same ID and field name as the active notes variant. bind is the
 * only caller of the private constructor, so every instance has a non-null icon.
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

public final class ItemTabTransactionDetailsNotesNotActiveLiteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconTabNoteLite;

  private ItemTabTransactionDetailsNotesNotActiveLiteBinding(@NonNull ConstraintLayout rootView,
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
  public static ItemTabTransactionDetailsNotesNotActiveLiteBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, returning a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTabTransactionDetailsNotesNotActiveLiteBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_tab_transaction_details_notes_not_active_lite, parent, false);
    // The view is attached here by addView, after a detached inflate; a null parent with
    // attachToParent true throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTabTransactionDetailsNotesNotActiveLiteBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iconTabNoteLite;
      ImageView iconTabNoteLite = (ImageView) rootView.findViewById(id);
      if (iconTabNoteLite == null) {
        // Jumps past the return with id holding R.id.iconTabNoteLite, so the exception below
        // reports that resource's full name.
        break missingId;
      }

      return new ItemTabTransactionDetailsNotesNotActiveLiteBinding((ConstraintLayout) rootView,
          iconTabNoteLite);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
