/*
 * Binds the dialog_payments_select_wallet layout, whose root is a RelativeLayout, to typed fields.
 * These are a search EditText, a close ImageView, a ProgressBar, two RecyclerViews, a label
 * TextView and a nested LayoutEmptySearchBinding for an included view. Both inflate overloads
 * funnel into bind, which resolves the children in field order and passes them to the private
 * constructor. The first child that findViewById cannot find stops the lookup, and its id becomes
 * the resource name in the thrown NullPointerException.
 */
package com.dradavia.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.R;

public final class DialogPaymentsSelectWalletBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etSearchWallet;

  @NonNull
  public final ImageView ivCloseDialogSelectWallet;

  @NonNull
  public final LayoutEmptySearchBinding layoutPaymentsSelectWalletEmptySearch;

  @NonNull
  public final ProgressBar pbWallets;

  @NonNull
  public final RecyclerView rvCurrencies;

  @NonNull
  public final RecyclerView rvSelectWalletList;

  @NonNull
  public final TextView tvLabelSelectProvider;

  private DialogPaymentsSelectWalletBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText etSearchWallet, @NonNull ImageView ivCloseDialogSelectWallet,
      @NonNull LayoutEmptySearchBinding layoutPaymentsSelectWalletEmptySearch,
      @NonNull ProgressBar pbWallets, @NonNull RecyclerView rvCurrencies,
      @NonNull RecyclerView rvSelectWalletList, @NonNull TextView tvLabelSelectProvider) {
    this.rootView = rootView;
    this.etSearchWallet = etSearchWallet;
    this.ivCloseDialogSelectWallet = ivCloseDialogSelectWallet;
    this.layoutPaymentsSelectWalletEmptySearch = layoutPaymentsSelectWalletEmptySearch;
    this.pbWallets = pbWallets;
    this.rvCurrencies = rvCurrencies;
    this.rvSelectWalletList = rvSelectWalletList;
    this.tvLabelSelectProvider = tvLabelSelectProvider;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPaymentsSelectWalletBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPaymentsSelectWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToRoot false and then added by hand, so parent is used
    // only for layout parameters. When attachToParent is true, parent must not be null or addView
    // throws.
    View root = inflater.inflate(R.layout.dialog_payments_select_wallet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPaymentsSelectWalletBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.etSearchWallet;
      EditText etSearchWallet = rootView.findViewById(id);
      if (etSearchWallet == null) {
        break missingId;
      }

      id = R.id.ivCloseDialogSelectWallet;
      ImageView ivCloseDialogSelectWallet = rootView.findViewById(id);
      if (ivCloseDialogSelectWallet == null) {
        break missingId;
      }

      id = R.id.layoutPaymentsSelectWalletEmptySearch;
      // The included layout is found as a plain View and only then wrapped by
      // LayoutEmptySearchBinding.bind, so the nested binding is built only when the view exists.
      View layoutPaymentsSelectWalletEmptySearch = rootView.findViewById(id);
      if (layoutPaymentsSelectWalletEmptySearch == null) {
        break missingId;
      }
      LayoutEmptySearchBinding binding_layoutPaymentsSelectWalletEmptySearch = LayoutEmptySearchBinding.bind(layoutPaymentsSelectWalletEmptySearch);

      id = R.id.pbWallets;
      ProgressBar pbWallets = rootView.findViewById(id);
      if (pbWallets == null) {
        break missingId;
      }

      id = R.id.rvCurrencies;
      RecyclerView rvCurrencies = rootView.findViewById(id);
      if (rvCurrencies == null) {
        break missingId;
      }

      id = R.id.rvSelectWalletList;
      RecyclerView rvSelectWalletList = rootView.findViewById(id);
      if (rvSelectWalletList == null) {
        break missingId;
      }

      id = R.id.tvLabelSelectProvider;
      TextView tvLabelSelectProvider = rootView.findViewById(id);
      if (tvLabelSelectProvider == null) {
        break missingId;
      }

      // All seven lookups have succeeded by this point. The root is cast to RelativeLayout, which
      // throws ClassCastException for any other root type.
      return new DialogPaymentsSelectWalletBinding((RelativeLayout) rootView, etSearchWallet,
          ivCloseDialogSelectWallet, binding_layoutPaymentsSelectWalletEmptySearch, pbWallets,
          rvCurrencies, rvSelectWalletList, tvLabelSelectProvider);
    }
    // getResourceName turns the int id into its package:type/entry form; for example, the
    // etSearchWallet id becomes a name ending in id/etSearchWallet.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
