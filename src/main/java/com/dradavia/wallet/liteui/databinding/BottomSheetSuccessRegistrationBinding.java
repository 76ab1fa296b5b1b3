/*
 * Binds the registration success bottom sheet layout, rooted at a ConstraintLayout, to typed
 * fields for its card, close icon, subtitle and title. The inflate overloads build the view tree
 * and pass its root to bind, which resolves the four children in order and returns a binding only
 * when each is found. A missing child stops the lookups and produces a NullPointerException naming
 * that child's id.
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

public final class BottomSheetSuccessRegistrationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView ivCloseBsdSuccessRegistration;

  @NonNull
  public final TextView tvSubtitleSuccessRegistration;

  @NonNull
  public final TextView tvTitleSuccessRegistration;

  private BottomSheetSuccessRegistrationBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardView, @NonNull ImageView ivCloseBsdSuccessRegistration,
      @NonNull TextView tvSubtitleSuccessRegistration,
      @NonNull TextView tvTitleSuccessRegistration) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.ivCloseBsdSuccessRegistration = ivCloseBsdSuccessRegistration;
    this.tvSubtitleSuccessRegistration = tvSubtitleSuccessRegistration;
    this.tvTitleSuccessRegistration = tvTitleSuccessRegistration;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetSuccessRegistrationBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates with no parent, so the root receives no layout params from
    // a container and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetSuccessRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root. The parent, when given, only
    // shapes layout params. Attaching happens below only if attachToParent is true, in which case
    // parent must be non-null.
    View root = inflater.inflate(R.layout.bottom_sheet_success_registration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetSuccessRegistrationBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup so the code after this block knows which one failed. For
    // instance, if only tvTitleSuccessRegistration is missing, the first three checks pass and id
    // ends as R.id.tvTitleSuccessRegistration.
    missingId: {
      id = R.id.cardView;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.ivCloseBsdSuccessRegistration;
      ImageView ivCloseBsdSuccessRegistration = rootView.findViewById(id);
      if (ivCloseBsdSuccessRegistration == null) {
        break missingId;
      }

      id = R.id.tvSubtitleSuccessRegistration;
      TextView tvSubtitleSuccessRegistration = rootView.findViewById(id);
      if (tvSubtitleSuccessRegistration == null) {
        break missingId;
      }

      id = R.id.tvTitleSuccessRegistration;
      TextView tvTitleSuccessRegistration = rootView.findViewById(id);
      if (tvTitleSuccessRegistration == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; other root types raise ClassCastException.
      return new BottomSheetSuccessRegistrationBinding((ConstraintLayout) rootView, cardView,
          ivCloseBsdSuccessRegistration, tvSubtitleSuccessRegistration,
          tvTitleSuccessRegistration);
    }
    // getResourceName turns the id into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
