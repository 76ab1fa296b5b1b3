/*
 * Wraps the inflated fragment_view_pager_market layout, exposing a ShimmerListLayout and the
 * market RecyclerView beneath a FrameLayout root. inflate creates the tree and passes the root to
 * bind. bind finds both children in turn and throws on the first one missing, or builds the
 * binding.
 */
package com.dradavia.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.R;
import com.dradavia.wallet.ui.custom.shimmer.ShimmerListLayout;

public final class FragmentViewPagerMarketBinding implements ViewBinding {
  /**
   * Unlike the other bindings, the root here is a FrameLayout, and getRoot returns that narrower
   * type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ShimmerListLayout marketShimmer;

  @NonNull
  public final RecyclerView rvMarketList;

  private FragmentViewPagerMarketBinding(@NonNull FrameLayout rootView,
      @NonNull ShimmerListLayout marketShimmer, @NonNull RecyclerView rvMarketList) {
    this.rootView = rootView;
    this.marketShimmer = marketShimmer;
    this.rvMarketList = rvMarketList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentViewPagerMarketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentViewPagerMarketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the inflated FrameLayout, not the parent. When
    // attachToParent is true, addView needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_view_pager_market, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentViewPagerMarketBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message names the missing view.
    int id;
    // marketShimmer is checked before rvMarketList, so when both are absent, the message names
    // marketShimmer.
    missingId: {
      id = R.id.marketShimmer;
      ShimmerListLayout marketShimmer = rootView.findViewById(id);
      if (marketShimmer == null) {
        break missingId;
      }

      id = R.id.rvMarketList;
      RecyclerView rvMarketList = rootView.findViewById(id);
      if (rvMarketList == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout, or it throws ClassCastException.
      return new FragmentViewPagerMarketBinding((FrameLayout) rootView, marketShimmer, rvMarketList);
    }
    // Converts the failed numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
