/*
 * Gives typed access to the views of the popup_transaction_options layout, so callers use final
 * fields instead of repeated lookups. Both inflate overloads create the layout and pass its root
 * to bind. Callers that already hold an inflated root call bind directly. bind finds each required
 * child by ID, casts it to its widget class and passes it to the private constructor. A binding is
 * built only when every lookup succeeds, so every public field is non-null once one is returned.
 */
package com.dradavia.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.R;

public final class PopupTransactionOptionsBinding implements ViewBinding {
  /**
   * This is the same object as popupContact. It stays private and is returned by getRoot, so
   * ViewBinding callers get the root typed as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView imageViewArrowTransaction;

  @NonNull
  public final LinearLayout llClickableContainerDetails;

  @NonNull
  public final LinearLayout llClickableContainerRepeat;

  @NonNull
  public final ConstraintLayout popupContact;

  @NonNull
  public final CardView shadowSvgImageViewDetails;

  @NonNull
  public final CardView shadowSvgImageViewRepeat;

  @NonNull
  public final TextView tvDetails;

  @NonNull
  public final TextView tvSend;

  /**
   * This is held as a plain View, so bind applies no cast to it and accepts a view of any class
   * with this ID.
   */
  @NonNull
  public final View vContactPopupBackground;

  private PopupTransactionOptionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline, @NonNull ImageView imageViewArrowTransaction,
      @NonNull LinearLayout llClickableContainerDetails,
      @NonNull LinearLayout llClickableContainerRepeat, @NonNull ConstraintLayout popupContact,
      @NonNull CardView shadowSvgImageViewDetails, @NonNull CardView shadowSvgImageViewRepeat,
      @NonNull TextView tvDetails, @NonNull TextView tvSend,
      @NonNull View vContactPopupBackground) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.imageViewArrowTransaction = imageViewArrowTransaction;
    this.llClickableContainerDetails = llClickableContainerDetails;
    this.llClickableContainerRepeat = llClickableContainerRepeat;
    this.popupContact = popupContact;
    this.shadowSvgImageViewDetails = shadowSvgImageViewDetails;
    this.shadowSvgImageViewRepeat = shadowSvgImageViewRepeat;
    this.tvDetails = tvDetails;
    this.tvSend = tvSend;
    this.vContactPopupBackground = vContactPopupBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupTransactionOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupTransactionOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent with attachToRoot false, so the parent can supply
    // layout params without the root being added yet. Adding it by hand below means bind always
    // receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.popup_transaction_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupTransactionOptionsBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump straight to the error path below. id is set
    // before each lookup, so after a break it still holds the ID that was not found. If several
    // views are missing, only the first one in this order is reported.
    missingId: {
      id = R.id.guideline;
      // findViewById matches rootView itself as well as its descendants. A view with this ID but a
      // different class makes the cast throw ClassCastException instead of reaching the missing-ID
      // path.
      Guideline guideline = (Guideline) rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.imageViewArrowTransaction;
      ImageView imageViewArrowTransaction = (ImageView) rootView.findViewById(id);
      if (imageViewArrowTransaction == null) {
        break missingId;
      }

      id = R.id.llClickableContainerDetails;
      LinearLayout llClickableContainerDetails = (LinearLayout) rootView.findViewById(id);
      if (llClickableContainerDetails == null) {
        break missingId;
      }

      id = R.id.llClickableContainerRepeat;
      LinearLayout llClickableContainerRepeat = (LinearLayout) rootView.findViewById(id);
      if (llClickableContainerRepeat == null) {
        break missingId;
      }

      // There is no lookup here because the root itself is this view. The cast fails only if the
      // layout's root is not a ConstraintLayout, and it runs after the first four lookups have
      // passed.
      ConstraintLayout popupContact = (ConstraintLayout) rootView;

      id = R.id.shadowSvgImageViewDetails;
      CardView shadowSvgImageViewDetails = (CardView) rootView.findViewById(id);
      if (shadowSvgImageViewDetails == null) {
        break missingId;
      }

      id = R.id.shadowSvgImageViewRepeat;
      CardView shadowSvgImageViewRepeat = (CardView) rootView.findViewById(id);
      if (shadowSvgImageViewRepeat == null) {
        break missingId;
      }

      id = R.id.tvDetails;
      TextView tvDetails = (TextView) rootView.findViewById(id);
      if (tvDetails == null) {
        break missingId;
      }

      id = R.id.tvSend;
      TextView tvSend = (TextView) rootView.findViewById(id);
      if (tvSend == null) {
        break missingId;
      }

      id = R.id.vContactPopupBackground;
      View vContactPopupBackground = rootView.findViewById(id);
      if (vContactPopupBackground == null) {
        break missingId;
      }

      return new PopupTransactionOptionsBinding((ConstraintLayout) rootView, guideline,
          imageViewArrowTransaction, llClickableContainerDetails, llClickableContainerRepeat,
          popupContact, shadowSvgImageViewDetails, shadowSvgImageViewRepeat, tvDetails, tvSend,
          vContactPopupBackground);
    }
    // This turns the numeric ID into its full resource name so the message names the missing view.
    // The thrown type is NullPointerException even though nothing was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
