/*
 * Binds the bottom_sheet_error_verification_dialog layout. The upload-again button, card, header,
 * close icon, placeholder image and error texts are looked up once and kept as final fields, and
 * the root is also exposed as layoutBottomSheet. Callers get an instance through inflate, which
 * inflates, optionally attaches to a parent and then binds, or through bind on a tree they already
 * have. bind makes seven lookups in field order, and the constructor runs only when all of them
 * succeed, so no field is null on a live instance.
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

public final class BottomSheetErrorVerificationDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnUploadAgain;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ConstraintLayout clHeader;

  @NonNull
  public final ImageView ivClose;

  /**
   * Not looked up by id: bind assigns the root view here, so this field is the same object
   * getRoot() returns.
   */
  @NonNull
  public final ConstraintLayout layoutBottomSheet;

  @NonNull
  public final ImageView placeholderImage;

  @NonNull
  public final TextView tvErrorMessage;

  @NonNull
  public final TextView tvErrorTitle;

  private BottomSheetErrorVerificationDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnUploadAgain, @NonNull CardView cardView, @NonNull ConstraintLayout clHeader,
      @NonNull ImageView ivClose, @NonNull ConstraintLayout layoutBottomSheet,
      @NonNull ImageView placeholderImage, @NonNull TextView tvErrorMessage,
      @NonNull TextView tvErrorTitle) {
    this.rootView = rootView;
    this.btnUploadAgain = btnUploadAgain;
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
  public static BottomSheetErrorVerificationDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Builds a detached tree, so the root's layout attributes take effect only once the caller
    // adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetErrorVerificationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet_error_verification_dialog, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetErrorVerificationDialogBinding bind(@NonNull View rootView) {
    int id;
    // Lookups proceed from btnUploadAgain to tvErrorTitle. The first null breaks here to the
    // exception with id still set to that view's id.
    missingId: {
      id = R.id.btnUploadAgain;
      Button btnUploadAgain = (Button) rootView.findViewById(id);
      if (btnUploadAgain == null) {
        break missingId;
      }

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

      // The root is cast rather than searched and id is left untouched, so a view missing later
      // still reports its own id.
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

      return new BottomSheetErrorVerificationDialogBinding((ConstraintLayout) rootView,
          btnUploadAgain, cardView, clHeader, ivClose, layoutBottomSheet, placeholderImage,
          tvErrorMessage, tvErrorTitle);
    }
    // getResourceName gives the package:type/entry form of the id and throws
    // Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
