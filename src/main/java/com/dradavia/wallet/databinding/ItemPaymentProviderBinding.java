/*
 * Binds the item_payment_provider layout, whose root is a NonInteractionRadioButton instead of a
 * plain layout class. inflate builds the tree and delegates to bind, which finds five children by
 * ID. bind stores the root twice: as the private rootView returned by getRoot and as the public
 * viewGroupRootItemProvider field. A missing child stops binding with a NullPointerException that
 * names its resource ID.
 */
package com.dradavia.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.R;
import com.dradavia.wallet.ui.custom.NonInteractionRadioButton;

public final class ItemPaymentProviderBinding implements ViewBinding {
  @NonNull
  private final NonInteractionRadioButton rootView;

  @NonNull
  public final ImageView paymentProviderIcon;

  /**
   * A RadioButton inside the row, distinct from the root object; both are exposed, so callers can
   * reach either one.
   */
  @NonNull
  public final RadioButton rbSelectProvider;

  @NonNull
  public final TextView tvAmountProviderProposal;

  @NonNull
  public final TextView tvPaymentProviderTitle;

  @NonNull
  public final View viewDividerProviderShort;

  /**
   * The same object as rootView, since bind passes the one cast root for both constructor
   * arguments.
   */
  @NonNull
  public final NonInteractionRadioButton viewGroupRootItemProvider;

  private ItemPaymentProviderBinding(@NonNull NonInteractionRadioButton rootView,
      @NonNull ImageView paymentProviderIcon, @NonNull RadioButton rbSelectProvider,
      @NonNull TextView tvAmountProviderProposal, @NonNull TextView tvPaymentProviderTitle,
      @NonNull View viewDividerProviderShort,
      @NonNull NonInteractionRadioButton viewGroupRootItemProvider) {
    this.rootView = rootView;
    this.paymentProviderIcon = paymentProviderIcon;
    this.rbSelectProvider = rbSelectProvider;
    this.tvAmountProviderProposal = tvAmountProviderProposal;
    this.tvPaymentProviderTitle = tvPaymentProviderTitle;
    this.viewDividerProviderShort = viewDividerProviderShort;
    this.viewGroupRootItemProvider = viewGroupRootItemProvider;
  }

  @Override
  @NonNull
  public NonInteractionRadioButton getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPaymentProviderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it directly.
   * Inflating with attachToRoot false first lets parent supply layout parameters without attaching
   * the view twice.
   */
  @NonNull
  public static ItemPaymentProviderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_payment_provider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPaymentProviderBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.paymentProviderIcon;
      ImageView paymentProviderIcon = rootView.findViewById(id);
      if (paymentProviderIcon == null) {
        break missingId;
      }

      id = R.id.rbSelectProvider;
      RadioButton rbSelectProvider = rootView.findViewById(id);
      if (rbSelectProvider == null) {
        break missingId;
      }

      id = R.id.tvAmountProviderProposal;
      TextView tvAmountProviderProposal = rootView.findViewById(id);
      if (tvAmountProviderProposal == null) {
        break missingId;
      }

      id = R.id.tvPaymentProviderTitle;
      TextView tvPaymentProviderTitle = rootView.findViewById(id);
      if (tvPaymentProviderTitle == null) {
        break missingId;
      }

      id = R.id.viewDividerProviderShort;
      View viewDividerProviderShort = rootView.findViewById(id);
      if (viewDividerProviderShort == null) {
        break missingId;
      }

      // The root itself needs no ID lookup. It is cast straight to NonInteractionRadioButton, so a
      // layout with a different root type fails here with ClassCastException instead of the
      // missing-view message.
      NonInteractionRadioButton viewGroupRootItemProvider = (NonInteractionRadioButton) rootView;

      return new ItemPaymentProviderBinding((NonInteractionRadioButton) rootView,
          paymentProviderIcon, rbSelectProvider, tvAmountProviderProposal, tvPaymentProviderTitle,
          viewDividerProviderShort, viewGroupRootItemProvider);
    }
    // Reached only by a break above, so id names the first child for which findViewById returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
