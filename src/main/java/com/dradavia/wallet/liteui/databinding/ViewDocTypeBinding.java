/*
 * Binds the view_doc_type layout into public fields: a ConstraintLayout with five CardViews and
 * five TextViews, one of each for driver license, ID card, passport, residence permit and work
 * permit. The binding keeps no state beyond these references. Every instance comes from bind,
 * which the inflate overloads call after creating the layout. bind builds a binding only if all
 * ten views are present and otherwise throws, naming the first one missing.
 */
package com.dradavia.wallet.liteui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.liteui.R;

public final class ViewDocTypeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvDriverLicense;

  @NonNull
  public final CardView cvIdCard;

  @NonNull
  public final CardView cvPassport;

  @NonNull
  public final CardView cvResidencePermit;

  @NonNull
  public final CardView cvWorkPermit;

  @NonNull
  public final TextView tvDriverLicense;

  @NonNull
  public final TextView tvIdCard;

  @NonNull
  public final TextView tvPassport;

  @NonNull
  public final TextView tvResidencePermit;

  @NonNull
  public final TextView tvWorkPermit;

  /**
   * The constructor takes five CardViews and then five TextViews by position, so swapping two
   * arguments of the same type still compiles but silently puts a view in the wrong field.
   */
  private ViewDocTypeBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cvDriverLicense, @NonNull CardView cvIdCard, @NonNull CardView cvPassport,
      @NonNull CardView cvResidencePermit, @NonNull CardView cvWorkPermit,
      @NonNull TextView tvDriverLicense, @NonNull TextView tvIdCard, @NonNull TextView tvPassport,
      @NonNull TextView tvResidencePermit, @NonNull TextView tvWorkPermit) {
    this.rootView = rootView;
    this.cvDriverLicense = cvDriverLicense;
    this.cvIdCard = cvIdCard;
    this.cvPassport = cvPassport;
    this.cvResidencePermit = cvResidencePermit;
    this.cvWorkPermit = cvWorkPermit;
    this.tvDriverLicense = tvDriverLicense;
    this.tvIdCard = tvIdCard;
    this.tvPassport = tvPassport;
    this.tvResidencePermit = tvResidencePermit;
    this.tvWorkPermit = tvWorkPermit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDocTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDocTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and attached only through addView, so bind always gets the
    // layout's own ConstraintLayout and never the parent.
    View root = inflater.inflate(R.layout.view_doc_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDocTypeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Lookups go cards first, then texts. With cvPassport missing, the third lookup breaks out
    // with id set to cvPassport's resource, so the message names it, and the seven later views go
    // unchecked even if they are also missing.
    missingId: {
      id = R.id.cvDriverLicense;
      CardView cvDriverLicense = rootView.findViewById(id);
      if (cvDriverLicense == null) {
        break missingId;
      }

      id = R.id.cvIdCard;
      CardView cvIdCard = rootView.findViewById(id);
      if (cvIdCard == null) {
        break missingId;
      }

      id = R.id.cvPassport;
      CardView cvPassport = rootView.findViewById(id);
      if (cvPassport == null) {
        break missingId;
      }

      id = R.id.cvResidencePermit;
      CardView cvResidencePermit = rootView.findViewById(id);
      if (cvResidencePermit == null) {
        break missingId;
      }

      id = R.id.cvWorkPermit;
      CardView cvWorkPermit = rootView.findViewById(id);
      if (cvWorkPermit == null) {
        break missingId;
      }

      id = R.id.tvDriverLicense;
      TextView tvDriverLicense = rootView.findViewById(id);
      if (tvDriverLicense == null) {
        break missingId;
      }

      id = R.id.tvIdCard;
      TextView tvIdCard = rootView.findViewById(id);
      if (tvIdCard == null) {
        break missingId;
      }

      id = R.id.tvPassport;
      TextView tvPassport = rootView.findViewById(id);
      if (tvPassport == null) {
        break missingId;
      }

      id = R.id.tvResidencePermit;
      TextView tvResidencePermit = rootView.findViewById(id);
      if (tvResidencePermit == null) {
        break missingId;
      }

      id = R.id.tvWorkPermit;
      TextView tvWorkPermit = rootView.findViewById(id);
      if (tvWorkPermit == null) {
        break missingId;
      }

      // All ten views have been found by this point; only the cast to ConstraintLayout can still
      // fail, with ClassCastException.
      return new ViewDocTypeBinding((ConstraintLayout) rootView, cvDriverLicense, cvIdCard,
          cvPassport, cvResidencePermit, cvWorkPermit, tvDriverLicense, tvIdCard, tvPassport,
          tvResidencePermit, tvWorkPermit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
