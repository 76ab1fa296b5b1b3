/*
 * Binds item_select_token_progress_lite, a ConstraintLayout holding a LiquidProgressView and an
 * error text view, so code showing a loading or failed-load row can reach both through fields.
 * inflate builds the tree and delegates to bind, which requires both IDs to be present before the
 * private constructor stores them.
 */
package com.dradavia.wallet.liteui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.liteui.R;
import com.dradavia.wallet.ui.custom.LiquidProgressView;

public final class ItemSelectTokenProgressLiteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LiquidProgressView pbLoadToken;

  @NonNull
  public final TextView tvErrorLoadToken;

  private ItemSelectTokenProgressLiteBinding(@NonNull ConstraintLayout rootView,
      @NonNull LiquidProgressView pbLoadToken, @NonNull TextView tvErrorLoadToken) {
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
  public static ItemSelectTokenProgressLiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectTokenProgressLiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the inflater returns this layout's own root rather than
    // parent, which bind needs; addView then attaches it when requested.
    View root = inflater.inflate(R.layout.item_select_token_progress_lite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectTokenProgressLiteBinding bind(@NonNull View rootView) {
    int id;
    // pbLoadToken is checked before tvErrorLoadToken, so if both are missing the exception names
    // pbLoadToken.
    missingId: {
      id = R.id.pbLoadToken;
      LiquidProgressView pbLoadToken = rootView.findViewById(id);
      if (pbLoadToken == null) {
        break missingId;
      }

      id = R.id.tvErrorLoadToken;
      TextView tvErrorLoadToken = rootView.findViewById(id);
      if (tvErrorLoadToken == null) {
        break missingId;
      }

      // Both views were found; the cast requires the layout root to be a ConstraintLayout.
      return new ItemSelectTokenProgressLiteBinding((ConstraintLayout) rootView, pbLoadToken,
          tvErrorLoadToken);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
