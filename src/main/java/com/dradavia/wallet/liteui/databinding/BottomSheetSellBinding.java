/*
 * Binds the sell bottom sheet layout, rooted at a LinearLayout, to typed fields covering a search
 * field, close icon, progress view, currency list, title and an embedded empty-search-results
 * section. The embedded section is exposed as a LayoutEmptySearchResultsBinding rather than a bare
 * view, built by handing the found view to that class's bind. inflate inflates the layout and
 * delegates to bind. bind resolves children in a fixed order and throws, naming the first id it
 * cannot find.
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

public final class BottomSheetSellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final EditText etSearchCurrenciesSellLite;

  @NonNull
  public final ImageView ivCloseSellCurrencyDialogLite;

  /**
   * Wraps the included empty-results layout; its root is the view found under
   * R.id.llNoSearchResults, and its children are reached through this nested binding.
   */
  @NonNull
  public final LayoutEmptySearchResultsBinding llNoSearchResults;

  @NonNull
  public final LiquidProgressViewLite progress;

  @NonNull
  public final BottomSheetRecyclerView rvSellCurrencyListLite;

  @NonNull
  public final TextView tvTitleTradeLite;

  private BottomSheetSellBinding(@NonNull LinearLayout rootView, @NonNull CardView cardView,
      @NonNull EditText etSearchCurrenciesSellLite, @NonNull ImageView ivCloseSellCurrencyDialogLite,
      @NonNull LayoutEmptySearchResultsBinding llNoSearchResults,
      @NonNull LiquidProgressViewLite progress,
      @NonNull BottomSheetRecyclerView rvSellCurrencyListLite, @NonNull TextView tvTitleTradeLite) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.etSearchCurrenciesSellLite = etSearchCurrenciesSellLite;
    this.ivCloseSellCurrencyDialogLite = ivCloseSellCurrencyDialogLite;
    this.llNoSearchResults = llNoSearchResults;
    this.progress = progress;
    this.rvSellCurrencyListLite = rvSellCurrencyListLite;
    this.tvTitleTradeLite = tvTitleTradeLite;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetSellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetSellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the layout root, not the parent.
    // Attaching, if requested, happens in the next step and needs a non-null parent.
    View root = inflater.inflate(R.layout.bottom_sheet_sell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetSellBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so when a lookup returns null and breaks out, id names that
    // view for the message built after the block.
    missingId: {
      id = R.id.cardView;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.etSearchCurrenciesSellLite;
      EditText etSearchCurrenciesSellLite = rootView.findViewById(id);
      if (etSearchCurrenciesSellLite == null) {
        break missingId;
      }

      id = R.id.ivCloseSellCurrencyDialogLite;
      ImageView ivCloseSellCurrencyDialogLite = rootView.findViewById(id);
      if (ivCloseSellCurrencyDialogLite == null) {
        break missingId;
      }

      id = R.id.llNoSearchResults;
      // Looked up as a plain View because it is the root of an included layout, whose typed
      // children are resolved in the next step.
      View llNoSearchResults = rootView.findViewById(id);
      if (llNoSearchResults == null) {
        break missingId;
      }
      // Delegates to the nested binding's bind, which runs before progress, rvSellCurrencyListLite
      // and tvTitleTradeLite are looked up. id still holds R.id.llNoSearchResults during this
      // call.
      LayoutEmptySearchResultsBinding binding_llNoSearchResults = LayoutEmptySearchResultsBinding.bind(llNoSearchResults);

      id = R.id.progress;
      LiquidProgressViewLite progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rvSellCurrencyListLite;
      BottomSheetRecyclerView rvSellCurrencyListLite = rootView.findViewById(id);
      if (rvSellCurrencyListLite == null) {
        break missingId;
      }

      id = R.id.tvTitleTradeLite;
      TextView tvTitleTradeLite = rootView.findViewById(id);
      if (tvTitleTradeLite == null) {
        break missingId;
      }

      // The root passed to bind must be a LinearLayout, or this cast raises ClassCastException.
      return new BottomSheetSellBinding((LinearLayout) rootView, cardView, etSearchCurrenciesSellLite,
          ivCloseSellCurrencyDialogLite, binding_llNoSearchResults, progress, rvSellCurrencyListLite,
          tvTitleTradeLite);
    }
    // Converts the stored id to its resource name, so the exception message identifies the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
