/*
 * Holds typed references to the views of the fragment_lite_choose_ui layout: a root
 * ConstraintLayout with a switch button, a back image, a toolbar, a tab strip and a ViewPager2.
 * Both inflate overloads end in bind, which looks up each child by ID once and either returns a
 * fully filled binding or throws, so a caller never gets a binding with a null field.
 */
package com.dradavia.wallet.liteui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.dradavia.wallet.liteui.R;
import com.google.android.material.tabs.TabLayout;

public final class FragmentLiteChooseUiBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the view it is given to ConstraintLayout, so a layout with
   * another root type fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnSwitch;

  @NonNull
  public final ImageView navigationButtonBack;

  @NonNull
  public final Toolbar rootToolbar;

  @NonNull
  public final TabLayout tlViewPagerChooseUi;

  @NonNull
  public final ViewPager2 vpChooseUiVersion;

  private FragmentLiteChooseUiBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnSwitch,
      @NonNull ImageView navigationButtonBack, @NonNull Toolbar rootToolbar,
      @NonNull TabLayout tlViewPagerChooseUi, @NonNull ViewPager2 vpChooseUiVersion) {
    this.rootView = rootView;
    this.btnSwitch = btnSwitch;
    this.navigationButtonBack = navigationButtonBack;
    this.rootToolbar = rootToolbar;
    this.tlViewPagerChooseUi = tlViewPagerChooseUi;
    this.vpChooseUiVersion = vpChooseUiVersion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLiteChooseUiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLiteChooseUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the inflated view itself rather than the parent, which
    // bind needs, while a non-null parent still supplies layout params; attaching happens
    // separately below, and a true attachToParent with a null parent throws on addView.
    View root = inflater.inflate(R.layout.fragment_lite_choose_ui, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLiteChooseUiBinding bind(@NonNull View rootView) {
    // The last looked-up ID is kept so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out past the return with id still holding the ID that was not found;
    // lookups run in field order, so if btnSwitch and rootToolbar are both absent only btnSwitch
    // is reported.
    missingId: {
      id = R.id.btnSwitch;
      Button btnSwitch = rootView.findViewById(id);
      if (btnSwitch == null) {
        break missingId;
      }

      id = R.id.navigationButtonBack;
      ImageView navigationButtonBack = rootView.findViewById(id);
      if (navigationButtonBack == null) {
        break missingId;
      }

      id = R.id.rootToolbar;
      Toolbar rootToolbar = rootView.findViewById(id);
      if (rootToolbar == null) {
        break missingId;
      }

      id = R.id.tlViewPagerChooseUi;
      TabLayout tlViewPagerChooseUi = rootView.findViewById(id);
      if (tlViewPagerChooseUi == null) {
        break missingId;
      }

      id = R.id.vpChooseUiVersion;
      ViewPager2 vpChooseUiVersion = rootView.findViewById(id);
      if (vpChooseUiVersion == null) {
        break missingId;
      }

      return new FragmentLiteChooseUiBinding((ConstraintLayout) rootView, btnSwitch,
          navigationButtonBack, rootToolbar, tlViewPagerChooseUi, vpChooseUiVersion);
    }
    // getResourceName turns the int ID into its full resource name, so the message names the view
    // rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
