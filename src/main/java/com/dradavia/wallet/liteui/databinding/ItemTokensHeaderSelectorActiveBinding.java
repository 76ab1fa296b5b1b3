/*
 * Binds the active tokens header selector layout, whose ConstraintLayout root holds a logo card, a
 * foreground container, two images, two text views and a divider. bind looks up seven child views
 * by ID in a fixed order, stopping at the first that is absent and naming it in a
 * NullPointerException. The root doubles as smlCurrencyItemToken, so that field and getRoot return
 * the same object.
 */
package com.dradavia.wallet.liteui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.liteui.R;

public final class ItemTokensHeaderSelectorActiveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView currencyLogoCardView;

  @NonNull
  public final ConstraintLayout foregroundContainer;

  @NonNull
  public final ImageView ivDropDown;

  @NonNull
  public final ImageView ivLogoToken;

  /**
   * Same object as rootView, so changes made through this field affect the root returned by
   * getRoot.
   */
  @NonNull
  public final ConstraintLayout smlCurrencyItemToken;

  @NonNull
  public final TextView tvActiveTokens;

  @NonNull
  public final TextView tvSelectTokensTitle;

  @NonNull
  public final View viewDividerCurrencyLite;

  private ItemTokensHeaderSelectorActiveBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView currencyLogoCardView, @NonNull ConstraintLayout foregroundContainer,
      @NonNull ImageView ivDropDown, @NonNull ImageView ivLogoToken,
      @NonNull ConstraintLayout smlCurrencyItemToken, @NonNull TextView tvActiveTokens,
      @NonNull TextView tvSelectTokensTitle, @NonNull View viewDividerCurrencyLite) {
    this.rootView = rootView;
    this.currencyLogoCardView = currencyLogoCardView;
    this.foregroundContainer = foregroundContainer;
    this.ivDropDown = ivDropDown;
    this.ivLogoToken = ivLogoToken;
    this.smlCurrencyItemToken = smlCurrencyItemToken;
    this.tvActiveTokens = tvActiveTokens;
    this.tvSelectTokensTitle = tvSelectTokensTitle;
    this.viewDividerCurrencyLite = viewDividerCurrencyLite;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTokensHeaderSelectorActiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTokensHeaderSelectorActiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, parent used only for layout params; with attachToParent true, parent must
    // be non-null for addView.
    View root = inflater.inflate(R.layout.item_tokens_header_selector_active, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTokensHeaderSelectorActiveBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in the field order; if several views are missing, the earliest one here is the
      // one reported.
      id = R.id.currencyLogoCardView;
      CardView currencyLogoCardView = (CardView) rootView.findViewById(id);
      if (currencyLogoCardView == null) {
        break missingId;
      }

      id = R.id.foregroundContainer;
      // The cast requires the view with this ID to be a ConstraintLayout, otherwise
      // ClassCastException is thrown.
      ConstraintLayout foregroundContainer = (ConstraintLayout) rootView.findViewById(id);
      if (foregroundContainer == null) {
        break missingId;
      }

      id = R.id.ivDropDown;
      ImageView ivDropDown = (ImageView) rootView.findViewById(id);
      if (ivDropDown == null) {
        break missingId;
      }

      id = R.id.ivLogoToken;
      ImageView ivLogoToken = (ImageView) rootView.findViewById(id);
      if (ivLogoToken == null) {
        break missingId;
      }

      // The root layout itself is smlCurrencyItemToken.
      ConstraintLayout smlCurrencyItemToken = (ConstraintLayout) rootView;

      // The root needs no lookup, so smlCurrencyItemToken is never reported missing; id moves
      // straight on to the text views.
      id = R.id.tvActiveTokens;
      TextView tvActiveTokens = (TextView) rootView.findViewById(id);
      if (tvActiveTokens == null) {
        break missingId;
      }

      id = R.id.tvSelectTokensTitle;
      TextView tvSelectTokensTitle = (TextView) rootView.findViewById(id);
      if (tvSelectTokensTitle == null) {
        break missingId;
      }

      id = R.id.viewDividerCurrencyLite;
      // No cast here, so any view type with this ID is accepted; only absence fails.
      View viewDividerCurrencyLite = rootView.findViewById(id);
      if (viewDividerCurrencyLite == null) {
        break missingId;
      }

      // All seven found: the root is passed twice, once as rootView and once as
      // smlCurrencyItemToken.
      return new ItemTokensHeaderSelectorActiveBinding((ConstraintLayout) rootView,
          currencyLogoCardView, foregroundContainer, ivDropDown, ivLogoToken, smlCurrencyItemToken,
          tvActiveTokens, tvSelectTokensTitle, viewDividerCurrencyLite);
    }
    // getResourceName maps the last stored ID to its full name; for example, a layout lacking both
    // ivDropDown and ivLogoToken yields a message naming only ivDropDown, which is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
