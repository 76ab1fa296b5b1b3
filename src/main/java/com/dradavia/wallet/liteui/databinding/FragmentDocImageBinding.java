/*
 * Binds the document-image viewer layout to typed references: a back button, a tab strip, a
 * counter, a side label, a title and a ViewPager. inflate creates the views and delegates to bind.
 * bind either returns an object with all six children resolved or throws, naming the first id it
 * could not find.
 */
package com.dradavia.wallet.liteui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.dradavia.wallet.liteui.R;
import com.google.android.material.tabs.TabLayout;

public final class FragmentDocImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvCounter;

  @NonNull
  public final TextView tvLabelSide;

  @NonNull
  public final TextView tvTitleScreen;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Private, so only bind constructs an instance, after it has null-checked every child.
   */
  private FragmentDocImageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
      @NonNull TabLayout tabLayout, @NonNull TextView tvCounter, @NonNull TextView tvLabelSide,
      @NonNull TextView tvTitleScreen, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.tabLayout = tabLayout;
    this.tvCounter = tvCounter;
    this.tvLabelSide = tvLabelSide;
    this.tvTitleScreen = tvTitleScreen;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment.
   */
  @NonNull
  public static FragmentDocImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params, because false goes to the inflater. parent must be
   * non-null when attachToParent is true, since addView is then called on it.
   */
  @NonNull
  public static FragmentDocImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_doc_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the six ids in order. For example, if tvCounter is missing, ivBack and tabLayout
   * resolve first and the exception names tvCounter. A wrongly typed view raises
   * ClassCastException from its cast.
   */
  @NonNull
  public static FragmentDocImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = (ImageView) rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      // The resource id here is tab_layout while the field is tabLayout, so search for the
      // underscored name when tracing this view into the layout.
      id = R.id.tab_layout;
      TabLayout tabLayout = (TabLayout) rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tvCounter;
      TextView tvCounter = (TextView) rootView.findViewById(id);
      if (tvCounter == null) {
        break missingId;
      }

      id = R.id.tvLabelSide;
      TextView tvLabelSide = (TextView) rootView.findViewById(id);
      if (tvLabelSide == null) {
        break missingId;
      }

      id = R.id.tvTitleScreen;
      TextView tvTitleScreen = (TextView) rootView.findViewById(id);
      if (tvTitleScreen == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = (ViewPager) rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // Casting the root means bind needs a ConstraintLayout root.
      return new FragmentDocImageBinding((ConstraintLayout) rootView, ivBack, tabLayout, tvCounter,
          tvLabelSide, tvTitleScreen, viewPager);
    }
    // Only reached by break; the numeric id is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
