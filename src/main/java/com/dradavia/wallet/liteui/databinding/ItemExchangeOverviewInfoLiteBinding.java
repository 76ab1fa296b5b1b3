/*
 * Binds the item_exchange_overview_info_lite layout, whose root must be a LinearLayout, to an
 * object exposing its subtitle and title text views. The one-argument inflate passes a null parent
 * and no attach, while the three-argument one may add the view to the parent; both finish in bind.
 * bind resolves the two ids in order and fails on the first missing one, so no field is null after
 * construction.
 */
package com.dradavia.wallet.liteui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.liteui.R;

public final class ItemExchangeOverviewInfoLiteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvItemExchangeOverviewSubTitle;

  @NonNull
  public final TextView tvItemExchangeOverviewTitle;

  private ItemExchangeOverviewInfoLiteBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvItemExchangeOverviewSubTitle,
      @NonNull TextView tvItemExchangeOverviewTitle) {
    this.rootView = rootView;
    this.tvItemExchangeOverviewSubTitle = tvItemExchangeOverviewSubTitle;
    this.tvItemExchangeOverviewTitle = tvItemExchangeOverviewTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExchangeOverviewInfoLiteBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes on the root element are not turned into layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExchangeOverviewInfoLiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_exchange_overview_info_lite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExchangeOverviewInfoLiteBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.tvItemExchangeOverviewSubTitle;
      // findViewById searches rootView and all its descendants, so these ids need not be direct
      // children of the root.
      TextView tvItemExchangeOverviewSubTitle = rootView.findViewById(id);
      if (tvItemExchangeOverviewSubTitle == null) {
        break missingId;
      }

      id = R.id.tvItemExchangeOverviewTitle;
      TextView tvItemExchangeOverviewTitle = rootView.findViewById(id);
      if (tvItemExchangeOverviewTitle == null) {
        break missingId;
      }

      // A root of any type other than LinearLayout throws ClassCastException here, after both
      // lookups have passed.
      return new ItemExchangeOverviewInfoLiteBinding((LinearLayout) rootView,
          tvItemExchangeOverviewSubTitle, tvItemExchangeOverviewTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
