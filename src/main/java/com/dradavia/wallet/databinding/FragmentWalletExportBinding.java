/*
 * Binds the fragment_wallet_export layout, whose root must be a ScrollView, into final typed
 * references to its eight required child views. inflate builds the tree and passes its root to
 * bind, which looks up each id in order and throws a NullPointerException naming the first absent
 * one.
 */
package com.dradavia.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.R;
import com.dradavia.wallet.ui.custom.EnterSeedView;

/**
 * Instances exist only through bind, so every field is non-null and refers to a view inside the
 * one tree given to bind.
 */
public final class FragmentWalletExportBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ConstraintLayout clContainerExport;

  @NonNull
  public final EnterSeedView enterSeedView;

  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final LinearLayout llExportWalletCautionLayout;

  @NonNull
  public final ProgressBar pbExport;

  @NonNull
  public final Space spaceLinePin;

  @NonNull
  public final Space spaceSeedTop;

  @NonNull
  public final Space spaceWarningTop;

  private FragmentWalletExportBinding(@NonNull ScrollView rootView,
      @NonNull ConstraintLayout clContainerExport, @NonNull EnterSeedView enterSeedView,
      @NonNull ImageView ivQrCode, @NonNull LinearLayout llExportWalletCautionLayout,
      @NonNull ProgressBar pbExport, @NonNull Space spaceLinePin, @NonNull Space spaceSeedTop,
      @NonNull Space spaceWarningTop) {
    this.rootView = rootView;
    this.clContainerExport = clContainerExport;
    this.enterSeedView = enterSeedView;
    this.ivQrCode = ivQrCode;
    this.llExportWalletCautionLayout = llExportWalletCautionLayout;
    this.pbExport = pbExport;
    this.spaceLinePin = spaceLinePin;
    this.spaceSeedTop = spaceSeedTop;
    this.spaceWarningTop = spaceWarningTop;
  }

  /**
   * Returns ScrollView rather than View so callers can use ScrollView methods on the root without
   * a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWalletExportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWalletExportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater, so the returned view is always the layout
    // root. A given parent only supplies layout params, and it must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_wallet_export, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * No field is bound to the root itself here; the root is only cast to ScrollView when the object
   * is built, after every child lookup.
   */
  @NonNull
  public static FragmentWalletExportBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // As in each lookup below, id is set first so that after a break it names the view that was
    // not found, for example R.id.pbExport when the progress bar is absent.
    missingId: {
      id = R.id.clContainerExport;
      ConstraintLayout clContainerExport = rootView.findViewById(id);
      if (clContainerExport == null) {
        break missingId;
      }

      id = R.id.enterSeedView;
      EnterSeedView enterSeedView = rootView.findViewById(id);
      if (enterSeedView == null) {
        break missingId;
      }

      id = R.id.ivQrCode;
      ImageView ivQrCode = rootView.findViewById(id);
      if (ivQrCode == null) {
        break missingId;
      }

      id = R.id.llExportWalletCautionLayout;
      LinearLayout llExportWalletCautionLayout = rootView.findViewById(id);
      if (llExportWalletCautionLayout == null) {
        break missingId;
      }

      id = R.id.pbExport;
      ProgressBar pbExport = rootView.findViewById(id);
      if (pbExport == null) {
        break missingId;
      }

      id = R.id.spaceLinePin;
      Space spaceLinePin = rootView.findViewById(id);
      if (spaceLinePin == null) {
        break missingId;
      }

      id = R.id.spaceSeedTop;
      Space spaceSeedTop = rootView.findViewById(id);
      if (spaceSeedTop == null) {
        break missingId;
      }

      id = R.id.spaceWarningTop;
      Space spaceWarningTop = rootView.findViewById(id);
      if (spaceWarningTop == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed. The cast throws ClassCastException if the
      // root is not a ScrollView, and that happens after all the lookups have run.
      return new FragmentWalletExportBinding((ScrollView) rootView, clContainerExport, enterSeedView,
          ivQrCode, llExportWalletCautionLayout, pbExport, spaceLinePin, spaceSeedTop,
          spaceWarningTop);
    }
    // getResourceName turns the last attempted id back into its full resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
