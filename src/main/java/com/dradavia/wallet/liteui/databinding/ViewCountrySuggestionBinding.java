/*
 * Gives typed access to the views of the view_country_suggestion layout: an AutoCompleteTextView,
 * a label, a flag text view and a rectangle view, all under a ConstraintLayout root. Callers
 * either inflate the layout, optionally adding it to a parent, or bind a view they already have.
 * Both paths end in bind, which resolves the four children or throws. The binding holds only
 * references and does no work after construction.
 */
package com.dradavia.wallet.liteui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.liteui.R;

public final class ViewCountrySuggestionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AutoCompleteTextView autoCompleteTextView;

  @NonNull
  public final TextView tvCountryLabel;

  @NonNull
  public final AppCompatTextView tvFlag;

  @NonNull
  public final View viewRect;

  private ViewCountrySuggestionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AutoCompleteTextView autoCompleteTextView, @NonNull TextView tvCountryLabel,
      @NonNull AppCompatTextView tvFlag, @NonNull View viewRect) {
    this.rootView = rootView;
    this.autoCompleteTextView = autoCompleteTextView;
    this.tvCountryLabel = tvCountryLabel;
    this.tvFlag = tvFlag;
    this.viewRect = viewRect;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCountrySuggestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCountrySuggestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; parent, when given, shapes the root's layout
    // parameters, and addView below does the attaching.
    View root = inflater.inflate(R.layout.view_country_suggestion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCountrySuggestionBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Lookups run in field order and stop at the first missing view: if tvFlag is absent, the
    // third check breaks out, id still names tvFlag, and viewRect is never searched for.
    missingId: {
      id = R.id.autoCompleteTextView;
      AutoCompleteTextView autoCompleteTextView = rootView.findViewById(id);
      if (autoCompleteTextView == null) {
        break missingId;
      }

      id = R.id.tvCountryLabel;
      TextView tvCountryLabel = rootView.findViewById(id);
      if (tvCountryLabel == null) {
        break missingId;
      }

      id = R.id.tvFlag;
      AppCompatTextView tvFlag = rootView.findViewById(id);
      if (tvFlag == null) {
        break missingId;
      }

      id = R.id.viewRect;
      View viewRect = rootView.findViewById(id);
      if (viewRect == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with ClassCastException, even after
      // all four children were found.
      return new ViewCountrySuggestionBinding((ConstraintLayout) rootView, autoCompleteTextView,
          tvCountryLabel, tvFlag, viewRect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
