/*
 * Wraps the flex-words layout: a FlexboxLayout root holding eight required TextViews, tvItem1
 * through tvItem8, each exposed as a final field. inflate produces the root and passes it to bind.
 * bind resolves the eight children strictly in numeric order and builds the binding only after all
 * are found. The first missing child ends the search, and its resource name goes into a
 * NullPointerException.
 */
package com.dradavia.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.R;
import com.google.android.flexbox.FlexboxLayout;

public final class LayoutFlexWordsBinding implements ViewBinding {
  @NonNull
  private final FlexboxLayout rootView;

  /**
   * The eight item fields are separate views with no array or index over them, so code that walks
   * them must name each field.
   */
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

  private LayoutFlexWordsBinding(@NonNull FlexboxLayout rootView, @NonNull TextView tvItem1,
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

  /**
   * Shorthand for the three-argument inflate with no parent and no attaching.
   */
  @NonNull
  public static LayoutFlexWordsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFlexWordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so the returned view is the FlexboxLayout itself, which
    // bind casts. Attaching to parent, if requested, follows as a separate addView.
    View root = inflater.inflate(R.layout.layout_flex_words, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFlexWordsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in id.
    int id;
    // Example: if tvItem1 to tvItem4 exist and tvItem5 does not, the fifth lookup breaks out with
    // id set to tvItem5's id, and tvItem6 to tvItem8 are never searched.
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

      // The root must be a FlexboxLayout, or this cast throws ClassCastException.
      return new LayoutFlexWordsBinding((FlexboxLayout) rootView, tvItem1, tvItem2, tvItem3,
          tvItem4, tvItem5, tvItem6, tvItem7, tvItem8);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
