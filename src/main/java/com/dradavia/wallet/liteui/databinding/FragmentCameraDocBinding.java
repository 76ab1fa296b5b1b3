/*
 * Binds the fragment_camera_doc layout by holding its root ConstraintLayout and three required
 * child views. Callers use inflate or bind, and bind checks btnCapture, flashView and surfaceView
 * in that order and throws on the first one it cannot find.
 */
package com.dradavia.wallet.liteui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.liteui.R;
import com.dradavia.wallet.liteui.verification.image.camera.AutoFitSurfaceView;

public final class FragmentCameraDocBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCapture;

  @NonNull
  public final View flashView;

  @NonNull
  public final AutoFitSurfaceView surfaceView;

  /**
   * Private, so bind is the only way to get an instance, and it passes only views it has found.
   */
  private FragmentCameraDocBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnCapture,
      @NonNull View flashView, @NonNull AutoFitSurfaceView surfaceView) {
    this.rootView = rootView;
    this.btnCapture = btnCapture;
    this.flashView = flashView;
    this.surfaceView = surfaceView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCameraDocBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCameraDocBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the returned view is the layout root, not the parent, while
    // the parent still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_camera_doc, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCameraDocBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by resource name.
    int id;
    missingId: {
      id = R.id.btnCapture;
      Button btnCapture = rootView.findViewById(id);
      if (btnCapture == null) {
        break missingId;
      }

      id = R.id.flashView;
      View flashView = rootView.findViewById(id);
      if (flashView == null) {
        break missingId;
      }

      // If both earlier views exist but this one does not, id is left as R.id.surfaceView and the
      // error names it.
      id = R.id.surfaceView;
      AutoFitSurfaceView surfaceView = rootView.findViewById(id);
      if (surfaceView == null) {
        break missingId;
      }

      // The root passed to bind must be a ConstraintLayout, or this cast throws
      // ClassCastException.
      return new FragmentCameraDocBinding((ConstraintLayout) rootView, btnCapture, flashView,
          surfaceView);
    }
    // Turns the numeric ID left after the break into its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
