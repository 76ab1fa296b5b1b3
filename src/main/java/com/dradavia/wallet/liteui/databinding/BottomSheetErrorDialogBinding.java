/*
 * Binds the bottom_sheet_error_dialog layout and exposes its card, header, close icon, placeholder
 * image, and error title and message texts as final fields. bind looks up each child in turn and
 * breaks to a shared failure path at the first one missing; otherwise it builds the binding
 * through the private constructor. Unlike the other children, layoutBottomSheet is not searched
 * for, because it is the root itself.
 */
package com.dradavia.wallet.liteui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.liteui.R;

public final class BottomSheetErrorDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ConstraintLayout clHeader;

  @NonNull
  public final ImageView ivClose;

  /**
   * The same object as rootView and getRoot(), so changes made through either reference affect one
   * view.
   */
  @NonNull
  public final ConstraintLayout layoutBottomSheet;

  @NonNull
  public final ImageView placeholderImage;

  @NonNull
  public final TextView tvErrorMessage;

  @NonNull
  public final TextView tvErrorTitle;

  private BottomSheetErrorDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardView, @NonNull ConstraintLayout clHeader, @NonNull ImageView ivClose,
      @NonNull ConstraintLayout layoutBottomSheet, @NonNull ImageView placeholderImage,
      @NonNull TextView tvErrorMessage, @NonNull TextView tvErrorTitle) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.clHeader = clHeader;
    this.ivClose = ivClose;
    this.layoutBottomSheet = layoutBottomSheet;
    this.placeholderImage = placeholderImage;
    this.tvErrorMessage = tvErrorMessage;
    this.tvErrorTitle = tvErrorTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetErrorDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetErrorDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation and binding happen together, so a layout missing a required id fails here at
    // creation time rather than later at a field access.
    View root = inflater.inflate(R.layout.bottom_sheet_error_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetErrorDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cardView;
      CardView cardView = (CardView) rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.clHeader;
      ConstraintLayout clHeader = (ConstraintLayout) rootView.findViewById(id);
      if (clHeader == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = (ImageView) rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      // No lookup and no id update happen here, because the root is cast directly. If the root is
      // not a ConstraintLayout, a ClassCastException is thrown and no NullPointerException naming
      // an id occurs.
      ConstraintLayout layoutBottomSheet = (ConstraintLayout) rootView;

      id = R.id.placeholderImage;
      ImageView placeholderImage = (ImageView) rootView.findViewById(id);
      if (placeholderImage == null) {
        break missingId;
      }

      id = R.id.tvErrorMessage;
      TextView tvErrorMessage = (TextView) rootView.findViewById(id);
      if (tvErrorMessage == null) {
        break missingId;
      }

      id = R.id.tvErrorTitle;
      TextView tvErrorTitle = (TextView) rootView.findViewById(id);
      if (tvErrorTitle == null) {
        break missingId;
      }

      return new BottomSheetErrorDialogBinding((ConstraintLayout) rootView, cardView, clHeader,
          ivClose, layoutBottomSheet, placeholderImage, tvErrorMessage, tvErrorTitle);
    }
    // id holds whichever lookup failed. For example, if clHeader is absent, id is R.id.clHeader
    // and later ids such as R.id.ivClose are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    // This is an unchecked NullPointerException, so callers of inflate and bind need no throws
    // clause.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
