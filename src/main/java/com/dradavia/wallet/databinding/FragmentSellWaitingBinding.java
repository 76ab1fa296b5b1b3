/*
 * Binds the four views of R.layout.fragment_sell_waiting and its ConstraintLayout root into one
 * object. Both inflate methods inflate that layout and pass the result to bind. bind looks up
 * ivSellWaitingClose, ivSellWaitingIcon, liquidProgressViewSellWaiting and tvSellWaitingTitleInfo
 * in that order and throws on the first one missing. Only a complete set reaches the private
 * constructor, so all four public fields are non-null.
 */
package com.dradavia.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.R;
import com.dradavia.wallet.ui.custom.LiquidProgressView;

public final class FragmentSellWaitingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivSellWaitingClose;

  @NonNull
  public final ImageView ivSellWaitingIcon;

  /**
   * Declared as the app's LiquidProgressView, so bind's lookup must find a view of that class
   * under this ID, or the assignment fails with ClassCastException.
   */
  @NonNull
  public final LiquidProgressView liquidProgressViewSellWaiting;

  @NonNull
  public final TextView tvSellWaitingTitleInfo;

  private FragmentSellWaitingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivSellWaitingClose, @NonNull ImageView ivSellWaitingIcon,
      @NonNull LiquidProgressView liquidProgressViewSellWaiting,
      @NonNull TextView tvSellWaitingTitleInfo) {
    this.rootView = rootView;
    this.ivSellWaitingClose = ivSellWaitingClose;
    this.ivSellWaitingIcon = ivSellWaitingIcon;
    this.liquidProgressViewSellWaiting = liquidProgressViewSellWaiting;
    this.tvSellWaitingTitleInfo = tvSellWaitingTitleInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSellWaitingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSellWaitingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; a true attachToParent needs a non-null parent
    // for the addView call below.
    View root = inflater.inflate(R.layout.fragment_sell_waiting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSellWaitingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivSellWaitingClose;
      // Lookups stop at the first null, and id still holds that view's ID for the message built
      // after the block.
      ImageView ivSellWaitingClose = rootView.findViewById(id);
      if (ivSellWaitingClose == null) {
        break missingId;
      }

      id = R.id.ivSellWaitingIcon;
      ImageView ivSellWaitingIcon = rootView.findViewById(id);
      if (ivSellWaitingIcon == null) {
        break missingId;
      }

      id = R.id.liquidProgressViewSellWaiting;
      LiquidProgressView liquidProgressViewSellWaiting = rootView.findViewById(id);
      if (liquidProgressViewSellWaiting == null) {
        break missingId;
      }

      id = R.id.tvSellWaitingTitleInfo;
      TextView tvSellWaitingTitleInfo = rootView.findViewById(id);
      if (tvSellWaitingTitleInfo == null) {
        break missingId;
      }

      return new FragmentSellWaitingBinding((ConstraintLayout) rootView, ivSellWaitingClose,
          ivSellWaitingIcon, liquidProgressViewSellWaiting, tvSellWaitingTitleInfo);
    }
    // Reached only by a break. For example, when the layout lacks tvSellWaitingTitleInfo, the
    // message ends with that view's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
