/*
 * Binds the exchange screen layout to typed references so a fragment can drive it. The layout has
 * an amount keypad, an amount switcher, a currency pager, a provider selector, a toolbar container
 * with back navigation and icon, title texts, and a next button. inflate builds the views and
 * passes the root to bind. bind looks up all ten children by id and either returns an object
 * holding every one of them or throws, naming the first missing id. Besides these references the
 * object holds no state.
 */
package com.dradavia.wallet.liteui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.liteui.R;
import com.dradavia.wallet.liteui.custom.amountswitcher.ExchangeAmountSwitcherLite;
import com.dradavia.wallet.liteui.custom.selector.ProviderViewLite;
import com.dradavia.wallet.liteui.custom.wallet.ExchangeCurrencyPagerViewLite;
import com.dradavia.wallet.ui.custom.Keyboard;
import com.google.android.material.imageview.ShapeableImageView;

public final class FragmentExchangeLiteBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, which narrows it to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final ConstraintLayout constraintToolbarContainer;

  @NonNull
  public final Keyboard exchangeAmountKeyboard;

  @NonNull
  public final ExchangeAmountSwitcherLite exchangeAmountSwitcher;

  @NonNull
  public final ExchangeCurrencyPagerViewLite exchangeWalletPagerView;

  @NonNull
  public final ImageView ivBackNavSendAmount;

  /**
   * Typed as ShapeableImageView, a subclass of ImageView, so the layout must declare that class or
   * a subclass under this id for the cast in bind to succeed.
   */
  @NonNull
  public final ShapeableImageView ivCurrencyTypeIcon;

  @NonNull
  public final ProviderViewLite providerView;

  @NonNull
  public final TextView tvPlatform;

  @NonNull
  public final TextView tvSendAmountTitle;

  /**
   * Private; bind is the only caller and checks every argument for null first.
   */
  private FragmentExchangeLiteBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnNext,
      @NonNull ConstraintLayout constraintToolbarContainer,
      @NonNull Keyboard exchangeAmountKeyboard,
      @NonNull ExchangeAmountSwitcherLite exchangeAmountSwitcher,
      @NonNull ExchangeCurrencyPagerViewLite exchangeWalletPagerView,
      @NonNull ImageView ivBackNavSendAmount, @NonNull ShapeableImageView ivCurrencyTypeIcon,
      @NonNull ProviderViewLite providerView, @NonNull TextView tvPlatform,
      @NonNull TextView tvSendAmountTitle) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.constraintToolbarContainer = constraintToolbarContainer;
    this.exchangeAmountKeyboard = exchangeAmountKeyboard;
    this.exchangeAmountSwitcher = exchangeAmountSwitcher;
    this.exchangeWalletPagerView = exchangeWalletPagerView;
    this.ivBackNavSendAmount = ivBackNavSendAmount;
    this.ivCurrencyTypeIcon = ivCurrencyTypeIcon;
    this.providerView = providerView;
    this.tvPlatform = tvPlatform;
    this.tvSendAmountTitle = tvSendAmountTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so nothing is attached and no container layout params apply.
   */
  @NonNull
  public static FragmentExchangeLiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * false always goes to the inflater, so the parent only shapes layout params, and addView
   * performs any attachment. parent must be non-null when attachToParent is true.
   */
  @NonNull
  public static FragmentExchangeLiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_exchange_lite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attachment, so a missing id throws even though the root is already in the
    // parent.
    return bind(root);
  }

  /**
   * Resolves the children in declaration order and leaves the labeled block at the first null. For
   * example, if providerView is missing, the seven lookups before it succeed and id holds
   * R.id.providerView, so the message names it. Each cast also fails with ClassCastException if
   * the view under an id has an unrelated class.
   */
  @NonNull
  public static FragmentExchangeLiteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnNext;
      Button btnNext = (Button) rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.constraintToolbarContainer;
      ConstraintLayout constraintToolbarContainer = (ConstraintLayout) rootView.findViewById(id);
      if (constraintToolbarContainer == null) {
        break missingId;
      }

      id = R.id.exchangeAmountKeyboard;
      Keyboard exchangeAmountKeyboard = (Keyboard) rootView.findViewById(id);
      if (exchangeAmountKeyboard == null) {
        break missingId;
      }

      id = R.id.exchangeAmountSwitcher;
      ExchangeAmountSwitcherLite exchangeAmountSwitcher = (ExchangeAmountSwitcherLite) rootView.findViewById(id);
      if (exchangeAmountSwitcher == null) {
        break missingId;
      }

      id = R.id.exchangeWalletPagerView;
      ExchangeCurrencyPagerViewLite exchangeWalletPagerView = (ExchangeCurrencyPagerViewLite) rootView.findViewById(id);
      if (exchangeWalletPagerView == null) {
        break missingId;
      }

      id = R.id.ivBackNavSendAmount;
      ImageView ivBackNavSendAmount = (ImageView) rootView.findViewById(id);
      if (ivBackNavSendAmount == null) {
        break missingId;
      }

      id = R.id.ivCurrencyTypeIcon;
      ShapeableImageView ivCurrencyTypeIcon = (ShapeableImageView) rootView.findViewById(id);
      if (ivCurrencyTypeIcon == null) {
        break missingId;
      }

      id = R.id.providerView;
      ProviderViewLite providerView = (ProviderViewLite) rootView.findViewById(id);
      if (providerView == null) {
        break missingId;
      }

      id = R.id.tvPlatform;
      TextView tvPlatform = (TextView) rootView.findViewById(id);
      if (tvPlatform == null) {
        break missingId;
      }

      id = R.id.tvSendAmountTitle;
      TextView tvSendAmountTitle = (TextView) rootView.findViewById(id);
      if (tvSendAmountTitle == null) {
        break missingId;
      }

      // The root is cast here, so bind requires a ConstraintLayout root even when every child is
      // present.
      return new FragmentExchangeLiteBinding((ConstraintLayout) rootView, btnNext,
          constraintToolbarContainer, exchangeAmountKeyboard, exchangeAmountSwitcher,
          exchangeWalletPagerView, ivBackNavSendAmount, ivCurrencyTypeIcon, providerView, tvPlatform,
          tvSendAmountTitle);
    }
    // Reached only through a break. getResourceName converts the last id tried into a readable
    // qualified name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
