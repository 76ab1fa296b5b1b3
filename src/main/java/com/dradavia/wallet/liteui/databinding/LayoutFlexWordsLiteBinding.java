/*
 * Binds the layout_flex_words_lite layout: a FlexboxLayout root holding eight TextViews exposed as
 * tvItem1 through tvItem8. inflate builds the tree and passes it to bind. bind resolves the eight
 * ids in ascending order and returns a binding only when every one is present. The fields are
 * final and fixed to their ids, so each item is reached directly without further lookups.
 */
package com.dradavia.wallet.liteui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.liteui.R;
import com.google.android.flexbox.FlexboxLayout;

public final class LayoutFlexWordsLiteBinding implements ViewBinding {
  @NonNull
  private final FlexboxLayout rootView;

  @NonNull
  public final TextView tvItem1;

  @NonNull
  public final TextView tvItem2;

  @NonNull
  public final TextView tvItem3;

  @NonNull
  public final TextView tvItem4;

  @NonNull
  public final TextView tvItem5;

  @NonNull
  public final TextView tvItem6;

  @NonNull
  public final TextView tvItem7;

  @NonNull
  public final TextView tvItem8;

  private LayoutFlexWordsLiteBinding(@NonNull FlexboxLayout rootView, @NonNull TextView tvItem1,
      @NonNull TextView tvItem2, @NonNull TextView tvItem3, @NonNull TextView tvItem4,
      @NonNull TextView tvItem5, @NonNull TextView tvItem6, @NonNull TextView tvItem7,
      @NonNull TextView tvItem8) {
    this.rootView = rootView;
    this.tvItem1 = tvItem1;
    this.tvItem2 = tvItem2;
    this.tvItem3 = tvItem3;
    this.tvItem4 = tvItem4;
    this.tvItem5 = tvItem5;
    this.tvItem6 = tvItem6;
    this.tvItem7 = tvItem7;
    this.tvItem8 = tvItem8;
  }

  @Override
  @NonNull
  public FlexboxLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFlexWordsLiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFlexWordsLiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent only for layout params; addView attaches it when asked, which needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.layout_flex_words_lite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFlexWordsLiteBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.tvItem1;
      TextView tvItem1 = rootView.findViewById(id);
      if (tvItem1 == null) {
        break missingId;
      }

      id = R.id.tvItem2;
      TextView tvItem2 = rootView.findViewById(id);
      if (tvItem2 == null) {
        break missingId;
      }

      id = R.id.tvItem3;
      TextView tvItem3 = rootView.findViewById(id);
      if (tvItem3 == null) {
        break missingId;
      }

      id = R.id.tvItem4;
      TextView tvItem4 = rootView.findViewById(id);
      if (tvItem4 == null) {
        break missingId;
      }

      id = R.id.tvItem5;
      TextView tvItem5 = rootView.findViewById(id);
      if (tvItem5 == null) {
        break missingId;
      }

      id = R.id.tvItem6;
      TextView tvItem6 = rootView.findViewById(id);
      if (tvItem6 == null) {
        break missingId;
      }

      id = R.id.tvItem7;
      TextView tvItem7 = rootView.findViewById(id);
      if (tvItem7 == null) {
        break missingId;
      }

      id = R.id.tvItem8;
      TextView tvItem8 = rootView.findViewById(id);
      if (tvItem8 == null) {
        break missingId;
      }

      // All eight lookups must have succeeded to get here; the cast throws ClassCastException if
      // the root is not a FlexboxLayout.
      return new LayoutFlexWordsLiteBinding((FlexboxLayout) rootView, tvItem1, tvItem2, tvItem3,
          tvItem4, tvItem5, tvItem6, tvItem7, tvItem8);
    }
    // Example: if tvItem5 and tvItem7 are both absent, the block exits at the fifth lookup, so the
    // message names only tvItem5, and tvItem6 through tvItem8 are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
