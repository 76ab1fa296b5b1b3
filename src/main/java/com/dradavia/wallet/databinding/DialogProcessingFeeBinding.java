/*
 * Maps the dialog_processing_fee layout onto a binding with a RelativeLayout root, a close
 * ImageView, a processing-speed RecyclerView and a TextView. The inflate overloads create the view
 * tree and pass its root to bind. bind finds the three children by id and constructs the binding,
 * or throws a NullPointerException naming the first id it could not find.
 */
package com.dradavia.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.R;

public final class DialogProcessingFeeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivCloseProcessingDialog;

  @NonNull
  public final RecyclerView rvProcessingSpeed;

  @NonNull
  public final TextView textView;

  private DialogProcessingFeeBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivCloseProcessingDialog, @NonNull RecyclerView rvProcessingSpeed,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.ivCloseProcessingDialog = ivCloseProcessingDialog;
    this.rvProcessingSpeed = rvProcessingSpeed;
    this.textView = textView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProcessingFeeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProcessingFeeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_processing_fee, parent, false);
    // parent.addView runs only on request, so the root stays detached when attachToParent is
    // false, even if a parent was passed.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProcessingFeeBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.ivCloseProcessingDialog;
      ImageView ivCloseProcessingDialog = rootView.findViewById(id);
      if (ivCloseProcessingDialog == null) {
        break missingId;
      }

      id = R.id.rvProcessingSpeed;
      RecyclerView rvProcessingSpeed = rootView.findViewById(id);
      if (rvProcessingSpeed == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      // Casting to RelativeLayout ties bind to this root type; a root of another type throws
      // ClassCastException instead of the NullPointerException.
      return new DialogProcessingFeeBinding((RelativeLayout) rootView, ivCloseProcessingDialog,
          rvProcessingSpeed, textView);
    }
    // For example, if only textView is absent, the two earlier lookups pass and id still holds
    // R.id.textView when control arrives here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
