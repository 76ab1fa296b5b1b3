/*
 * Binds the dialog_earnings_info layout's button, image and message text to public fields. Both
 * inflate overloads end in bind, which looks up the three children and builds the binding only
 * when all were found.
 */
package com.dradavia.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.R;

public final class DialogEarningsInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final ImageView imageViewInfo;

  @NonNull
  public final TextView tvEarningsInfoMsg;

  /**
   * Private, so it is reached only from bind, after all three lookups returned views.
   */
  private DialogEarningsInfoBinding(@NonNull RelativeLayout rootView, @NonNull Button btnConfirm,
      @NonNull ImageView imageViewInfo, @NonNull TextView tvEarningsInfoMsg) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.imageViewInfo = imageViewInfo;
    this.tvEarningsInfoMsg = tvEarningsInfoMsg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEarningsInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout params from a container and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEarningsInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses attach false and attaches separately below, so the root itself reaches bind; a null
    // parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.dialog_earnings_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEarningsInfoBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.btnConfirm;
      Button btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.imageViewInfo;
      ImageView imageViewInfo = rootView.findViewById(id);
      if (imageViewInfo == null) {
        break missingId;
      }

      id = R.id.tvEarningsInfoMsg;
      TextView tvEarningsInfoMsg = rootView.findViewById(id);
      if (tvEarningsInfoMsg == null) {
        break missingId;
      }

      // Casting requires rootView to be a RelativeLayout.
      return new DialogEarningsInfoBinding((RelativeLayout) rootView, btnConfirm, imageViewInfo,
          tvEarningsInfoMsg);
    }
    // For instance, a layout lacking imageViewInfo stops the lookups after btnConfirm, leaving id
    // at R.id.imageViewInfo, whose name of the form package:id/imageViewInfo goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
