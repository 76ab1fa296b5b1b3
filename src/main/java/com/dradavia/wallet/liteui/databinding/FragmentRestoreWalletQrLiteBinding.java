/*
 * Binds the fragment_restore_wallet_qr_lite layout, whose ConstraintLayout root holds a Toolbar, a
 * TextView, an ImageView, a TabLayout, a ViewPager and a FrameLayout. inflate creates the tree and
 * hands it to bind, which resolves all six children in order and constructs the binding only when
 * every one is present. Otherwise bind throws with the first missing view's resource name. The
 * fields are final, so rebinding means calling bind again on a new tree.
 */
package com.dradavia.wallet.liteui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.dradavia.wallet.liteui.R;
import com.google.android.material.tabs.TabLayout;

public final class FragmentRestoreWalletQrLiteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flProgress;

  @NonNull
  public final ImageView navigationButtonRestoreWalletQr;

  @NonNull
  public final TabLayout tabLayoutRestoreWalletQr;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewPager viewPager;

  private FragmentRestoreWalletQrLiteBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flProgress, @NonNull ImageView navigationButtonRestoreWalletQr,
      @NonNull TabLayout tabLayoutRestoreWalletQr, @NonNull Toolbar toolbar,
      @NonNull TextView tvTitle, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.flProgress = flProgress;
    this.navigationButtonRestoreWalletQr = navigationButtonRestoreWalletQr;
    this.tabLayoutRestoreWalletQr = tabLayoutRestoreWalletQr;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRestoreWalletQrLiteBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and attachToParent false, so the second overload's addView branch is
    // skipped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRestoreWalletQrLiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build LayoutParams for it while attach stays false. addView
    // below attaches when asked and would fail on a null parent.
    View root = inflater.inflate(R.layout.fragment_restore_wallet_qr_lite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRestoreWalletQrLiteBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The checks run in field order. With toolbar missing, flProgress, the navigation ImageView
    // and the TabLayout are already found, id ends as R.id.toolbar, and tvTitle and viewPager are
    // never looked up.
    missingId: {
      id = R.id.flProgress;
      FrameLayout flProgress = rootView.findViewById(id);
      if (flProgress == null) {
        break missingId;
      }

      id = R.id.navigationButtonRestoreWalletQr;
      ImageView navigationButtonRestoreWalletQr = rootView.findViewById(id);
      if (navigationButtonRestoreWalletQr == null) {
        break missingId;
      }

      id = R.id.tabLayoutRestoreWalletQr;
      TabLayout tabLayoutRestoreWalletQr = rootView.findViewById(id);
      if (tabLayoutRestoreWalletQr == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The root cast assumes the layout's top view is a ConstraintLayout; any other type throws
      // ClassCastException.
      return new FragmentRestoreWalletQrLiteBinding((ConstraintLayout) rootView, flProgress,
          navigationButtonRestoreWalletQr, tabLayoutRestoreWalletQr, toolbar, tvTitle, viewPager);
    }
    // Runs only after a break, converting id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
