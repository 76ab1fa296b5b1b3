/*
 * Binds the fragment_restore_wallet_qr_camera layout, a FrameLayout root with a mnemonic-entry
 * button and a QrCodeScannerView. inflate builds the tree and bind resolves the two children by
 * id, returning a holder only when both are present.
 */
package com.dradavia.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.R;
import com.dradavia.wallet.ui.custom.QrCodeScannerView;

public final class FragmentRestoreWalletQrCameraBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnEnterMnemonic;

  @NonNull
  public final QrCodeScannerView codeScanner;

  /**
   * Private; bind calls it only after both lookups return non-null views.
   */
  private FragmentRestoreWalletQrCameraBinding(@NonNull FrameLayout rootView,
      @NonNull Button btnEnterMnemonic, @NonNull QrCodeScannerView codeScanner) {
    this.rootView = rootView;
    this.btnEnterMnemonic = btnEnterMnemonic;
    this.codeScanner = codeScanner;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRestoreWalletQrCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRestoreWalletQrCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here, so attaching relies on addView, which throws NullPointerException if
    // attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.fragment_restore_wallet_qr_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRestoreWalletQrCameraBinding bind(@NonNull View rootView) {
    // Remembers the id being looked up so a missing view can be reported by name.
    int id;
    // btnEnterMnemonic is checked first. If both views are absent, the message names the button
    // and codeScanner is never searched.
    missingId: {
      id = R.id.btnEnterMnemonic;
      Button btnEnterMnemonic = rootView.findViewById(id);
      if (btnEnterMnemonic == null) {
        break missingId;
      }

      id = R.id.codeScanner;
      // The assignment casts the result to QrCodeScannerView, so a view of another class under
      // this id throws ClassCastException.
      QrCodeScannerView codeScanner = rootView.findViewById(id);
      if (codeScanner == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout.
      return new FragmentRestoreWalletQrCameraBinding((FrameLayout) rootView, btnEnterMnemonic,
          codeScanner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
