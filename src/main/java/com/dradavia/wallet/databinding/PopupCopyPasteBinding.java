/*
 * Binds the paste popup layout, whose FrameLayout root holds the single btnPaste TextView. inflate
 * creates R.layout.popup_copy_paste, and bind returns an instance only when btnPaste is present.
 */
package com.dradavia.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.R;

public final class PopupCopyPasteBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnPaste;

  private PopupCopyPasteBinding(@NonNull FrameLayout rootView, @NonNull TextView btnPaste) {
    this.rootView = rootView;
    this.btnPaste = btnPaste;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupCopyPasteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupCopyPasteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater build layout params from the
    // parent. The inflate call still returns the root, not the parent, for bind.
    View root = inflater.inflate(R.layout.popup_copy_paste, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupCopyPasteBinding bind(@NonNull View rootView) {
    // id holds the first view that could not be found, for the error message.
    int id;
    missingId: {
      id = R.id.btnPaste;
      TextView btnPaste = rootView.findViewById(id);
      if (btnPaste == null) {
        break missingId;
      }

      // The cast runs only after btnPaste is found, so a root of another type fails with
      // ClassCastException.
      return new PopupCopyPasteBinding((FrameLayout) rootView, btnPaste);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
