/*
 * Holds typed references to the views of the exchange send-currency bottom sheet, so callers reach
 * them without repeated lookups. Either inflate overload builds the view tree from the layout and
 * passes its root to bind. bind finds each required child by id, wraps the included empty-results
 * block in its own binding, and only then calls the private constructor. Because a missing child
 * makes bind throw before any object exists, every field of a built instance is non-null.
 */
package com.dradavia.wallet.liteui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.liteui.R;
import com.dradavia.wallet.liteui.custom.behavior.BottomSheetRecyclerView;
import com.dradavia.wallet.liteui.custom.progress.LiquidProgressViewLite;

public final class BottomSheetExchangeSendBinding implements ViewBinding {
  /**
   * This is the layout root, reachable only through getRoot. bind casts the given view to
   * LinearLayout, so a root of any other class fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final EditText etSearchCurrenciesSendLite;

  @NonNull
  public final ImageView ivCloseSendCurrencyDialogLite;

  /**
   * Holds the binding object for the included empty-search-results layout, not a plain view, so
   * that layout's own children are reached through this nested object.
   */
  @NonNull
  public final LayoutEmptySearchResultsBinding llNoSearchResults;

  @NonNull
  public final LiquidProgressViewLite progress;

  @NonNull
  public final BottomSheetRecyclerView rvSendCurrencyListLite;

  @NonNull
  public final TextView tvTitleTradeLite;

  private BottomSheetExchangeSendBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cardView, @NonNull EditText etSearchCurrenciesSendLite,
      @NonNull ImageView ivCloseSendCurrencyDialogLite,
      @NonNull LayoutEmptySearchResultsBinding llNoSearchResults,
      @NonNull LiquidProgressViewLite progress,
      @NonNull BottomSheetRecyclerView rvSendCurrencyListLite,
      @NonNull TextView tvTitleTradeLite) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.etSearchCurrenciesSendLite = etSearchCurrenciesSendLite;
    this.ivCloseSendCurrencyDialogLite = ivCloseSendCurrencyDialogLite;
    this.llNoSearchResults = llNoSearchResults;
    this.progress = progress;
    this.rvSendCurrencyListLite = rvSendCurrencyListLite;
    this.tvTitleTradeLite = tvTitleTradeLite;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetExchangeSendBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the inflated root gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetExchangeSendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when attaching, so the parent here only supplies
    // layout params and the addView below does the attaching. If the flag is true and the parent
    // is null, the call throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.bottom_sheet_exchange_send, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetExchangeSendBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.cardView;
      CardView cardView = (CardView) rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.etSearchCurrenciesSendLite;
      EditText etSearchCurrenciesSendLite = (EditText) rootView.findViewById(id);
      if (etSearchCurrenciesSendLite == null) {
        break missingId;
      }

      id = R.id.ivCloseSendCurrencyDialogLite;
      ImageView ivCloseSendCurrencyDialogLite = (ImageView) rootView.findViewById(id);
      if (ivCloseSendCurrencyDialogLite == null) {
        break missingId;
      }

      id = R.id.llNoSearchResults;
      View llNoSearchResults = rootView.findViewById(id);
      if (llNoSearchResults == null) {
        break missingId;
      }
      // Runs the nested binding's own lookups, so a child missing inside the included layout
      // throws from there, with that child's id.
      LayoutEmptySearchResultsBinding binding_llNoSearchResults = LayoutEmptySearchResultsBinding.bind(llNoSearchResults);

      id = R.id.progress;
      LiquidProgressViewLite progress = (LiquidProgressViewLite) rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rvSendCurrencyListLite;
      BottomSheetRecyclerView rvSendCurrencyListLite = (BottomSheetRecyclerView) rootView.findViewById(id);
      if (rvSendCurrencyListLite == null) {
        break missingId;
      }

      id = R.id.tvTitleTradeLite;
      TextView tvTitleTradeLite = (TextView) rootView.findViewById(id);
      if (tvTitleTradeLite == null) {
        break missingId;
      }

      return new BottomSheetExchangeSendBinding((LinearLayout) rootView, cardView,
          etSearchCurrenciesSendLite, ivCloseSendCurrencyDialogLite, binding_llNoSearchResults,
          progress, rvSendCurrencyListLite, tvTitleTradeLite);
    }
    // Reached only through a break, while id still holds the last id tried. For example, if
    // etSearchCurrenciesSendLite is absent, the message ends in id/etSearchCurrenciesSendLite.
    // Lookups run in a fixed order, so when several views are missing only the first one is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
