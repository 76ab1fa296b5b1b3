/*
 * Holds typed references to the views of the fragment_providers layout: a ConstraintLayout root, a
 * back image, a tab strip, a label and a ViewPager2. Both inflate overloads build the view tree
 * from the layout and pass it to bind. bind looks up the four child views by id and creates a
 * holder only when all of them are found, so callers can read the public fields without null
 * checks.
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
import androidx.viewpager2.widget.ViewPager2;

import com.dradavia.wallet.R;
import com.google.android.material.tabs.TabLayout;

public final class FragmentProvidersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconBackButton;

  @NonNull
  public final TabLayout tabLayoutPayment;

  @NonNull
  public final TextView tvTradeTextLabel;

  @NonNull
  public final ViewPager2 viewPagerPayment;

  /**
   * Private, so bind is the only caller, and it passes in views that it has already checked for
   * null.
   */
  private FragmentProvidersBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView iconBackButton, @NonNull TabLayout tabLayoutPayment,
      @NonNull TextView tvTradeTextLabel, @NonNull ViewPager2 viewPagerPayment) {
    this.rootView = rootView;
    this.iconBackButton = iconBackButton;
    this.tabLayoutPayment = tabLayoutPayment;
    this.tvTradeTextLabel = tvTradeTextLabel;
    this.viewPagerPayment = viewPagerPayment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProvidersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater with attach set to false, so it only shapes the root's layout
   * params. Attaching happens separately through addView, which needs a non-null parent whenever
   * attachToParent is true.
   */
  @NonNull
  public static FragmentProvidersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_providers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProvidersBinding bind(@NonNull View rootView) {
    // Remembers the id being looked up so a missing view can be reported by name.
    int id;
    // Each lookup sets id before it searches, so a break leaves id on the first absent view. For
    // example, if tabLayoutPayment is absent, id holds R.id.tabLayoutPayment, viewPagerPayment is
    // never searched, and the message names the tab layout.
    missingId: {
      id = R.id.iconBackButton;
      ImageView iconBackButton = rootView.findViewById(id);
      if (iconBackButton == null) {
        break missingId;
      }

      id = R.id.tabLayoutPayment;
      TabLayout tabLayoutPayment = rootView.findViewById(id);
      if (tabLayoutPayment == null) {
        break missingId;
      }

      id = R.id.tvTradeTextLabel;
      TextView tvTradeTextLabel = rootView.findViewById(id);
      if (tvTradeTextLabel == null) {
        break missingId;
      }

      id = R.id.viewPagerPayment;
      ViewPager2 viewPagerPayment = rootView.findViewById(id);
      if (viewPagerPayment == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new FragmentProvidersBinding((ConstraintLayout) rootView, iconBackButton,
          tabLayoutPayment, tvTradeTextLabel, viewPagerPayment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
