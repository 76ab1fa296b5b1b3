/*
 * Holds typed references to the permission-warning bottom sheet's cancel and settings buttons,
 * card, header, icon, message and title. inflate builds the view tree from the layout and passes
 * its root to bind. bind checks each child by id in order and constructs the object only when all
 * are present, so the fields of an instance are never null. layoutBottomSheet and rootView refer
 * to the same root view.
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

public final class BottomSheetPermissionWarningBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the incoming view to ConstraintLayout, so a root of another
   * class throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnSettings;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ConstraintLayout clHeader;

  @NonNull
  public final ImageView ivIcon;

  /**
   * This field aliases the root: bind assigns the cast root view rather than a looked-up child, so
   * it has no null check.
   */
  @NonNull
  public final ConstraintLayout layoutBottomSheet;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTitle;

  private BottomSheetPermissionWarningBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnCancel, @NonNull Button btnSettings, @NonNull CardView cardView,
      @NonNull ConstraintLayout clHeader, @NonNull ImageView ivIcon,
      @NonNull ConstraintLayout layoutBottomSheet, @NonNull TextView tvMessage,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSettings = btnSettings;
    this.cardView = cardView;
    this.clHeader = clHeader;
    this.ivIcon = ivIcon;
    this.layoutBottomSheet = layoutBottomSheet;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetPermissionWarningBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the caller must add getRoot to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetPermissionWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation. When attachToParent is true, addView attaches the root, and
    // that requires a non-null parent.
    View root = inflater.inflate(R.layout.bottom_sheet_permission_warning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetPermissionWarningBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.btnCancel;
      Button btnCancel = (Button) rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnSettings;
      Button btnSettings = (Button) rootView.findViewById(id);
      if (btnSettings == null) {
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

      // A view found under this id that is not an ImageView fails the cast with ClassCastException
      // rather than reaching the null check.
      id = R.id.ivIcon;
      ImageView ivIcon = (ImageView) rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      // No findViewById here, since the root is the view wanted. id keeps the ivIcon value, and
      // tvMessage reassigns it before any break.
      ConstraintLayout layoutBottomSheet = (ConstraintLayout) rootView;

      id = R.id.tvMessage;
      TextView tvMessage = (TextView) rootView.findViewById(id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new BottomSheetPermissionWarningBinding((ConstraintLayout) rootView, btnCancel,
          btnSettings, cardView, clHeader, ivIcon, layoutBottomSheet, tvMessage, tvTitle);
    }
    // Only reached by a break. For example, if tvMessage is missing, id still holds R.id.tvMessage
    // and the message ends in id/tvMessage, and tvTitle is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
