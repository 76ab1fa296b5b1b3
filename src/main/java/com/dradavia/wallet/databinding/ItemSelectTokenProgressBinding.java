/*
 * Binds the item_select_token_progress row, whose two children are a ProgressBar and a TextView,
 * to final fields next to its ConstraintLayout root. inflate creates the row and hands it to bind,
 * which finds both children by id and throws if either is missing.
 */
package com.dradavia.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.R;

public final class ItemSelectTokenProgressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar pbLoadToken;

  @NonNull
  public final TextView tvErrorLoadToken;

  private ItemSelectTokenProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar pbLoadToken, @NonNull TextView tvErrorLoadToken) {
    this.rootView = rootView;
    this.pbLoadToken = pbLoadToken;
    this.tvErrorLoadToken = tvErrorLoadToken;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectTokenProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectTokenProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the row root, not the parent, is what gets bound.
    View root = inflater.inflate(R.layout.item_select_token_progress, parent, false);
    // A null parent with attachToParent set to true fails here at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectTokenProgressBinding bind(@NonNull View rootView) {
    int id;
    // If pbLoadToken is missing, id keeps its value at the break, so the message names pbLoadToken
    // even though tvErrorLoadToken was never checked.
    missingId: {
      id = R.id.pbLoadToken;
      ProgressBar pbLoadToken = rootView.findViewById(id);
      if (pbLoadToken == null) {
        break missingId;
      }

      id = R.id.tvErrorLoadToken;
      TextView tvErrorLoadToken = rootView.findViewById(id);
      if (tvErrorLoadToken == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ItemSelectTokenProgressBinding((ConstraintLayout) rootView, pbLoadToken,
          tvErrorLoadToken);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
