/*
 * Binds the update-required dialog layout, whose root is a LinearLayout, and exposes its two
 * buttons, icon and two labels as typed fields. inflate builds R.layout.dialog_update_app_needed
 * and passes the root to bind, which requires all five children and throws on the first one
 * missing.
 */
package com.dradavia.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.R;

public final class DialogUpdateAppNeededBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCloseDialog;

  @NonNull
  public final Button btnOpenMarket;

  @NonNull
  public final ImageView ivIconSuccessRegistration;

  @NonNull
  public final TextView tvLabelCongratulations;

  @NonNull
  public final TextView tvLabelRegistrationSuccessCompleted;

  private DialogUpdateAppNeededBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnCloseDialog, @NonNull Button btnOpenMarket,
      @NonNull ImageView ivIconSuccessRegistration, @NonNull TextView tvLabelCongratulations,
      @NonNull TextView tvLabelRegistrationSuccessCompleted) {
    this.rootView = rootView;
    this.btnCloseDialog = btnCloseDialog;
    this.btnOpenMarket = btnOpenMarket;
    this.ivIconSuccessRegistration = ivIconSuccessRegistration;
    this.tvLabelCongratulations = tvLabelCongratulations;
    this.tvLabelRegistrationSuccessCompleted = tvLabelRegistrationSuccessCompleted;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdateAppNeededBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached; the caller must add it to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateAppNeededBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_update_app_needed, parent, false);
    // parent must be non-null when attachToParent is true, and since the root is attached before
    // bind, it stays in parent even if bind then throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdateAppNeededBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnCloseDialog;
      // findViewById searches the whole subtree under rootView, so these views need not be direct
      // children of the LinearLayout.
      Button btnCloseDialog = rootView.findViewById(id);
      if (btnCloseDialog == null) {
        break missingId;
      }

      id = R.id.btnOpenMarket;
      Button btnOpenMarket = rootView.findViewById(id);
      if (btnOpenMarket == null) {
        break missingId;
      }

      id = R.id.ivIconSuccessRegistration;
      ImageView ivIconSuccessRegistration = rootView.findViewById(id);
      if (ivIconSuccessRegistration == null) {
        break missingId;
      }

      id = R.id.tvLabelCongratulations;
      TextView tvLabelCongratulations = rootView.findViewById(id);
      if (tvLabelCongratulations == null) {
        break missingId;
      }

      id = R.id.tvLabelRegistrationSuccessCompleted;
      TextView tvLabelRegistrationSuccessCompleted = rootView.findViewById(id);
      if (tvLabelRegistrationSuccessCompleted == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if bind gets a root that is not a LinearLayout,
      // such as the root of another dialog layout.
      return new DialogUpdateAppNeededBinding((LinearLayout) rootView, btnCloseDialog, btnOpenMarket,
          ivIconSuccessRegistration, tvLabelCongratulations, tvLabelRegistrationSuccessCompleted);
    }
    // For example, if btnOpenMarket is missing, the close button has already been found, id holds
    // R.id.btnOpenMarket, and the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
