/*
 * Gives typed references to the views of the item_provider_lite layout: an icon inside a card, a
 * radio button, two text views and a short divider under a ConstraintLayout. Both inflate
 * overloads inflate the layout and hand the root to bind. bind looks up each of the six children
 * in a fixed order and builds the holder only when every one is found. The first ID that comes
 * back null ends the lookups and is reported by resource name in a NullPointerException. All
 * references are final and set once, so a holder always describes the same tree.
 */
package com.dradavia.wallet.liteui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.liteui.R;

public final class ItemProviderLiteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView paymentProviderIcon;

  @NonNull
  public final CardView paymentProviderIconCard;

  @NonNull
  public final RadioButton rbSelectProvider;

  @NonNull
  public final TextView tvAmountProviderProposal;

  @NonNull
  public final TextView tvPaymentProviderTitle;

  @NonNull
  public final View viewDividerProviderShort;

  /**
   * Kept private so that only bind, after its null checks, can create a holder.
   */
  private ItemProviderLiteBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView paymentProviderIcon, @NonNull CardView paymentProviderIconCard,
      @NonNull RadioButton rbSelectProvider, @NonNull TextView tvAmountProviderProposal,
      @NonNull TextView tvPaymentProviderTitle, @NonNull View viewDividerProviderShort) {
    this.rootView = rootView;
    this.paymentProviderIcon = paymentProviderIcon;
    this.paymentProviderIconCard = paymentProviderIconCard;
    this.rbSelectProvider = rbSelectProvider;
    this.tvAmountProviderProposal = tvAmountProviderProposal;
    this.tvPaymentProviderTitle = tvPaymentProviderTitle;
    this.viewDividerProviderShort = viewDividerProviderShort;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProviderLiteBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProviderLiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the inflater uses parent only for layout params; attaching is done
    // afterwards. If attachToParent is true, parent must be non-null or addView fails.
    View root = inflater.inflate(R.layout.item_provider_lite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProviderLiteBinding bind(@NonNull View rootView) {
    // The first missing view's ID is recorded and reported after the block.
    int id;
    // Order matters for the error: if the icon, the radio button and the divider were all absent,
    // the message would name paymentProviderIcon alone.
    missingId: {
      ImageView paymentProviderIcon = rootView.findViewById(R.id.paymentProviderIcon);
      if (paymentProviderIcon == null) {
        id = R.id.paymentProviderIcon;
        break missingId;
      }

      // The card is looked up from the root like every other view, not from the icon, so its
      // nesting in the layout does not affect the search.
      CardView paymentProviderIconCard = rootView.findViewById(R.id.paymentProviderIconCard);
      if (paymentProviderIconCard == null) {
        id = R.id.paymentProviderIconCard;
        break missingId;
      }

      RadioButton rbSelectProvider = rootView.findViewById(R.id.rbSelectProvider);
      if (rbSelectProvider == null) {
        id = R.id.rbSelectProvider;
        break missingId;
      }

      TextView tvAmountProviderProposal = rootView.findViewById(R.id.tvAmountProviderProposal);
      if (tvAmountProviderProposal == null) {
        id = R.id.tvAmountProviderProposal;
        break missingId;
      }

      TextView tvPaymentProviderTitle = rootView.findViewById(R.id.tvPaymentProviderTitle);
      if (tvPaymentProviderTitle == null) {
        id = R.id.tvPaymentProviderTitle;
        break missingId;
      }

      View viewDividerProviderShort = rootView.findViewById(R.id.viewDividerProviderShort);
      if (viewDividerProviderShort == null) {
        id = R.id.viewDividerProviderShort;
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new ItemProviderLiteBinding((ConstraintLayout) rootView, paymentProviderIcon,
          paymentProviderIconCard, rbSelectProvider, tvAmountProviderProposal, tvPaymentProviderTitle,
          viewDividerProviderShort);
    }
    // id is guaranteed to be assigned here because the only way out of the block without returning
    // is a break after setting it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
