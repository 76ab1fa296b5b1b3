/*
 * Binds the phone country code popup. inflate builds R.layout.popup_list_phone_codes, and bind
 * finds the rvCountryCode RecyclerView. The returned binding's root is typed as
 * PopupSuggestionPhoneRootView. getRoot keeps that type, so callers reach its own methods without
 * casting.
 */
package com.dradavia.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.R;
import com.dradavia.wallet.ui.custom.phone.PopupSuggestionPhoneRootView;

public final class PopupListPhoneCodesBinding implements ViewBinding {
  @NonNull
  private final PopupSuggestionPhoneRootView rootView;

  @NonNull
  public final RecyclerView rvCountryCode;

  private PopupListPhoneCodesBinding(@NonNull PopupSuggestionPhoneRootView rootView,
      @NonNull RecyclerView rvCountryCode) {
    this.rootView = rootView;
    this.rvCountryCode = rvCountryCode;
  }

  @Override
  @NonNull
  public PopupSuggestionPhoneRootView getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupListPhoneCodesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupListPhoneCodesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. With attachToParent true it must be non-null,
    // because addView is called on it after inflation.
    View root = inflater.inflate(R.layout.popup_list_phone_codes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupListPhoneCodesBinding bind(@NonNull View rootView) {
    // id holds the first view that could not be found, for the error message.
    int id;
    missingId: {
      id = R.id.rvCountryCode;
      RecyclerView rvCountryCode = rootView.findViewById(id);
      if (rvCountryCode == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a PopupSuggestionPhoneRootView. Otherwise it
      // throws ClassCastException, not the missing-view exception.
      return new PopupListPhoneCodesBinding((PopupSuggestionPhoneRootView) rootView, rvCountryCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
