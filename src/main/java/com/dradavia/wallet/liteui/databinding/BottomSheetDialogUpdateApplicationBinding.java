/*
 * Binds the views of the bottom_sheet_dialog_update_application layout to typed final fields. Both
 * inflate overloads end in bind, which looks up each required child and then calls the private
 * constructor. bind throws a NullPointerException naming the first child it cannot find, so every
 * public field is non-null once an instance exists.
 */
package com.dradavia.wallet.liteui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.liteui.R;

public final class BottomSheetDialogUpdateApplicationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonMarket;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView ivCloseDialog;

  @NonNull
  public final TextView tvMessageUpdateScreen;

  private BottomSheetDialogUpdateApplicationBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonMarket, @NonNull CardView cardView, @NonNull ImageView ivCloseDialog,
      @NonNull TextView tvMessageUpdateScreen) {
    this.rootView = rootView;
    this.buttonMarket = buttonMarket;
    this.cardView = cardView;
    this.ivCloseDialog = ivCloseDialog;
    this.tvMessageUpdateScreen = tvMessageUpdateScreen;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetDialogUpdateApplicationBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetDialogUpdateApplicationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, and attaching is done by hand below, so the root reaches bind
    // either way while a non-null parent still supplies layout params. With attachToParent true
    // the parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.bottom_sheet_dialog_update_application, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetDialogUpdateApplicationBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block and skips the constructor, with id still
    // holding the failing id. Lookups run in field order, so the first missing view is the one
    // reported.
    missingId: {
      id = R.id.buttonMarket;
      Button buttonMarket = (Button) rootView.findViewById(id);
      if (buttonMarket == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = (CardView) rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.ivCloseDialog;
      ImageView ivCloseDialog = (ImageView) rootView.findViewById(id);
      if (ivCloseDialog == null) {
        break missingId;
      }

      id = R.id.tvMessageUpdateScreen;
      TextView tvMessageUpdateScreen = (TextView) rootView.findViewById(id);
      if (tvMessageUpdateScreen == null) {
        break missingId;
      }

      // Assumes the layout's top element is a ConstraintLayout; any other type throws
      // ClassCastException here.
      return new BottomSheetDialogUpdateApplicationBinding((ConstraintLayout) rootView, buttonMarket,
          cardView, ivCloseDialog, tvMessageUpdateScreen);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
