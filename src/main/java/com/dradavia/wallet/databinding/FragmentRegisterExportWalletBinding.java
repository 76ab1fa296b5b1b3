/*
 * Binds the fragment_register_export_wallet layout, rooted in a ScrollView, to typed fields: a
 * continue button, a container, an EnterSeedView, a QR image, a caution layout, a progress bar and
 * three Space views. The inflate overloads produce the view tree and hand it to bind. bind
 * resolves the nine children by id in declaration order and stops at the first one that is absent.
 * Only a fully resolved tree yields a holder, so callers can use each field without null checks.
 */
package com.dradavia.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public final class FragmentRegisterExportWalletBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnContinue;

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

  /**
   * The three Space fields are looked up like any other view. Removing one of them from the layout
   * makes bind throw, even if nothing else reads that field.
   */
  @NonNull
  public final Space spaceLinePin;

  @NonNull
  public final Space spaceSeedTop;

  @NonNull
  public final Space spaceWarningTop;

  /**
   * Private, so bind is the only caller; it supplies all nine children after checking each one for
   * null.
   */
  private FragmentRegisterExportWalletBinding(@NonNull ScrollView rootView,
      @NonNull Button btnContinue, @NonNull ConstraintLayout clContainerExport,
      @NonNull EnterSeedView enterSeedView, @NonNull ImageView ivQrCode,
      @NonNull LinearLayout llExportWalletCautionLayout, @NonNull ProgressBar pbExport,
      @NonNull Space spaceLinePin, @NonNull Space spaceSeedTop, @NonNull Space spaceWarningTop) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.clContainerExport = clContainerExport;
    this.enterSeedView = enterSeedView;
    this.ivQrCode = ivQrCode;
    this.llExportWalletCautionLayout = llExportWalletCautionLayout;
    this.pbExport = pbExport;
    this.spaceLinePin = spaceLinePin;
    this.spaceSeedTop = spaceSeedTop;
    this.spaceWarningTop = spaceWarningTop;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegisterExportWalletBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegisterExportWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation. Attaching is done afterwards
    // through addView, so attachToParent set to true with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_register_export_wallet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegisterExportWalletBinding bind(@NonNull View rootView) {
    // Remembers the id being looked up so a missing view can be reported by name.
    int id;
    // With nine lookups in a row, the break exits at the first null. If ivQrCode is absent, id is
    // R.id.ivQrCode, the five later lookups are skipped, and the exception names only that view,
    // even when later ones are absent as well.
    missingId: {
      id = R.id.btnContinue;
      Button btnContinue = rootView.findViewById(id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.clContainerExport;
      ConstraintLayout clContainerExport = rootView.findViewById(id);
      if (clContainerExport == null) {
        break missingId;
      }

      id = R.id.enterSeedView;
      // The result is cast to EnterSeedView on assignment. A view of another class with this id
      // throws ClassCastException rather than taking the missing-view path.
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

      // The cast requires the layout root to be a ScrollView; any other root type throws
      // ClassCastException after the lookups have passed.
      return new FragmentRegisterExportWalletBinding((ScrollView) rootView, btnContinue,
          clContainerExport, enterSeedView, ivQrCode, llExportWalletCautionLayout, pbExport,
          spaceLinePin, spaceSeedTop, spaceWarningTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // An absent view is reported as a NullPointerException that carries the resource name. The
    // failure therefore surfaces inside bind, not at a later use of a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
