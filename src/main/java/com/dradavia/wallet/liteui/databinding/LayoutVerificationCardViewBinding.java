/*
 * Holds typed references to the dividers, guideline, images, list and date texts of the
 * verification card layout. Both inflate overloads inflate the layout and hand its root to bind.
 * bind looks up twelve required children in declaration order, stores them all in an immutable
 * holder, and returns it. If any child is absent it throws instead, naming the first absent view.
 * The holder keeps no state beyond these final references and the root returned by getRoot.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.liteui.R;

public final class LayoutVerificationCardViewBinding implements ViewBinding {
  /**
   * Root of the card. bind casts the passed view to CardView, so binding a root of another type
   * fails with ClassCastException.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView ivDoc;

  @NonNull
  public final ImageView ivOkIcon;

  @NonNull
  public final RecyclerView rvListAdditionalData;

  @NonNull
  public final View topDivider;

  @NonNull
  public final TextView tvExpirationDate;

  @NonNull
  public final TextView tvExpirationDateLabel;

  @NonNull
  public final TextView tvIssueDate;

  @NonNull
  public final TextView tvIssueDateLabel;

  @NonNull
  public final TextView tvTypeDoc;

  @NonNull
  public final TextView tvUploadDate;

  private LayoutVerificationCardViewBinding(@NonNull CardView rootView,
      @NonNull View bottomDivider, @NonNull Guideline guideline, @NonNull ImageView ivDoc,
      @NonNull ImageView ivOkIcon, @NonNull RecyclerView rvListAdditionalData,
      @NonNull View topDivider, @NonNull TextView tvExpirationDate,
      @NonNull TextView tvExpirationDateLabel, @NonNull TextView tvIssueDate,
      @NonNull TextView tvIssueDateLabel, @NonNull TextView tvTypeDoc,
      @NonNull TextView tvUploadDate) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.guideline = guideline;
    this.ivDoc = ivDoc;
    this.ivOkIcon = ivOkIcon;
    this.rvListAdditionalData = rvListAdditionalData;
    this.topDivider = topDivider;
    this.tvExpirationDate = tvExpirationDate;
    this.tvExpirationDateLabel = tvExpirationDateLabel;
    this.tvIssueDate = tvIssueDate;
    this.tvIssueDateLabel = tvIssueDateLabel;
    this.tvTypeDoc = tvTypeDoc;
    this.tvUploadDate = tvUploadDate;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVerificationCardViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the card is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVerificationCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the card itself rather than the parent. Attaching
    // happens below only on request, and then parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.layout_verification_card_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVerificationCardViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by resource name.
    int id;
    missingId: {
      // findViewById searches the root and all its descendants, so these views may sit at any
      // depth. Because the checks run in this order, when several views are missing only the
      // earliest one is reported.
      id = R.id.bottomDivider;
      View bottomDivider = rootView.findViewById(id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.ivDoc;
      ImageView ivDoc = rootView.findViewById(id);
      if (ivDoc == null) {
        break missingId;
      }

      id = R.id.ivOkIcon;
      ImageView ivOkIcon = rootView.findViewById(id);
      if (ivOkIcon == null) {
        break missingId;
      }

      id = R.id.rvListAdditionalData;
      RecyclerView rvListAdditionalData = rootView.findViewById(id);
      if (rvListAdditionalData == null) {
        break missingId;
      }

      id = R.id.topDivider;
      View topDivider = rootView.findViewById(id);
      if (topDivider == null) {
        break missingId;
      }

      id = R.id.tvExpirationDate;
      TextView tvExpirationDate = rootView.findViewById(id);
      if (tvExpirationDate == null) {
        break missingId;
      }

      id = R.id.tvExpirationDateLabel;
      TextView tvExpirationDateLabel = rootView.findViewById(id);
      if (tvExpirationDateLabel == null) {
        break missingId;
      }

      id = R.id.tvIssueDate;
      TextView tvIssueDate = rootView.findViewById(id);
      if (tvIssueDate == null) {
        break missingId;
      }

      id = R.id.tvIssueDateLabel;
      TextView tvIssueDateLabel = rootView.findViewById(id);
      if (tvIssueDateLabel == null) {
        break missingId;
      }

      id = R.id.tvTypeDoc;
      TextView tvTypeDoc = rootView.findViewById(id);
      if (tvTypeDoc == null) {
        break missingId;
      }

      id = R.id.tvUploadDate;
      TextView tvUploadDate = rootView.findViewById(id);
      if (tvUploadDate == null) {
        break missingId;
      }

      // Every local here is non-null, since any null lookup has already broken out of the block.
      return new LayoutVerificationCardViewBinding((CardView) rootView, bottomDivider, guideline,
          ivDoc, ivOkIcon, rvListAdditionalData, topDivider, tvExpirationDate,
          tvExpirationDateLabel, tvIssueDate, tvIssueDateLabel, tvTypeDoc, tvUploadDate);
    }
    // The id left from the last assignment names the failing view. For example, if only
    // tvIssueDate is absent, the message ends with its full resource name in the form
    // package:id/tvIssueDate. The local String reuses the label's name, which Java allows because
    // labels live in their own namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
