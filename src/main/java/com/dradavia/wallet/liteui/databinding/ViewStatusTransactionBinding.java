/*
 * Inflates or wraps view_status_transaction and holds its FrameLayout root, a second reference to
 * that same root, and one text view. The inflate methods delegate to bind, which checks the single
 * child by id and builds the binding or throws.
 */
package com.dradavia.wallet.liteui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.liteui.R;

public final class ViewStatusTransactionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Refers to the same object as rootView and getRoot(). It is obtained by casting the root in
   * bind, not by an id lookup.
   */
  @NonNull
  public final FrameLayout layoutFrame;

  @NonNull
  public final TextView tvStatusTransactionLite;

  private ViewStatusTransactionBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout layoutFrame, @NonNull TextView tvStatusTransactionLite) {
    this.rootView = rootView;
    this.layoutFrame = layoutFrame;
    this.tvStatusTransactionLite = tvStatusTransactionLite;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStatusTransactionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaching is done manually after inflation, so attachToParent true with a null parent throws
   * NullPointerException at addView.
   */
  @NonNull
  public static ViewStatusTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_status_transaction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStatusTransactionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a FrameLayout fails with
      // ClassCastException even if the text view is present. No break can occur before id is
      // assigned.
      FrameLayout layoutFrame = (FrameLayout) rootView;

      id = R.id.tvStatusTransactionLite;
      TextView tvStatusTransactionLite = rootView.findViewById(id);
      if (tvStatusTransactionLite == null) {
        break missingId;
      }

      return new ViewStatusTransactionBinding((FrameLayout) rootView, layoutFrame,
          tvStatusTransactionLite);
    }
    // Only one break exists in the block above, so this message always names
    // tvStatusTransactionLite.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
