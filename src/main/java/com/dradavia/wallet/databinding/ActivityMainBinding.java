/*
 * Turns the activity_main layout into typed fields. inflate always inflates without attaching and
 * then adds the root to the parent itself if asked, so both paths end in bind. bind takes the root
 * as the drawer and looks up every other field by id in a fixed order. It stops at the first
 * absent view and throws with that view's resource name, so a binding is built only when all views
 * are present.
 */
package com.dradavia.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import com.dradavia.wallet.R;
import com.dradavia.wallet.ui.custom.BlockScreenLayout;
import com.dradavia.wallet.ui.custom.FullScreenDrawerLayout;
import com.dradavia.wallet.ui.custom.SuggestionView;

/**
 * Binds R.layout.activity_main. The drawer field and the root are the same view.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final FullScreenDrawerLayout rootView;

  @NonNull
  public final FullScreenDrawerLayout activityMainDrawer;

  @NonNull
  public final BlockScreenLayout blockScreenLayout;

  @NonNull
  public final BottomNavigationView bottomNavigationView;

  @NonNull
  public final ConstraintLayout clBodyToolbarContainer;

  @NonNull
  public final FrameLayout drawerPlaceholder;

  @NonNull
  public final FragmentContainerView fragmentContainerView;

  @NonNull
  public final ImageView ivAvatarToolbar;

  @NonNull
  public final ImageView ivIconToolbar;

  @NonNull
  public final ImageView ivNavigationToolbar;

  @NonNull
  public final ProgressBar pbToolbar;

  @NonNull
  public final Toolbar rootToolbar;

  @NonNull
  public final SuggestionView suggestionView;

  @NonNull
  public final TextView tvTitleToolbar;

  /**
   * Private, so bind is the only way in and a binding never holds a null view.
   */
  private ActivityMainBinding(@NonNull FullScreenDrawerLayout rootView,
      @NonNull FullScreenDrawerLayout activityMainDrawer,
      @NonNull BlockScreenLayout blockScreenLayout,
      @NonNull BottomNavigationView bottomNavigationView,
      @NonNull ConstraintLayout clBodyToolbarContainer, @NonNull FrameLayout drawerPlaceholder,
      @NonNull FragmentContainerView fragmentContainerView, @NonNull ImageView ivAvatarToolbar,
      @NonNull ImageView ivIconToolbar, @NonNull ImageView ivNavigationToolbar,
      @NonNull ProgressBar pbToolbar, @NonNull Toolbar rootToolbar,
      @NonNull SuggestionView suggestionView, @NonNull TextView tvTitleToolbar) {
    this.rootView = rootView;
    this.activityMainDrawer = activityMainDrawer;
    this.blockScreenLayout = blockScreenLayout;
    this.bottomNavigationView = bottomNavigationView;
    this.clBodyToolbarContainer = clBodyToolbarContainer;
    this.drawerPlaceholder = drawerPlaceholder;
    this.fragmentContainerView = fragmentContainerView;
    this.ivAvatarToolbar = ivAvatarToolbar;
    this.ivIconToolbar = ivIconToolbar;
    this.ivNavigationToolbar = ivNavigationToolbar;
    this.pbToolbar = pbToolbar;
    this.rootToolbar = rootToolbar;
    this.suggestionView = suggestionView;
    this.tvTitleToolbar = tvTitleToolbar;
  }

  @Override
  @NonNull
  public FullScreenDrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes are not turned into layout params until
    // some parent adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so parent only supplies layout params while adding stays under
    // this method's control; attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The root itself is the drawer, so it needs no lookup; a root of any other class fails here
    // with ClassCastException.
    FullScreenDrawerLayout activityMainDrawer = (FullScreenDrawerLayout) rootView;

    // Holds the id being looked up at the moment of a break, so the throw below names the view
    // that was missing.
    int id;
    // Each missing view breaks out of this block to the throw; reaching the return means every
    // lookup found its view.
    missingId: {
      id = R.id.blockScreenLayout;
      // findViewById searches the root and its descendants depth-first and returns the first
      // match, so an id reused in a nested layout yields whichever view is reached first.
      BlockScreenLayout blockScreenLayout = rootView.findViewById(id);
      if (blockScreenLayout == null) {
        break missingId;
      }

      id = R.id.bottomNavigationView;
      BottomNavigationView bottomNavigationView = rootView.findViewById(id);
      if (bottomNavigationView == null) {
        break missingId;
      }

      id = R.id.clBodyToolbarContainer;
      ConstraintLayout clBodyToolbarContainer = rootView.findViewById(id);
      if (clBodyToolbarContainer == null) {
        break missingId;
      }

      id = R.id.drawerPlaceholder;
      FrameLayout drawerPlaceholder = rootView.findViewById(id);
      if (drawerPlaceholder == null) {
        break missingId;
      }

      id = R.id.fragmentContainerView;
      FragmentContainerView fragmentContainerView = rootView.findViewById(id);
      if (fragmentContainerView == null) {
        break missingId;
      }

      id = R.id.ivAvatarToolbar;
      ImageView ivAvatarToolbar = rootView.findViewById(id);
      if (ivAvatarToolbar == null) {
        break missingId;
      }

      id = R.id.ivIconToolbar;
      ImageView ivIconToolbar = rootView.findViewById(id);
      if (ivIconToolbar == null) {
        break missingId;
      }

      id = R.id.ivNavigationToolbar;
      ImageView ivNavigationToolbar = rootView.findViewById(id);
      if (ivNavigationToolbar == null) {
        break missingId;
      }

      id = R.id.pbToolbar;
      ProgressBar pbToolbar = rootView.findViewById(id);
      if (pbToolbar == null) {
        break missingId;
      }

      id = R.id.rootToolbar;
      Toolbar rootToolbar = rootView.findViewById(id);
      if (rootToolbar == null) {
        break missingId;
      }

      id = R.id.suggestionView;
      SuggestionView suggestionView = rootView.findViewById(id);
      if (suggestionView == null) {
        break missingId;
      }

      id = R.id.tvTitleToolbar;
      TextView tvTitleToolbar = rootView.findViewById(id);
      if (tvTitleToolbar == null) {
        break missingId;
      }

      return new ActivityMainBinding((FullScreenDrawerLayout) rootView, activityMainDrawer,
          blockScreenLayout, bottomNavigationView, clBodyToolbarContainer, drawerPlaceholder,
          fragmentContainerView, ivAvatarToolbar, ivIconToolbar, ivNavigationToolbar, pbToolbar,
          rootToolbar, suggestionView, tvTitleToolbar);
    }
    // Example: if every view up to ivNavigationToolbar is found but pbToolbar is not, id is
    // R.id.pbToolbar here and the message ends with its full resource name, of the form
    // package:id/pbToolbar.
    String missingId = rootView.getResources().getResourceName(id);
    // A binding that cannot be completed always ends in this exception; nothing partial is
    // returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
