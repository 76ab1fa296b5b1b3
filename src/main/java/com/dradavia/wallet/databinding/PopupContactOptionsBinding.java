/*
 * Binds the contact options popup. inflate builds R.layout.popup_contact_options, and bind walks
 * nine child ids in a fixed order. It collects a guideline, an image, two clickable LinearLayout
 * containers, two ShadowSvgImageView views, two labels and a background view. The root
 * ConstraintLayout is stored twice: privately as rootView and publicly as popupContact. If any
 * lookup returns null, bind stops and throws naming that id, so a returned instance always has all
 * eleven fields set.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.R;
import com.dradavia.wallet.ui.custom.ShadowSvgImageView;

public final class PopupContactOptionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final LinearLayout llClickableContainerRequest;

  @NonNull
  public final LinearLayout llClickableContainerSend;

  /**
   * Refers to the same view as rootView and getRoot. bind takes it from the root by cast, not by
   * id lookup.
   */
  @NonNull
  public final ConstraintLayout popupContact;

  @NonNull
  public final ShadowSvgImageView shadowSvgImageViewRequest;

  @NonNull
  public final ShadowSvgImageView shadowSvgImageViewSend;

  @NonNull
  public final TextView tvRequest;

  @NonNull
  public final TextView tvSend;

  /**
   * Typed as plain View, so callers get only View methods unless they cast.
   */
  @NonNull
  public final View vContactPopupBackground;

  private PopupContactOptionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline, @NonNull ImageView imageView3,
      @NonNull LinearLayout llClickableContainerRequest,
      @NonNull LinearLayout llClickableContainerSend, @NonNull ConstraintLayout popupContact,
      @NonNull ShadowSvgImageView shadowSvgImageViewRequest,
      @NonNull ShadowSvgImageView shadowSvgImageViewSend, @NonNull TextView tvRequest,
      @NonNull TextView tvSend, @NonNull View vContactPopupBackground) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.imageView3 = imageView3;
    this.llClickableContainerRequest = llClickableContainerRequest;
    this.llClickableContainerSend = llClickableContainerSend;
    this.popupContact = popupContact;
    this.shadowSvgImageViewRequest = shadowSvgImageViewRequest;
    this.shadowSvgImageViewSend = shadowSvgImageViewSend;
    this.tvRequest = tvRequest;
    this.tvSend = tvSend;
    this.vContactPopupBackground = vContactPopupBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupContactOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupContactOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root proper layout params while
    // still returning the root itself, which bind requires. Passing attachToParent true with a
    // null parent throws at addView.
    View root = inflater.inflate(R.layout.popup_contact_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupContactOptionsBinding bind(@NonNull View rootView) {
    // id holds the first view that could not be found, for the error message.
    int id;
    missingId: {
      // The first null in this order is the one reported. With both tvRequest and tvSend missing,
      // the message names tvRequest.
      id = R.id.guideline;
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = rootView.findViewById(id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.llClickableContainerRequest;
      LinearLayout llClickableContainerRequest = rootView.findViewById(id);
      if (llClickableContainerRequest == null) {
        break missingId;
      }

      id = R.id.llClickableContainerSend;
      LinearLayout llClickableContainerSend = rootView.findViewById(id);
      if (llClickableContainerSend == null) {
        break missingId;
      }

      // This step sits between lookups but needs no null check, because the root cannot be
      // missing. A root that is not a ConstraintLayout throws ClassCastException here, after the
      // first four lookups but before the rest.
      ConstraintLayout popupContact = (ConstraintLayout) rootView;

      id = R.id.shadowSvgImageViewRequest;
      ShadowSvgImageView shadowSvgImageViewRequest = rootView.findViewById(id);
      if (shadowSvgImageViewRequest == null) {
        break missingId;
      }

      id = R.id.shadowSvgImageViewSend;
      ShadowSvgImageView shadowSvgImageViewSend = rootView.findViewById(id);
      if (shadowSvgImageViewSend == null) {
        break missingId;
      }

      id = R.id.tvRequest;
      TextView tvRequest = rootView.findViewById(id);
      if (tvRequest == null) {
        break missingId;
      }

      id = R.id.tvSend;
      TextView tvSend = rootView.findViewById(id);
      if (tvSend == null) {
        break missingId;
      }

      id = R.id.vContactPopupBackground;
      View vContactPopupBackground = rootView.findViewById(id);
      if (vContactPopupBackground == null) {
        break missingId;
      }

      // The root is cast again for the private field and is the same object as popupContact.
      return new PopupContactOptionsBinding((ConstraintLayout) rootView, guideline, imageView3,
          llClickableContainerRequest, llClickableContainerSend, popupContact,
          shadowSvgImageViewRequest, shadowSvgImageViewSend, tvRequest, tvSend,
          vContactPopupBackground);
    }
    // Only the break path reaches here, carrying the id of the failed lookup into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
