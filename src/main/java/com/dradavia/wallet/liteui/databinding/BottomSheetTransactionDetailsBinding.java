/*
 * Wraps the bottom_sheet_transaction_details layout so callers reach its views through typed
 * fields. Either inflate overload builds the view tree and passes it to bind. bind looks up each
 * required child by id and throws on the first one that is missing. Only when all lookups succeed
 * does it call the private constructor, so every field of a returned instance is non-null. A
 * caller holding an already inflated view can call bind directly.
 */
package com.dradavia.wallet.liteui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.dradavia.wallet.liteui.R;
import com.dradavia.wallet.liteui.custom.balance.transaction_balance.BalanceTransactionView;
import com.dradavia.wallet.liteui.custom.tabs.TransactionTabLayout;

public final class BottomSheetTransactionDetailsBinding implements ViewBinding {
  /**
   * The layout's top-level view, returned by getRoot; the cast in bind requires it to be a
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnMoreDetailsLite;

  @NonNull
  public final ImageView ivCloseTransactionDetails;

  @NonNull
  public final ImageView ivTransactionDetailsIcon;

  /**
   * Despite its name this field holds a ConstraintLayout; the NestedScrollView is the separate nsv
   * field.
   */
  @NonNull
  public final ConstraintLayout nestedScrollView;

  @NonNull
  public final NestedScrollView nsv;

  @NonNull
  public final TransactionTabLayout tabLayoutTransactionDetailsLite;

  @NonNull
  public final BalanceTransactionView transactionBalanceViewLite;

  @NonNull
  public final ViewPager2 viewPagerTransactionDetailsLite;

  /**
   * Private, so bind is the only way to get an instance, which keeps the non-null promise on every
   * field.
   */
  private BottomSheetTransactionDetailsBinding(@NonNull FrameLayout rootView,
      @NonNull Button btnMoreDetailsLite, @NonNull ImageView ivCloseTransactionDetails,
      @NonNull ImageView ivTransactionDetailsIcon, @NonNull ConstraintLayout nestedScrollView,
      @NonNull NestedScrollView nsv, @NonNull TransactionTabLayout tabLayoutTransactionDetailsLite,
      @NonNull BalanceTransactionView transactionBalanceViewLite,
      @NonNull ViewPager2 viewPagerTransactionDetailsLite) {
    this.rootView = rootView;
    this.btnMoreDetailsLite = btnMoreDetailsLite;
    this.ivCloseTransactionDetails = ivCloseTransactionDetails;
    this.ivTransactionDetailsIcon = ivTransactionDetailsIcon;
    this.nestedScrollView = nestedScrollView;
    this.nsv = nsv;
    this.tabLayoutTransactionDetailsLite = tabLayoutTransactionDetailsLite;
    this.transactionBalanceViewLite = transactionBalanceViewLite;
    this.viewPagerTransactionDetailsLite = viewPagerTransactionDetailsLite;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root is returned detached and its XML layout params are not applied until
   * a caller adds it to a container.
   */
  @NonNull
  public static BottomSheetTransactionDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetTransactionDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only to build matching layout params and never attaches. Attaching
    // by hand below keeps the returned view the layout root that bind expects, since an attaching
    // inflate would return parent instead.
    View root = inflater.inflate(R.layout.bottom_sheet_transaction_details, parent, false);
    // attachToParent set to true requires a non-null parent; with null, addView is called on null
    // and throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetTransactionDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Any failed lookup breaks out of this block straight to the throw below, with id still set to
    // the id that failed. Lookups run in field order, so if both btnMoreDetailsLite and nsv were
    // missing, only btnMoreDetailsLite is reported.
    missingId: {
      id = R.id.btnMoreDetailsLite;
      Button btnMoreDetailsLite = rootView.findViewById(id);
      if (btnMoreDetailsLite == null) {
        break missingId;
      }

      id = R.id.ivCloseTransactionDetails;
      ImageView ivCloseTransactionDetails = rootView.findViewById(id);
      if (ivCloseTransactionDetails == null) {
        break missingId;
      }

      id = R.id.ivTransactionDetailsIcon;
      ImageView ivTransactionDetailsIcon = rootView.findViewById(id);
      if (ivTransactionDetailsIcon == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      ConstraintLayout nestedScrollView = rootView.findViewById(id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.nsv;
      NestedScrollView nsv = rootView.findViewById(id);
      if (nsv == null) {
        break missingId;
      }

      id = R.id.tabLayoutTransactionDetailsLite;
      TransactionTabLayout tabLayoutTransactionDetailsLite = rootView.findViewById(id);
      if (tabLayoutTransactionDetailsLite == null) {
        break missingId;
      }

      id = R.id.transactionBalanceViewLite;
      BalanceTransactionView transactionBalanceViewLite = rootView.findViewById(id);
      if (transactionBalanceViewLite == null) {
        break missingId;
      }

      id = R.id.viewPagerTransactionDetailsLite;
      ViewPager2 viewPagerTransactionDetailsLite = rootView.findViewById(id);
      if (viewPagerTransactionDetailsLite == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; the cast throws ClassCastException if the
      // view given to bind is not a FrameLayout.
      return new BottomSheetTransactionDetailsBinding((FrameLayout) rootView, btnMoreDetailsLite,
          ivCloseTransactionDetails, ivTransactionDetailsIcon, nestedScrollView, nsv,
          tabLayoutTransactionDetailsLite, transactionBalanceViewLite, viewPagerTransactionDetailsLite);
    }
    // Turns the numeric id into its package:type/entry name so the message names the view, for
    // example ending in id/nsv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
