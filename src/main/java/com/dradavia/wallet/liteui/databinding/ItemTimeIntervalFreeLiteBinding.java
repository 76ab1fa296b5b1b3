/*
 * Binds the free time-interval item layout: a FrameLayout root containing a required TextView,
 * tvTimeIntervalItemTitleFree. Every creation path runs through bind, which looks the text view up
 * under the root and throws with the resource name if it is absent.
 */
package com.dradavia.wallet.liteui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.liteui.R;

public final class ItemTimeIntervalFreeLiteBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvTimeIntervalItemTitleFree;

  private ItemTimeIntervalFreeLiteBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tvTimeIntervalItemTitleFree) {
    this.rootView = rootView;
    this.tvTimeIntervalItemTitleFree = tvTimeIntervalItemTitleFree;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTimeIntervalFreeLiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTimeIntervalFreeLiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached with parent used only for layout params; attaching, when requested, needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.item_time_interval_free_lite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTimeIntervalFreeLiteBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.tvTimeIntervalItemTitleFree;
      // Throws ClassCastException if the view under this ID is not a TextView.
      TextView tvTimeIntervalItemTitleFree = (TextView) rootView.findViewById(id);
      if (tvTimeIntervalItemTitleFree == null) {
        break missingId;
      }

      // The FrameLayout cast fails with ClassCastException for any other root type.
      return new ItemTimeIntervalFreeLiteBinding((FrameLayout) rootView,
          tvTimeIntervalItemTitleFree);
    }
    // Only reached by break, when id holds R.id.tvTimeIntervalItemTitleFree; getResourceName gives
    // its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
