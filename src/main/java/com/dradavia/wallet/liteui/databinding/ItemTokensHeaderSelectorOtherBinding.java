/*
 * Gives typed access to the views of the item_tokens_header_selector_other layout. Both inflate
 * overloads end in bind, which checks each child under the root before the private constructor
 * stores it, so a returned binding never holds a null field. smlCurrencyItemToken is the root
 * itself rather than a looked-up child, so it and getRoot return the same ConstraintLayout.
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

public final class ItemTokensHeaderSelectorOtherBinding implements ViewBinding {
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

  @NonNull
  public final ConstraintLayout smlCurrencyItemToken;

  @NonNull
  public final TextView tvSelectTokensTitle;

  @NonNull
  public final View viewDividerCurrencyLite;

  /**
   * Private, so bind's null checks are the only path to an instance.
   */
  private ItemTokensHeaderSelectorOtherBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView currencyLogoCardView, @NonNull ConstraintLayout foregroundContainer,
      @NonNull ImageView ivDropDown, @NonNull ImageView ivLogoToken,
      @NonNull ConstraintLayout smlCurrencyItemToken, @NonNull TextView tvSelectTokensTitle,
      @NonNull View viewDividerCurrencyLite) {
    this.rootView = rootView;
    this.currencyLogoCardView = currencyLogoCardView;
    this.foregroundContainer = foregroundContainer;
    this.ivDropDown = ivDropDown;
    this.ivLogoToken = ivLogoToken;
    this.smlCurrencyItemToken = smlCurrencyItemToken;
    this.tvSelectTokensTitle = tvSelectTokensTitle;
    this.viewDividerCurrencyLite = viewDividerCurrencyLite;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTokensHeaderSelectorOtherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTokensHeaderSelectorOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here: the parent, when given, only supplies layout params, so
    // the inflater returns the new root rather than the parent. When attachToParent is true,
    // parent must be non-null because addView is then called on it.
    View root = inflater.inflate(R.layout.item_tokens_header_selector_other, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTokensHeaderSelectorOtherBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // id is assigned before every lookup, so after a break it still names the view that was not
    // found; a full run returns from inside the block and skips the throw.
    missingId: {
      id = R.id.currencyLogoCardView;
      CardView currencyLogoCardView = rootView.findViewById(id);
      if (currencyLogoCardView == null) {
        break missingId;
      }

      id = R.id.foregroundContainer;
      ConstraintLayout foregroundContainer = rootView.findViewById(id);
      if (foregroundContainer == null) {
        break missingId;
      }

      id = R.id.ivDropDown;
      ImageView ivDropDown = rootView.findViewById(id);
      if (ivDropDown == null) {
        break missingId;
      }

      id = R.id.ivLogoToken;
      ImageView ivLogoToken = rootView.findViewById(id);
      if (ivLogoToken == null) {
        break missingId;
      }

      // Taken from the root, not searched for, so it needs no null check. This cast and the one in
      // the return throw ClassCastException if the layout root is not a ConstraintLayout.
      ConstraintLayout smlCurrencyItemToken = (ConstraintLayout) rootView;

      id = R.id.tvSelectTokensTitle;
      TextView tvSelectTokensTitle = rootView.findViewById(id);
      if (tvSelectTokensTitle == null) {
        break missingId;
      }

      id = R.id.viewDividerCurrencyLite;
      View viewDividerCurrencyLite = rootView.findViewById(id);
      if (viewDividerCurrencyLite == null) {
        break missingId;
      }

      return new ItemTokensHeaderSelectorOtherBinding((ConstraintLayout) rootView,
          currencyLogoCardView, foregroundContainer, ivDropDown, ivLogoToken, smlCurrencyItemToken,
          tvSelectTokensTitle, viewDividerCurrencyLite);
    }
    // Converts the int id to its full resource name, in package:type/entry form, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
