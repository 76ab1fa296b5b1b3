/*
 * Binds item_country_dropdown, whose root is a LinearLayout, and exposes two children: ivFlag,
 * typed as AppCompatTextView, and the TextView tvCountryName. inflate builds the tree and passes
 * it to bind, which looks up ivFlag before tvCountryName and throws for the first one absent.
 */
package com.dradavia.wallet.liteui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.liteui.R;

public final class ItemCountryDropdownBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as AppCompatTextView, so content is set on it through text methods; a view with this id
   * of another type fails the assignment in bind.
   */
  @NonNull
  public final AppCompatTextView ivFlag;

  @NonNull
  public final TextView tvCountryName;

  private ItemCountryDropdownBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView ivFlag, @NonNull TextView tvCountryName) {
    this.rootView = rootView;
    this.ivFlag = ivFlag;
    this.tvCountryName = tvCountryName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCountryDropdownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCountryDropdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here, and attaching happens through addView below, which
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_country_dropdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCountryDropdownBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivFlag;
      AppCompatTextView ivFlag = rootView.findViewById(id);
      if (ivFlag == null) {
        break missingId;
      }

      id = R.id.tvCountryName;
      TextView tvCountryName = rootView.findViewById(id);
      if (tvCountryName == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout, the same type that getRoot returns.
      return new ItemCountryDropdownBinding((LinearLayout) rootView, ivFlag, tvCountryName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
