/*
 * Binds the item_switcher_amount layout to an object exposing an ImageView, a PricePercentageView
 * and two TextViews as final fields. The inflate overloads create the layout and call bind. bind
 * confirms each id exists before the private constructor runs. The first absent id ends binding
 * with a NullPointerException that names it.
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

import com.dradavia.wallet.R;
import com.dradavia.wallet.ui.custom.PricePercentageView;

public final class ItemSwitcherAmountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivChangeBalanceCurrency;

  @NonNull
  public final PricePercentageView pricePercentageBalance;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvAmountAlternative;

  /**
   * Stores the four views that bind found; no checking happens here.
   */
  private ItemSwitcherAmountBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivChangeBalanceCurrency,
      @NonNull PricePercentageView pricePercentageBalance, @NonNull TextView tvAmount,
      @NonNull TextView tvAmountAlternative) {
    this.rootView = rootView;
    this.ivChangeBalanceCurrency = ivChangeBalanceCurrency;
    this.pricePercentageBalance = pricePercentageBalance;
    this.tvAmount = tvAmount;
    this.tvAmountAlternative = tvAmountAlternative;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Equal to calling the three-argument overload with a null parent and false.
   */
  @NonNull
  public static ItemSwitcherAmountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSwitcherAmountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here keeps root equal to the layout root, which is what bind expects to
    // search.
    View root = inflater.inflate(R.layout.item_switcher_amount, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order. With tvAmount missing, the first two succeed and id holds
   * R.id.tvAmount when the block exits, so the error names tvAmount.
   */
  @NonNull
  public static ItemSwitcherAmountBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ivChangeBalanceCurrency;
      ImageView ivChangeBalanceCurrency = rootView.findViewById(id);
      if (ivChangeBalanceCurrency == null) {
        break missingId;
      }

      id = R.id.pricePercentageBalance;
      PricePercentageView pricePercentageBalance = rootView.findViewById(id);
      if (pricePercentageBalance == null) {
        break missingId;
      }

      id = R.id.tvAmount;
      TextView tvAmount = rootView.findViewById(id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tvAmountAlternative;
      TextView tvAmountAlternative = rootView.findViewById(id);
      if (tvAmountAlternative == null) {
        break missingId;
      }

      // Every view was found; the cast still needs rootView to be a ConstraintLayout.
      return new ItemSwitcherAmountBinding((ConstraintLayout) rootView, ivChangeBalanceCurrency,
          pricePercentageBalance, tvAmount, tvAmountAlternative);
    }
    // Looks up the readable name of the first missing id for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
