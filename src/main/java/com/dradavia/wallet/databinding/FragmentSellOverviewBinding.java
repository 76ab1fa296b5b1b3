/*
 * Exposes the ten required child views of the fragment_sell_overview layout, which has a
 * ConstraintLayout root, as public final fields. Both inflate overloads end in bind, and bind is
 * public, so the views can also be bound from a tree inflated elsewhere. bind checks each id in
 * turn and throws a NullPointerException naming the first one missing, so callers receive either a
 * complete binding or an exception.
 */
package com.dradavia.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.R;
import com.dradavia.wallet.ui.custom.LiquidProgressView;

/**
 * No instance can be created except through bind, because the constructor is private.
 */
public final class FragmentSellOverviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnOverviewSell;

  @NonNull
  public final ImageView icOverviewInfoIcon;

  @NonNull
  public final ImageView ivOverviewBackButton;

  @NonNull
  public final LiquidProgressView lProgressSellOverview;

  @NonNull
  public final RecyclerView rOverviewListFields;

  @NonNull
  public final TextView tvOverviewAmount;

  @NonNull
  public final TextView tvOverviewAmountToSellLabel;

  @NonNull
  public final TextView tvOverviewFooterInfo;

  @NonNull
  public final TextView tvOverviewTitle;

  @NonNull
  public final View vSellOverviewBlockScreen;

  /**
   * Stores the references as given and checks nothing; bind has already rejected nulls.
   */
  private FragmentSellOverviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnOverviewSell, @NonNull ImageView icOverviewInfoIcon,
      @NonNull ImageView ivOverviewBackButton, @NonNull LiquidProgressView lProgressSellOverview,
      @NonNull RecyclerView rOverviewListFields, @NonNull TextView tvOverviewAmount,
      @NonNull TextView tvOverviewAmountToSellLabel, @NonNull TextView tvOverviewFooterInfo,
      @NonNull TextView tvOverviewTitle, @NonNull View vSellOverviewBlockScreen) {
    this.rootView = rootView;
    this.btnOverviewSell = btnOverviewSell;
    this.icOverviewInfoIcon = icOverviewInfoIcon;
    this.ivOverviewBackButton = ivOverviewBackButton;
    this.lProgressSellOverview = lProgressSellOverview;
    this.rOverviewListFields = rOverviewListFields;
    this.tvOverviewAmount = tvOverviewAmount;
    this.tvOverviewAmountToSellLabel = tvOverviewAmountToSellLabel;
    this.tvOverviewFooterInfo = tvOverviewFooterInfo;
    this.tvOverviewTitle = tvOverviewTitle;
    this.vSellOverviewBlockScreen = vSellOverviewBlockScreen;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSellOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root with no parent, so its layout_ attributes produce no LayoutParams until a
    // caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSellOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the inflater build LayoutParams from the
    // parent without adding the root twice when addView runs below.
    View root = inflater.inflate(R.layout.fragment_sell_overview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSellOverviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Order matters only for the error: with tvOverviewAmount and tvOverviewTitle both absent, the
    // exception names tvOverviewAmount since it is checked first.
    missingId: {
      id = R.id.btnOverviewSell;
      Button btnOverviewSell = rootView.findViewById(id);
      if (btnOverviewSell == null) {
        break missingId;
      }

      id = R.id.icOverviewInfoIcon;
      ImageView icOverviewInfoIcon = rootView.findViewById(id);
      if (icOverviewInfoIcon == null) {
        break missingId;
      }

      id = R.id.ivOverviewBackButton;
      ImageView ivOverviewBackButton = rootView.findViewById(id);
      if (ivOverviewBackButton == null) {
        break missingId;
      }

      id = R.id.lProgressSellOverview;
      LiquidProgressView lProgressSellOverview = rootView.findViewById(id);
      if (lProgressSellOverview == null) {
        break missingId;
      }

      id = R.id.rOverviewListFields;
      // Only the RecyclerView is located; bind sets no adapter or layout manager on it.
      RecyclerView rOverviewListFields = rootView.findViewById(id);
      if (rOverviewListFields == null) {
        break missingId;
      }

      id = R.id.tvOverviewAmount;
      TextView tvOverviewAmount = rootView.findViewById(id);
      if (tvOverviewAmount == null) {
        break missingId;
      }

      id = R.id.tvOverviewAmountToSellLabel;
      TextView tvOverviewAmountToSellLabel = rootView.findViewById(id);
      if (tvOverviewAmountToSellLabel == null) {
        break missingId;
      }

      id = R.id.tvOverviewFooterInfo;
      TextView tvOverviewFooterInfo = rootView.findViewById(id);
      if (tvOverviewFooterInfo == null) {
        break missingId;
      }

      id = R.id.tvOverviewTitle;
      TextView tvOverviewTitle = rootView.findViewById(id);
      if (tvOverviewTitle == null) {
        break missingId;
      }

      id = R.id.vSellOverviewBlockScreen;
      // Typed as plain View, so any view class with this id satisfies the check.
      View vSellOverviewBlockScreen = rootView.findViewById(id);
      if (vSellOverviewBlockScreen == null) {
        break missingId;
      }

      // Only reached when all ten lookups succeeded; the root cast throws ClassCastException if
      // the layout's root is not a ConstraintLayout.
      return new FragmentSellOverviewBinding((ConstraintLayout) rootView, btnOverviewSell,
          icOverviewInfoIcon, ivOverviewBackButton, lProgressSellOverview, rOverviewListFields,
          tvOverviewAmount, tvOverviewAmountToSellLabel, tvOverviewFooterInfo, tvOverviewTitle,
          vSellOverviewBlockScreen);
    }
    // The numeric id is converted with getResourceName so the message reads as a resource name;
    // this line runs only after a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
