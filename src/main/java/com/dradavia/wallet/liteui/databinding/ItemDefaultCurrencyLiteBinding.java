/*
 * Maps the views of the item_default_currency_lite layout to typed fields: a nested container, an
 * image, a radio button, a title and a divider under a ConstraintLayout root. inflate creates the
 * layout and hands its root to bind, and bind can also be used on its own on a view that was
 * already inflated. bind builds the instance only if every child is found; otherwise it throws,
 * naming the first missing ID.
 */
package com.dradavia.wallet.liteui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.liteui.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class ItemDefaultCurrencyLiteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout foregroundContainer;

  @NonNull
  public final ShapeableImageView ivDefaultCurrency;

  @NonNull
  public final RadioButton rbSelectCurrency;

  /**
   * This is the same object as rootView. bind assigns it from the root instead of looking it up.
   */
  @NonNull
  public final ConstraintLayout smlCurrencyItem;

  @NonNull
  public final TextView tvCurrencyTitle;

  @NonNull
  public final View viewDividerCurrencyLite;

  /**
   * The constructor is private, so only bind creates instances, after every argument has been
   * null-checked.
   */
  private ItemDefaultCurrencyLiteBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout foregroundContainer, @NonNull ShapeableImageView ivDefaultCurrency,
      @NonNull RadioButton rbSelectCurrency, @NonNull ConstraintLayout smlCurrencyItem,
      @NonNull TextView tvCurrencyTitle, @NonNull View viewDividerCurrencyLite) {
    this.rootView = rootView;
    this.foregroundContainer = foregroundContainer;
    this.ivDefaultCurrency = ivDefaultCurrency;
    this.rbSelectCurrency = rbSelectCurrency;
    this.smlCurrencyItem = smlCurrencyItem;
    this.tvCurrencyTitle = tvCurrencyTitle;
    this.viewDividerCurrencyLite = viewDividerCurrencyLite;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching. The caller must add getRoot to a hierarchy.
   */
  @NonNull
  public static ItemDefaultCurrencyLiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDefaultCurrencyLiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so a non-null parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.item_default_currency_lite, parent, false);
    // addView is called directly on parent, so attachToParent set to true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDefaultCurrencyLiteBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and is reported by its resource name.
    int id;
    // Children are checked in field order. id is left holding the first ID not found, for example
    // ivDefaultCurrency if both it and tvCurrencyTitle are absent.
    missingId: {
      id = R.id.foregroundContainer;
      ConstraintLayout foregroundContainer = rootView.findViewById(id);
      if (foregroundContainer == null) {
        break missingId;
      }

      id = R.id.ivDefaultCurrency;
      ShapeableImageView ivDefaultCurrency = rootView.findViewById(id);
      if (ivDefaultCurrency == null) {
        break missingId;
      }

      id = R.id.rbSelectCurrency;
      RadioButton rbSelectCurrency = rootView.findViewById(id);
      if (rbSelectCurrency == null) {
        break missingId;
      }

      // Taken from the root by cast with no lookup. A root that is not a ConstraintLayout throws
      // ClassCastException here.
      ConstraintLayout smlCurrencyItem = (ConstraintLayout) rootView;

      id = R.id.tvCurrencyTitle;
      TextView tvCurrencyTitle = rootView.findViewById(id);
      if (tvCurrencyTitle == null) {
        break missingId;
      }

      id = R.id.viewDividerCurrencyLite;
      View viewDividerCurrencyLite = rootView.findViewById(id);
      if (viewDividerCurrencyLite == null) {
        break missingId;
      }

      return new ItemDefaultCurrencyLiteBinding((ConstraintLayout) rootView, foregroundContainer,
          ivDefaultCurrency, rbSelectCurrency, smlCurrencyItem, tvCurrencyTitle,
          viewDividerCurrencyLite);
    }
    // getResourceName turns the stored numeric ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
