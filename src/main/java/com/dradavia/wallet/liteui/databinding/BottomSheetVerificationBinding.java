/*
 * Wraps the bottom_sheet_verification layout so its button, labels, close icon and custom views
 * are reachable as typed fields. Both inflate overloads funnel the inflated root into bind. bind
 * finds each required child by id in a fixed order and throws naming the first absent one;
 * otherwise it builds the instance through the private constructor. layoutBottomSheet needs no
 * lookup because it is the LinearLayout root itself.
 */
package com.dradavia.wallet.liteui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.liteui.R;
import com.dradavia.wallet.liteui.custom.country.CountrySuggestionView;
import com.dradavia.wallet.liteui.custom.doc.DocTypeView;

public final class BottomSheetVerificationBinding implements ViewBinding {
  /**
   * The layout's top-level view, returned by getRoot and also stored as layoutBottomSheet.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final CountrySuggestionView countrySuggestionView;

  @NonNull
  public final DocTypeView docTypeView;

  @NonNull
  public final ImageView ivClose;

  /**
   * Same object as rootView, assigned from the cast root in bind rather than found by id.
   */
  @NonNull
  public final LinearLayout layoutBottomSheet;

  @NonNull
  public final TextView tvCountryLabel;

  @NonNull
  public final TextView tvDocTypeLabel;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so every instance passes through bind's eight id checks before any field is set.
   */
  private BottomSheetVerificationBinding(@NonNull LinearLayout rootView, @NonNull Button btnNext,
      @NonNull CardView cardView, @NonNull CountrySuggestionView countrySuggestionView,
      @NonNull DocTypeView docTypeView, @NonNull ImageView ivClose,
      @NonNull LinearLayout layoutBottomSheet, @NonNull TextView tvCountryLabel,
      @NonNull TextView tvDocTypeLabel, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.cardView = cardView;
    this.countrySuggestionView = countrySuggestionView;
    this.docTypeView = docTypeView;
    this.ivClose = ivClose;
    this.layoutBottomSheet = layoutBottomSheet;
    this.tvCountryLabel = tvCountryLabel;
    this.tvDocTypeLabel = tvDocTypeLabel;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is returned unattached with its XML layout params ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches. The optional parent only shapes layout params, so the view
    // handed to bind is always the layout root and not the parent.
    View root = inflater.inflate(R.layout.bottom_sheet_verification, parent, false);
    // If this is true, parent must be non-null, or addView on null throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetVerificationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Each lookup stores its id before searching, so a break from here carries the failing id to
    // the error path. For example, with both docTypeView and tvTitle missing, docTypeView is
    // reported because it is searched first.
    missingId: {
      id = R.id.btnNext;
      Button btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.countrySuggestionView;
      CountrySuggestionView countrySuggestionView = rootView.findViewById(id);
      if (countrySuggestionView == null) {
        break missingId;
      }

      id = R.id.docTypeView;
      DocTypeView docTypeView = rootView.findViewById(id);
      if (docTypeView == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after the first five
      // lookups have passed.
      LinearLayout layoutBottomSheet = (LinearLayout) rootView;

      id = R.id.tvCountryLabel;
      TextView tvCountryLabel = rootView.findViewById(id);
      if (tvCountryLabel == null) {
        break missingId;
      }

      id = R.id.tvDocTypeLabel;
      TextView tvDocTypeLabel = rootView.findViewById(id);
      if (tvDocTypeLabel == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when every lookup found its view.
      return new BottomSheetVerificationBinding((LinearLayout) rootView, btnNext, cardView,
          countrySuggestionView, docTypeView, ivClose, layoutBottomSheet, tvCountryLabel,
          tvDocTypeLabel, tvTitle);
    }
    // Converts the id to its readable package:id/name form so the NullPointerException message
    // names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
