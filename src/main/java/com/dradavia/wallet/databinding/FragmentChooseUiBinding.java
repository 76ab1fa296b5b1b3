/*
 * Binds the fragment_choose_ui layout. inflate builds it and calls bind, which requires three
 * views by ID. bind returns them with the root cast to ConstraintLayout, or throws naming the
 * first absent ID.
 */
package com.dradavia.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.dradavia.wallet.R;
import com.google.android.material.tabs.TabLayout;

public final class FragmentChooseUiBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnSwitch;

  @NonNull
  public final TabLayout tlViewPagerChooseUi;

  @NonNull
  public final ViewPager2 vpChooseUiVersion;

  private FragmentChooseUiBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnSwitch,
      @NonNull TabLayout tlViewPagerChooseUi, @NonNull ViewPager2 vpChooseUiVersion) {
    this.rootView = rootView;
    this.btnSwitch = btnSwitch;
    this.tlViewPagerChooseUi = tlViewPagerChooseUi;
    this.vpChooseUiVersion = vpChooseUiVersion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChooseUiBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root stays detached and has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChooseUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching after inflation keeps bind's argument the layout root. parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_choose_ui, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChooseUiBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out and is reported by ID.
    int id;
    // Checked in the order btnSwitch, tlViewPagerChooseUi, vpChooseUiVersion, and only the first
    // absent one is reported.
    missingId: {
      id = R.id.btnSwitch;
      Button btnSwitch = rootView.findViewById(id);
      if (btnSwitch == null) {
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

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new FragmentChooseUiBinding((ConstraintLayout) rootView, btnSwitch, tlViewPagerChooseUi,
          vpChooseUiVersion);
    }
    // getResourceName turns the failing id into package:type/entry text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
