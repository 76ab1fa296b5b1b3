/*
 * Binds the country list row, a LinearLayout with code, flag and name text views, to typed fields.
 * Both inflate overloads reach bind, which finds the three children in order and throws naming the
 * first absent one. Otherwise the private constructor stores them, and getRoot returns the row
 * root.
 */
package com.dradavia.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.R;

public final class ItemCountryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCountyCode;

  /**
   * Typed as AppCompatTextView rather than TextView, so bind requires the layout's flag view to be
   * that class or a subclass, or the assignment fails with ClassCastException.
   */
  @NonNull
  public final AppCompatTextView tvCountyFlag;

  @NonNull
  public final TextView tvCountyName;

  private ItemCountryBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCountyCode,
      @NonNull AppCompatTextView tvCountyFlag, @NonNull TextView tvCountyName) {
    this.rootView = rootView;
    this.tvCountyCode = tvCountyCode;
    this.tvCountyFlag = tvCountyFlag;
    this.tvCountyName = tvCountyName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCountryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the addView below attaches the row, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_country, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCountryBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be named in the error below.
    int id;
    // Example: if tvCountyCode is present and tvCountyFlag is absent, id is R.id.tvCountyFlag when
    // the block is left, and tvCountyName is never looked up.
    missingId: {
      id = R.id.tvCountyCode;
      TextView tvCountyCode = rootView.findViewById(id);
      if (tvCountyCode == null) {
        break missingId;
      }

      id = R.id.tvCountyFlag;
      AppCompatTextView tvCountyFlag = rootView.findViewById(id);
      if (tvCountyFlag == null) {
        break missingId;
      }

      id = R.id.tvCountyName;
      TextView tvCountyName = rootView.findViewById(id);
      if (tvCountyName == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ItemCountryBinding((LinearLayout) rootView, tvCountyCode, tvCountyFlag,
          tvCountyName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
