/*
 * Binds a gas-tank seek layout that is inflated straight into a caller's container, so the
 * binding's root is that container rather than a view of its own. bind then finds the seek bar,
 * the amount text and the pointer view under it. It throws a NullPointerException with the
 * resource name of the first one missing.
 */
package com.dradavia.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.R;
import com.dradavia.wallet.ui.custom.seek.gas.GasTankSeekBar;

public final class LayoutGasTankSeekBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final GasTankSeekBar sbGasTank;

  @NonNull
  public final TextView tvGasTankAmount;

  @NonNull
  public final View vGasTankAmountPointer;

  private LayoutGasTankSeekBinding(@NonNull View rootView, @NonNull GasTankSeekBar sbGasTank,
      @NonNull TextView tvGasTankAmount, @NonNull View vGasTankAmountPointer) {
    this.rootView = rootView;
    this.sbGasTank = sbGasTank;
    this.tvGasTankAmount = tvGasTankAmount;
    this.vGasTankAmountPointer = vGasTankAmountPointer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no attach flag and no parent-less overload: the layout's views always go into parent.
   */
  @NonNull
  public static LayoutGasTankSeekBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The check is explicit despite @NonNull, because the annotation does not stop a null at
    // runtime.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the content to parent, so bind searches from parent. No
    // cast is applied, which is why rootView is typed View.
    inflater.inflate(R.layout.layout_gas_tank_seek, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutGasTankSeekBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in id.
    int id;
    missingId: {
      id = R.id.sbGasTank;
      GasTankSeekBar sbGasTank = rootView.findViewById(id);
      if (sbGasTank == null) {
        break missingId;
      }

      id = R.id.tvGasTankAmount;
      TextView tvGasTankAmount = rootView.findViewById(id);
      if (tvGasTankAmount == null) {
        break missingId;
      }

      id = R.id.vGasTankAmountPointer;
      View vGasTankAmountPointer = rootView.findViewById(id);
      if (vGasTankAmountPointer == null) {
        break missingId;
      }

      return new LayoutGasTankSeekBinding(rootView, sbGasTank, tvGasTankAmount,
          vGasTankAmountPointer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
