/*
 * Binds the provider-choice bottom sheet's close icon, title text and BottomSheetRecyclerView to
 * final fields. inflate builds R.layout.bottom_sheet_choose_providers_lite and passes its root to
 * bind. bind finds the four required children in order and then calls the private constructor, or
 * throws naming the first missing ID.
 */
package com.dradavia.wallet.liteui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.liteui.R;
import com.dradavia.wallet.liteui.custom.behavior.BottomSheetRecyclerView;

public final class BottomSheetChooseProvidersLiteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final BottomSheetRecyclerView rvProviders;

  @NonNull
  public final TextView tvTitleSelectWallet;

  private BottomSheetChooseProvidersLiteBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardView, @NonNull ImageView ivClose,
      @NonNull BottomSheetRecyclerView rvProviders, @NonNull TextView tvTitleSelectWallet) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.ivClose = ivClose;
    this.rvProviders = rvProviders;
    this.tvTitleSelectWallet = tvTitleSelectWallet;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetChooseProvidersLiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetChooseProvidersLiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind receives the layout root even when attaching; addView then
    // attaches it to parent.
    View root = inflater.inflate(R.layout.bottom_sheet_choose_providers_lite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetChooseProvidersLiteBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks out with id on the failing view; for example, a missing rvProviders
    // leaves id as R.id.rvProviders for the message below.
    missingId: {
      id = R.id.cardView;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rvProviders;
      BottomSheetRecyclerView rvProviders = rootView.findViewById(id);
      if (rvProviders == null) {
        break missingId;
      }

      id = R.id.tvTitleSelectWallet;
      TextView tvTitleSelectWallet = rootView.findViewById(id);
      if (tvTitleSelectWallet == null) {
        break missingId;
      }

      // The root is cast only here, after all four lookups, so a root of the wrong type fails with
      // ClassCastException rather than the missing-view error.
      return new BottomSheetChooseProvidersLiteBinding((ConstraintLayout) rootView, cardView,
          ivClose, rvProviders, tvTitleSelectWallet);
    }
    // Turns the failing ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
