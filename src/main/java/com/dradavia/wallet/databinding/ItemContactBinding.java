/*
 * Binds the contact row to typed fields for its guideline, three images, three text views and a
 * divider. Each inflate overload ends in bind. bind resolves these eight children in a fixed order
 * and throws naming the first one not found; otherwise it passes them to the private constructor.
 * The root must be a ConstraintLayout since bind casts it, and getRoot returns it for use as the
 * row's item view.
 */
package com.dradavia.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.R;

public final class ItemContactBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Guideline is looked up by id like any other child, so a layout without it fails bind even
   * though it draws nothing.
   */
  @NonNull
  public final Guideline guidelineContactUseApp;

  @NonNull
  public final ImageView ivCloseContact;

  @NonNull
  public final ImageView ivContactUseApp;

  @NonNull
  public final ImageView ivIconContact;

  @NonNull
  public final TextView tvAddressContact;

  @NonNull
  public final TextView tvContactName;

  @NonNull
  public final TextView tvContactWasSaved;

  @NonNull
  public final View viewDividerFirst;

  /**
   * Private, so a binding can only be obtained through bind, after every lookup has succeeded.
   */
  private ItemContactBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidelineContactUseApp, @NonNull ImageView ivCloseContact,
      @NonNull ImageView ivContactUseApp, @NonNull ImageView ivIconContact,
      @NonNull TextView tvAddressContact, @NonNull TextView tvContactName,
      @NonNull TextView tvContactWasSaved, @NonNull View viewDividerFirst) {
    this.rootView = rootView;
    this.guidelineContactUseApp = guidelineContactUseApp;
    this.ivCloseContact = ivCloseContact;
    this.ivContactUseApp = ivContactUseApp;
    this.ivIconContact = ivIconContact;
    this.tvAddressContact = tvAddressContact;
    this.tvContactName = tvContactName;
    this.tvContactWasSaved = tvContactWasSaved;
    this.viewDividerFirst = viewDividerFirst;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build matching layout params; attaching happens in the addView
    // below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContactBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be named in the error below.
    int id;
    // Example: if the guideline and ivCloseContact are found but ivContactUseApp is absent, id
    // equals R.id.ivContactUseApp when the block is left, and the five later lookups never run.
    missingId: {
      id = R.id.guidelineContactUseApp;
      Guideline guidelineContactUseApp = rootView.findViewById(id);
      if (guidelineContactUseApp == null) {
        break missingId;
      }

      id = R.id.ivCloseContact;
      ImageView ivCloseContact = rootView.findViewById(id);
      if (ivCloseContact == null) {
        break missingId;
      }

      id = R.id.ivContactUseApp;
      ImageView ivContactUseApp = rootView.findViewById(id);
      if (ivContactUseApp == null) {
        break missingId;
      }

      id = R.id.ivIconContact;
      ImageView ivIconContact = rootView.findViewById(id);
      if (ivIconContact == null) {
        break missingId;
      }

      id = R.id.tvAddressContact;
      TextView tvAddressContact = rootView.findViewById(id);
      if (tvAddressContact == null) {
        break missingId;
      }

      id = R.id.tvContactName;
      TextView tvContactName = rootView.findViewById(id);
      if (tvContactName == null) {
        break missingId;
      }

      id = R.id.tvContactWasSaved;
      TextView tvContactWasSaved = rootView.findViewById(id);
      if (tvContactWasSaved == null) {
        break missingId;
      }

      id = R.id.viewDividerFirst;
      View viewDividerFirst = rootView.findViewById(id);
      if (viewDividerFirst == null) {
        break missingId;
      }

      return new ItemContactBinding((ConstraintLayout) rootView, guidelineContactUseApp,
          ivCloseContact, ivContactUseApp, ivIconContact, tvAddressContact, tvContactName,
          tvContactWasSaved, viewDividerFirst);
    }
    // getResourceName turns the numeric id into its resource name, so the message identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
