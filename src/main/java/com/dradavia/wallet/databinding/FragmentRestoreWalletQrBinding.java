/*
 * Binds the fragment_restore_wallet_qr layout, rooted in a ConstraintLayout, to typed fields: a
 * progress FrameLayout, a navigation image, a TabLayout, an appcompat Toolbar, a title TextView
 * and a ViewPager. inflate creates the tree and delegates to bind. bind checks the six children in
 * declaration order and throws on the first one it cannot find, so a returned holder has all six
 * views.
 */
package com.dradavia.wallet.databinding;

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

import com.dradavia.wallet.R;
import com.google.android.material.tabs.TabLayout;

public final class FragmentRestoreWalletQrBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flProgress;

  @NonNull
  public final ImageView navigationButtonRestoreWalletQr;

  @NonNull
  public final TabLayout tabLayoutRestoreWalletQr;

  /**
   * This is the androidx.appcompat Toolbar. The lookup casts to this class, so a platform Toolbar
   * in the layout with the same id would not match it.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvTitle;

  /**
   * This is the androidx.viewpager ViewPager, not ViewPager2. The assignment casts the lookup
   * result, so a ViewPager2 under this id throws ClassCastException.
   */
  @NonNull
  public final ViewPager viewPager;

  /**
   * Private, and called only from bind once all six views are non-null.
   */
  private FragmentRestoreWalletQrBinding(@NonNull ConstraintLayout rootView,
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
  public static FragmentRestoreWalletQrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRestoreWalletQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; attachment is done by addView, which needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_restore_wallet_qr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRestoreWalletQrBinding bind(@NonNull View rootView) {
    // Remembers the id being looked up so a missing view can be reported by name.
    int id;
    // Lookups run in declaration order and id is updated before each one. If toolbar is absent, id
    // ends as R.id.toolbar, tvTitle and viewPager are never searched, and the exception names the
    // toolbar.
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

      // The cast requires a ConstraintLayout root; any other root type throws ClassCastException
      // here.
      return new FragmentRestoreWalletQrBinding((ConstraintLayout) rootView, flProgress,
          navigationButtonRestoreWalletQr, tabLayoutRestoreWalletQr, toolbar, tvTitle, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
