/*
 * Wraps the bottom_sheet_unread_news_dialog layout in typed fields. The inflate overloads build
 * the view tree and pass it to bind, which looks up each required child by id. bind throws on the
 * first missing child and otherwise calls the private constructor. layoutBottomSheet is never
 * looked up: it is the root itself, so it and getRoot return the same ConstraintLayout.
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

public final class BottomSheetUnreadNewsDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnReadNow;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ConstraintLayout clHeader;

  @NonNull
  public final ImageView ivClose;

  /**
   * Same object as rootView; bind takes it from the root rather than from a lookup, so no id check
   * guards it.
   */
  @NonNull
  public final ConstraintLayout layoutBottomSheet;

  @NonNull
  public final ImageView placeholderImage;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind after all seven id lookups have succeeded.
   */
  private BottomSheetUnreadNewsDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnReadNow, @NonNull CardView cardView, @NonNull ConstraintLayout clHeader,
      @NonNull ImageView ivClose, @NonNull ConstraintLayout layoutBottomSheet,
      @NonNull ImageView placeholderImage, @NonNull TextView tvMessage, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnReadNow = btnReadNow;
    this.cardView = cardView;
    this.clHeader = clHeader;
    this.ivClose = ivClose;
    this.layoutBottomSheet = layoutBottomSheet;
    this.placeholderImage = placeholderImage;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetUnreadNewsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root comes back detached and the caller must add it to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetUnreadNewsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation. A parent only supplies layout params, and attaching by hand
    // keeps the returned view equal to the layout root that bind expects.
    View root = inflater.inflate(R.layout.bottom_sheet_unread_news_dialog, parent, false);
    // attachToParent set to true with a null parent fails with a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetUnreadNewsDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // A failed lookup breaks out of this block to the throw below. Because id is set before each
    // lookup, the message names the first missing view in this order.
    missingId: {
      id = R.id.btnReadNow;
      Button btnReadNow = rootView.findViewById(id);
      if (btnReadNow == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.clHeader;
      ConstraintLayout clHeader = rootView.findViewById(id);
      if (clHeader == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root is a ConstraintLayout. This cast runs between
      // lookups, so a wrong root type fails before placeholderImage is searched.
      ConstraintLayout layoutBottomSheet = (ConstraintLayout) rootView;

      id = R.id.placeholderImage;
      ImageView placeholderImage = rootView.findViewById(id);
      if (placeholderImage == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = rootView.findViewById(id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new BottomSheetUnreadNewsDialogBinding((ConstraintLayout) rootView, btnReadNow,
          cardView, clHeader, ivClose, layoutBottomSheet, placeholderImage, tvMessage, tvTitle);
    }
    // The numeric id becomes its package:id/name string for the message, for example one ending in
    // id/tvTitle when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
