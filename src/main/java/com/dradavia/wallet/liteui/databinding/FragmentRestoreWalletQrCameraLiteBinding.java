/*
 * Binds the fragment_restore_wallet_qr_camera_lite layout: a FrameLayout root holding a Button and
 * a QrCodeScannerViewLite. inflate creates the tree and passes it to bind, which requires both
 * children before building the instance.
 */
package com.dradavia.wallet.liteui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.liteui.R;
import com.dradavia.wallet.liteui.custom.scanner.QrCodeScannerViewLite;

public final class FragmentRestoreWalletQrCameraLiteBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnEnterMnemonic;

  @NonNull
  public final QrCodeScannerViewLite codeScanner;

  private FragmentRestoreWalletQrCameraLiteBinding(@NonNull FrameLayout rootView,
      @NonNull Button btnEnterMnemonic, @NonNull QrCodeScannerViewLite codeScanner) {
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
  public static FragmentRestoreWalletQrCameraLiteBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates detached, so the caller is responsible for adding getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRestoreWalletQrCameraLiteBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in inflate and addView is used instead, so binding covers the same
    // root either way.
    View root = inflater.inflate(R.layout.fragment_restore_wallet_qr_camera_lite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRestoreWalletQrCameraLiteBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // There are only two lookups, btnEnterMnemonic first and then codeScanner. If both are
    // missing, the error names btnEnterMnemonic because the first break wins.
    missingId: {
      id = R.id.btnEnterMnemonic;
      Button btnEnterMnemonic = rootView.findViewById(id);
      if (btnEnterMnemonic == null) {
        break missingId;
      }

      id = R.id.codeScanner;
      QrCodeScannerViewLite codeScanner = rootView.findViewById(id);
      if (codeScanner == null) {
        break missingId;
      }

      // ClassCastException follows if bind is handed a root that is not a FrameLayout.
      return new FragmentRestoreWalletQrCameraLiteBinding((FrameLayout) rootView, btnEnterMnemonic,
          codeScanner);
    }
    // A missing view raises NullPointerException instead of leaving a null field, so callers never
    // have to null-check the fields.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
