/*
 * Holds typed references to the views of the item_transaction_regular_lite layout. Its eight
 * children match the pending item binding in kind and order, two ImageViews, four TextViews and
 * two Views, under ivRegular and tvRegular names plus the same ivCategoryIconSmall and
 * viewDividerCategoryIcon ids. A binding comes from bind, directly or after inflate, which throws
 * rather than return a partly filled object when any child is absent.
 */
package com.dradavia.wallet.liteui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.liteui.R;

/**
 * All eight child fields and the root are set once, in the private constructor.
 */
public final class ItemTransactionRegularLiteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCategoryIconSmall;

  @NonNull
  public final ImageView ivRegularTransactionIcon;

  @NonNull
  public final TextView tvRegularTransactionCrypto;

  @NonNull
  public final TextView tvRegularTransactionDestination;

  @NonNull
  public final TextView tvRegularTransactionFiat;

  @NonNull
  public final TextView tvRegularTransactionTime;

  @NonNull
  public final View viewDividerCategoryIcon;

  @NonNull
  public final View viewRegularTransactionDivider;

  private ItemTransactionRegularLiteBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCategoryIconSmall, @NonNull ImageView ivRegularTransactionIcon,
      @NonNull TextView tvRegularTransactionCrypto, @NonNull TextView tvRegularTransactionDestination,
      @NonNull TextView tvRegularTransactionFiat, @NonNull TextView tvRegularTransactionTime,
      @NonNull View viewDividerCategoryIcon, @NonNull View viewRegularTransactionDivider) {
    this.rootView = rootView;
    this.ivCategoryIconSmall = ivCategoryIconSmall;
    this.ivRegularTransactionIcon = ivRegularTransactionIcon;
    this.tvRegularTransactionCrypto = tvRegularTransactionCrypto;
    this.tvRegularTransactionDestination = tvRegularTransactionDestination;
    this.tvRegularTransactionFiat = tvRegularTransactionFiat;
    this.tvRegularTransactionTime = tvRegularTransactionTime;
    this.viewDividerCategoryIcon = viewDividerCategoryIcon;
    this.viewRegularTransactionDivider = viewRegularTransactionDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Gives the ConstraintLayout that bind searched; it is the view the inflate overload added to
    // parent when attachToParent was true.
    return rootView;
  }

  @NonNull
  public static ItemTransactionRegularLiteBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with parent null and attachToParent false, so nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTransactionRegularLiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches (attachToRoot false), so root is the layout's top view; with
    // attachToParent true the code adds it itself and parent must not be null.
    View root = inflater.inflate(R.layout.item_transaction_regular_lite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTransactionRegularLiteBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // A failed lookup breaks here with id still set; e.g. if only viewRegularTransactionDivider is
    // absent, seven lookups pass, the eighth fails, and the message names that id.
    missingId: {
      id = R.id.ivCategoryIconSmall;
      ImageView ivCategoryIconSmall = rootView.findViewById(id);
      if (ivCategoryIconSmall == null) {
        break missingId;
      }

      id = R.id.ivRegularTransactionIcon;
      ImageView ivRegularTransactionIcon = rootView.findViewById(id);
      if (ivRegularTransactionIcon == null) {
        break missingId;
      }

      id = R.id.tvRegularTransactionCrypto;
      TextView tvRegularTransactionCrypto = rootView.findViewById(id);
      if (tvRegularTransactionCrypto == null) {
        break missingId;
      }

      id = R.id.tvRegularTransactionDestination;
      TextView tvRegularTransactionDestination = rootView.findViewById(id);
      if (tvRegularTransactionDestination == null) {
        break missingId;
      }

      id = R.id.tvRegularTransactionFiat;
      TextView tvRegularTransactionFiat = rootView.findViewById(id);
      if (tvRegularTransactionFiat == null) {
        break missingId;
      }

      id = R.id.tvRegularTransactionTime;
      TextView tvRegularTransactionTime = rootView.findViewById(id);
      if (tvRegularTransactionTime == null) {
        break missingId;
      }

      id = R.id.viewDividerCategoryIcon;
      View viewDividerCategoryIcon = rootView.findViewById(id);
      if (viewDividerCategoryIcon == null) {
        break missingId;
      }

      id = R.id.viewRegularTransactionDivider;
      View viewRegularTransactionDivider = rootView.findViewById(id);
      if (viewRegularTransactionDivider == null) {
        break missingId;
      }

      // Only reached with all eight views found; the root cast throws ClassCastException when the
      // top view is not a ConstraintLayout.
      return new ItemTransactionRegularLiteBinding((ConstraintLayout) rootView, ivCategoryIconSmall,
          ivRegularTransactionIcon, tvRegularTransactionCrypto, tvRegularTransactionDestination,
          tvRegularTransactionFiat, tvRegularTransactionTime, viewDividerCategoryIcon,
          viewRegularTransactionDivider);
    }
    // getResourceName maps the int id to a readable name for the message; it is called only on the
    // failure path, so successful binds never pay for it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
