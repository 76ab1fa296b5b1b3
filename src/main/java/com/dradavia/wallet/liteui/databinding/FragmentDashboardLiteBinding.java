/*
 * Binds the dashboard layout to typed references for a fragment: the balance view, the periodic
 * balance switcher, the swipeable currency list, the toolbar, the settings card, the empty-list
 * texts and a loading placeholder. inflate builds the view tree and hands its root to bind. bind
 * resolves each required child by id and either returns a complete object or throws, naming the
 * first missing id. The loading placeholder is held as a nested ShimmerDashboardBinding built from
 * its own sub-view, so this binding owns a second binding object instead of a plain view.
 */
package com.dradavia.wallet.liteui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.liteui.R;
import com.dradavia.wallet.liteui.custom.balance.BalanceView;
import com.dradavia.wallet.liteui.custom.balance_switcher.periodic.PeriodicBalanceSwitcher;
import com.dradavia.wallet.liteui.custom.substrate.SubstrateImageView;
import com.dradavia.wallet.liteui.custom.toolbar.Toolbar;
import com.dradavia.wallet.ui.custom.SwipeRecyclerView;

public final class FragmentDashboardLiteBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, which returns it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvButtonSettings;

  @NonNull
  public final LinearLayout emptyListContainer;

  @NonNull
  public final ImageView imageButton;

  @NonNull
  public final SubstrateImageView ivDashboardSubstrate;

  @NonNull
  public final PeriodicBalanceSwitcher periodicBalanceSwitcher;

  /**
   * Holds the nested binding for the placeholder rather than the raw view, so its children are
   * reached through that object.
   */
  @NonNull
  public final ShimmerDashboardBinding progress;

  @NonNull
  public final SwipeRecyclerView rvCurrencies;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final BalanceView tvBalance;

  @NonNull
  public final TextView tvEmptyListSubtitle;

  @NonNull
  public final TextView tvEmptyListTitle;

  @NonNull
  public final View viewDividerDashboardLite;

  /**
   * Private, so bind is the only caller; it passes the nested binding in place of the raw progress
   * view.
   */
  private FragmentDashboardLiteBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cvButtonSettings, @NonNull LinearLayout emptyListContainer,
      @NonNull ImageView imageButton, @NonNull SubstrateImageView ivDashboardSubstrate,
      @NonNull PeriodicBalanceSwitcher periodicBalanceSwitcher,
      @NonNull ShimmerDashboardBinding progress, @NonNull SwipeRecyclerView rvCurrencies,
      @NonNull Toolbar toolbar, @NonNull BalanceView tvBalance,
      @NonNull TextView tvEmptyListSubtitle, @NonNull TextView tvEmptyListTitle,
      @NonNull View viewDividerDashboardLite) {
    this.rootView = rootView;
    this.cvButtonSettings = cvButtonSettings;
    this.emptyListContainer = emptyListContainer;
    this.imageButton = imageButton;
    this.ivDashboardSubstrate = ivDashboardSubstrate;
    this.periodicBalanceSwitcher = periodicBalanceSwitcher;
    this.progress = progress;
    this.rvCurrencies = rvCurrencies;
    this.toolbar = toolbar;
    this.tvBalance = tvBalance;
    this.tvEmptyListSubtitle = tvEmptyListSubtitle;
    this.tvEmptyListTitle = tvEmptyListTitle;
    this.viewDividerDashboardLite = viewDividerDashboardLite;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root's layout params come from the layout
   * alone.
   */
  @NonNull
  public static FragmentDashboardLiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater always gets false, so the parent only shapes layout params. With attachToParent
   * true, parent must be non-null, since addView is called on it.
   */
  @NonNull
  public static FragmentDashboardLiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_dashboard_lite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves the children in declaration order and stops at the first missing one. For example, if
   * toolbar is absent, the six lookups before it succeed and id holds R.id.toolbar when the block
   * is left, so the message names toolbar. A view of the wrong class under a required id raises
   * ClassCastException from its cast.
   */
  @NonNull
  public static FragmentDashboardLiteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cvButtonSettings;
      CardView cvButtonSettings = (CardView) rootView.findViewById(id);
      if (cvButtonSettings == null) {
        break missingId;
      }

      id = R.id.emptyListContainer;
      LinearLayout emptyListContainer = (LinearLayout) rootView.findViewById(id);
      if (emptyListContainer == null) {
        break missingId;
      }

      id = R.id.imageButton;
      ImageView imageButton = (ImageView) rootView.findViewById(id);
      if (imageButton == null) {
        break missingId;
      }

      id = R.id.ivDashboardSubstrate;
      SubstrateImageView ivDashboardSubstrate = (SubstrateImageView) rootView.findViewById(id);
      if (ivDashboardSubstrate == null) {
        break missingId;
      }

      id = R.id.periodicBalanceSwitcher;
      PeriodicBalanceSwitcher periodicBalanceSwitcher = (PeriodicBalanceSwitcher) rootView.findViewById(id);
      if (periodicBalanceSwitcher == null) {
        break missingId;
      }

      id = R.id.progress;
      // Looked up as a plain View because it serves only as the root handed to the nested bind
      // below.
      View progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }
      // Runs before rvCurrencies and the later views are checked, so any exception from the nested
      // bind propagates out before those lookups happen.
      ShimmerDashboardBinding binding_progress = ShimmerDashboardBinding.bind(progress);

      id = R.id.rvCurrencies;
      SwipeRecyclerView rvCurrencies = (SwipeRecyclerView) rootView.findViewById(id);
      if (rvCurrencies == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvBalance;
      BalanceView tvBalance = (BalanceView) rootView.findViewById(id);
      if (tvBalance == null) {
        break missingId;
      }

      id = R.id.tvEmptyListSubtitle;
      TextView tvEmptyListSubtitle = (TextView) rootView.findViewById(id);
      if (tvEmptyListSubtitle == null) {
        break missingId;
      }

      id = R.id.tvEmptyListTitle;
      TextView tvEmptyListTitle = (TextView) rootView.findViewById(id);
      if (tvEmptyListTitle == null) {
        break missingId;
      }

      id = R.id.viewDividerDashboardLite;
      View viewDividerDashboardLite = rootView.findViewById(id);
      if (viewDividerDashboardLite == null) {
        break missingId;
      }

      // The root cast means bind accepts only a ConstraintLayout root.
      return new FragmentDashboardLiteBinding((ConstraintLayout) rootView, cvButtonSettings,
          emptyListContainer, imageButton, ivDashboardSubstrate, periodicBalanceSwitcher,
          binding_progress, rvCurrencies, toolbar, tvBalance, tvEmptyListSubtitle, tvEmptyListTitle,
          viewDividerDashboardLite);
    }
    // Reached only by break, with id still set to the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
