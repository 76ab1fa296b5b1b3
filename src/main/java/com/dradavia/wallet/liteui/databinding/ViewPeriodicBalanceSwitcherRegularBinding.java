/*
 * Inflates or wraps view_periodic_balance_switcher_regular and holds its LinearLayout root, a
 * direction image and two text views. Callers either inflate, which delegates to bind, or pass an
 * already inflated root straight to bind. bind checks that all three children exist before
 * building anything, so every public field is non-null for the life of the object.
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
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.liteui.R;

public final class ViewPeriodicBalanceSwitcherRegularBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivDirectionBalanceChanged;

  @NonNull
  public final TextView tvChangeAmountBalance;

  @NonNull
  public final TextView tvLabelTimeInterval;

  private ViewPeriodicBalanceSwitcherRegularBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivDirectionBalanceChanged, @NonNull TextView tvChangeAmountBalance,
      @NonNull TextView tvLabelTimeInterval) {
    this.rootView = rootView;
    this.ivDirectionBalanceChanged = ivDirectionBalanceChanged;
    this.tvChangeAmountBalance = tvChangeAmountBalance;
    this.tvLabelTimeInterval = tvLabelTimeInterval;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPeriodicBalanceSwitcherRegularBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaching is done manually after inflation rather than by the inflater. A true attachToParent
   * therefore needs a non-null parent, or addView throws NullPointerException.
   */
  @NonNull
  public static ViewPeriodicBalanceSwitcherRegularBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_periodic_balance_switcher_regular, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPeriodicBalanceSwitcherRegularBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Children are resolved in the order ivDirectionBalanceChanged, tvChangeAmountBalance,
    // tvLabelTimeInterval. id always holds the one being tried, so the exception below reports the
    // first missing id. For example, a layout lacking only tvLabelTimeInterval passes two lookups
    // and then fails on the third.
    missingId: {
      id = R.id.ivDirectionBalanceChanged;
      ImageView ivDirectionBalanceChanged = rootView.findViewById(id);
      if (ivDirectionBalanceChanged == null) {
        break missingId;
      }

      id = R.id.tvChangeAmountBalance;
      TextView tvChangeAmountBalance = rootView.findViewById(id);
      if (tvChangeAmountBalance == null) {
        break missingId;
      }

      id = R.id.tvLabelTimeInterval;
      TextView tvLabelTimeInterval = rootView.findViewById(id);
      if (tvLabelTimeInterval == null) {
        break missingId;
      }

      // Reached only after all three lookups returned views. The cast throws ClassCastException
      // for a root of any other type.
      return new ViewPeriodicBalanceSwitcherRegularBinding((LinearLayout) rootView,
          ivDirectionBalanceChanged, tvChangeAmountBalance, tvLabelTimeInterval);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
