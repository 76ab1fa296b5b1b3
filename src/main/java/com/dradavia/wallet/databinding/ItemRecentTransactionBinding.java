/*
 * Binds the item_recent_transaction layout, which uses a RelativeLayout root with an icon, a fiat
 * amount, a title and a divider. inflate creates the tree and passes it to bind. bind finds the
 * four children by ID and throws a NullPointerException naming the first one absent. Otherwise it
 * returns a holder whose getRoot gives back that same RelativeLayout.
 */
package com.dradavia.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.R;

public final class ItemRecentTransactionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivRecentTransactionIcon;

  @NonNull
  public final TextView tvRecentTransactionAmountFiat;

  @NonNull
  public final TextView tvRecentTransactionTitle;

  /**
   * Typed as a plain View, so a view of any class carrying this ID satisfies the lookup.
   */
  @NonNull
  public final View viewDividerFirst;

  private ItemRecentTransactionBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivRecentTransactionIcon,
      @NonNull TextView tvRecentTransactionAmountFiat, @NonNull TextView tvRecentTransactionTitle,
      @NonNull View viewDividerFirst) {
    this.rootView = rootView;
    this.ivRecentTransactionIcon = ivRecentTransactionIcon;
    this.tvRecentTransactionAmountFiat = tvRecentTransactionAmountFiat;
    this.tvRecentTransactionTitle = tvRecentTransactionTitle;
    this.viewDividerFirst = viewDividerFirst;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecentTransactionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent false, the root is returned unattached but with parent's layout parameters
   * applied. With true, it is added to parent at once, and parent must then be non-null.
   */
  @NonNull
  public static ItemRecentTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_recent_transaction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecentTransactionBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // On a break, id keeps the last assigned constant. A missing tvRecentTransactionTitle, for
    // example, leaves id at that ID, and viewDividerFirst is never searched.
    missingId: {
      id = R.id.ivRecentTransactionIcon;
      ImageView ivRecentTransactionIcon = rootView.findViewById(id);
      if (ivRecentTransactionIcon == null) {
        break missingId;
      }

      id = R.id.tvRecentTransactionAmountFiat;
      TextView tvRecentTransactionAmountFiat = rootView.findViewById(id);
      if (tvRecentTransactionAmountFiat == null) {
        break missingId;
      }

      id = R.id.tvRecentTransactionTitle;
      TextView tvRecentTransactionTitle = rootView.findViewById(id);
      if (tvRecentTransactionTitle == null) {
        break missingId;
      }

      id = R.id.viewDividerFirst;
      View viewDividerFirst = rootView.findViewById(id);
      if (viewDividerFirst == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; any other root type throws ClassCastException
      // here.
      return new ItemRecentTransactionBinding((RelativeLayout) rootView, ivRecentTransactionIcon,
          tvRecentTransactionAmountFiat, tvRecentTransactionTitle, viewDividerFirst);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
