/*
 * Binds the export wallet layout, whose root is a ScrollView, to typed references for its
 * container, seed entry view, back image, QR image, caution block, progress bar, spacers and
 * toolbar view. Inflation goes through R.layout.fragment_export_wallet_lite and then bind, which
 * looks up ten child views by id in order and constructs the object only when all of them exist. A
 * missing one aborts with a NullPointerException carrying its resource name, so no instance ever
 * has an empty field.
 */
package com.dradavia.wallet.liteui.databinding;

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

import com.dradavia.wallet.liteui.R;
import com.dradavia.wallet.liteui.custom.seed.EnterSeedViewLite;
import com.google.android.material.imageview.ShapeableImageView;

public final class FragmentExportWalletLiteBinding implements ViewBinding {
  /**
   * Root of this layout; unlike the other fields it is private and exposed through getRoot, and
   * bind casts the given view to ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ConstraintLayout clContainerExport;

  @NonNull
  public final EnterSeedViewLite enterSeedView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ShapeableImageView ivQrCode;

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

  @NonNull
  public final View viewCustomToolbar;

  /**
   * Plain assignment with no checks; bind is the sole caller and supplies only found views.
   */
  private FragmentExportWalletLiteBinding(@NonNull ScrollView rootView,
      @NonNull ConstraintLayout clContainerExport, @NonNull EnterSeedViewLite enterSeedView,
      @NonNull ImageView ivBack, @NonNull ShapeableImageView ivQrCode,
      @NonNull LinearLayout llExportWalletCautionLayout, @NonNull ProgressBar pbExport,
      @NonNull Space spaceLinePin, @NonNull Space spaceSeedTop, @NonNull Space spaceWarningTop,
      @NonNull View viewCustomToolbar) {
    this.rootView = rootView;
    this.clContainerExport = clContainerExport;
    this.enterSeedView = enterSeedView;
    this.ivBack = ivBack;
    this.ivQrCode = ivQrCode;
    this.llExportWalletCautionLayout = llExportWalletCautionLayout;
    this.pbExport = pbExport;
    this.spaceLinePin = spaceLinePin;
    this.spaceSeedTop = spaceSeedTop;
    this.spaceWarningTop = spaceWarningTop;
    this.viewCustomToolbar = viewCustomToolbar;
  }

  /**
   * Returns the ScrollView given to bind.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching, leaving placement to the caller.
   */
  @NonNull
  public static FragmentExportWalletLiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExportWalletLiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so it returns the new root; supplying the parent still
    // lets the root's layout params match it.
    View root = inflater.inflate(R.layout.fragment_export_wallet_lite, parent, false);
    // Requires a non-null parent when attachToParent is true; the root is added as the parent's
    // last child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExportWalletLiteBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error message.
    int id;
    // id is assigned before every lookup, so whichever lookup returns null leaves its own id
    // behind; e.g. a missing pbExport leaves R.id.pbExport and skips the four lookups after it.
    missingId: {
      id = R.id.clContainerExport;
      ConstraintLayout clContainerExport = rootView.findViewById(id);
      if (clContainerExport == null) {
        break missingId;
      }

      id = R.id.enterSeedView;
      EnterSeedViewLite enterSeedView = rootView.findViewById(id);
      if (enterSeedView == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivQrCode;
      ShapeableImageView ivQrCode = rootView.findViewById(id);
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

      // Bound as a plain View, so its children are not reachable through this binding.
      id = R.id.viewCustomToolbar;
      View viewCustomToolbar = rootView.findViewById(id);
      if (viewCustomToolbar == null) {
        break missingId;
      }

      // Runs only after all ten lookups succeeded; a root that is not a ScrollView fails the cast
      // here.
      return new FragmentExportWalletLiteBinding((ScrollView) rootView, clContainerExport, enterSeedView,
          ivBack, ivQrCode, llExportWalletCautionLayout, pbExport, spaceLinePin, spaceSeedTop,
          spaceWarningTop, viewCustomToolbar);
    }
    // Resolves the failing id to its package:type/entry resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
