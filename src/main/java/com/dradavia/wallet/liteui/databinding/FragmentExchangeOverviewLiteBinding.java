/*
 * Binds the exchange overview layout to typed view references so a screen can reach its button,
 * images, texts, list, progress view and overlay views without repeated lookups. Both inflate
 * overloads inflate R.layout.fragment_exchange_overview_lite and pass the root to bind. bind finds
 * thirteen child views by id in a fixed order and calls the private constructor only after every
 * lookup has succeeded, so each public field is set and non-null for the life of the object. A
 * missing view ends binding with a NullPointerException that names its resource.
 */
package com.dradavia.wallet.liteui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.liteui.R;
import com.dradavia.wallet.ui.custom.LiquidProgressView;

public final class FragmentExchangeOverviewLiteBinding implements ViewBinding {
  /**
   * Top view of the layout; the cast in bind requires the passed root to be a ConstraintLayout,
   * otherwise a ClassCastException is raised after all children were found.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnExchange;

  @NonNull
  public final ImageView icWarning;

  @NonNull
  public final ImageView ivBackButton;

  @NonNull
  public final ImageView ivCloseButton;

  @NonNull
  public final LinearLayout llTransactionConfirmed;

  @NonNull
  public final LiquidProgressView progressBar;

  @NonNull
  public final RecyclerView rvListOrderPreview;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvAmountToExchange;

  @NonNull
  public final TextView tvTitleExchange;

  @NonNull
  public final TextView tvWarningMessage;

  @NonNull
  public final View vOverviewBlockScreen;

  @NonNull
  public final View viewDivider;

  /**
   * Only stores what it is given and checks nothing; being private, it is reached only from bind,
   * which passes views it has already found.
   */
  private FragmentExchangeOverviewLiteBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnExchange, @NonNull ImageView icWarning, @NonNull ImageView ivBackButton,
      @NonNull ImageView ivCloseButton, @NonNull LinearLayout llTransactionConfirmed,
      @NonNull LiquidProgressView progressBar, @NonNull RecyclerView rvListOrderPreview,
      @NonNull TextView tvAmount, @NonNull TextView tvAmountToExchange,
      @NonNull TextView tvTitleExchange, @NonNull TextView tvWarningMessage,
      @NonNull View vOverviewBlockScreen, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.btnExchange = btnExchange;
    this.icWarning = icWarning;
    this.ivBackButton = ivBackButton;
    this.ivCloseButton = ivCloseButton;
    this.llTransactionConfirmed = llTransactionConfirmed;
    this.progressBar = progressBar;
    this.rvListOrderPreview = rvListOrderPreview;
    this.tvAmount = tvAmount;
    this.tvAmountToExchange = tvAmountToExchange;
    this.tvTitleExchange = tvTitleExchange;
    this.tvWarningMessage = tvWarningMessage;
    this.vOverviewBlockScreen = vOverviewBlockScreen;
    this.viewDivider = viewDivider;
  }

  /**
   * Returns the exact view that was handed to bind, typed as the layout's root class.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no parent to build layout params for the root, and nothing is
   * attached; the caller adds the root to a hierarchy itself.
   */
  @NonNull
  public static FragmentExchangeOverviewLiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExchangeOverviewLiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed here so the inflater returns the new root rather than the parent; the
    // parent is still given so the root gets layout params suited to it.
    View root = inflater.inflate(R.layout.fragment_exchange_overview_lite, parent, false);
    // When attachToParent is true, parent must be non-null; the root becomes its last child before
    // binding.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, and either way looks up views only under the new root.
    return bind(root);
  }

  @NonNull
  public static FragmentExchangeOverviewLiteBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error message.
    int id;
    // Each step sets id before its lookup, so after a break id holds the view that failed; e.g. if
    // btnExchange and icWarning are found but ivBackButton is not, id is R.id.ivBackButton and the
    // ten later lookups never run.
    missingId: {
      id = R.id.btnExchange;
      Button btnExchange = rootView.findViewById(id);
      if (btnExchange == null) {
        break missingId;
      }

      id = R.id.icWarning;
      ImageView icWarning = rootView.findViewById(id);
      if (icWarning == null) {
        break missingId;
      }

      id = R.id.ivBackButton;
      ImageView ivBackButton = rootView.findViewById(id);
      if (ivBackButton == null) {
        break missingId;
      }

      id = R.id.ivCloseButton;
      ImageView ivCloseButton = rootView.findViewById(id);
      if (ivCloseButton == null) {
        break missingId;
      }

      id = R.id.llTransactionConfirmed;
      LinearLayout llTransactionConfirmed = rootView.findViewById(id);
      if (llTransactionConfirmed == null) {
        break missingId;
      }

      id = R.id.progressBar;
      LiquidProgressView progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvListOrderPreview;
      RecyclerView rvListOrderPreview = rootView.findViewById(id);
      if (rvListOrderPreview == null) {
        break missingId;
      }

      id = R.id.tvAmount;
      TextView tvAmount = rootView.findViewById(id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tvAmountToExchange;
      TextView tvAmountToExchange = rootView.findViewById(id);
      if (tvAmountToExchange == null) {
        break missingId;
      }

      id = R.id.tvTitleExchange;
      TextView tvTitleExchange = rootView.findViewById(id);
      if (tvTitleExchange == null) {
        break missingId;
      }

      id = R.id.tvWarningMessage;
      TextView tvWarningMessage = rootView.findViewById(id);
      if (tvWarningMessage == null) {
        break missingId;
      }

      id = R.id.vOverviewBlockScreen;
      View vOverviewBlockScreen = rootView.findViewById(id);
      if (vOverviewBlockScreen == null) {
        break missingId;
      }

      id = R.id.viewDivider;
      View viewDivider = rootView.findViewById(id);
      if (viewDivider == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned a view.
      return new FragmentExchangeOverviewLiteBinding((ConstraintLayout) rootView, btnExchange,
          icWarning, ivBackButton, ivCloseButton, llTransactionConfirmed, progressBar,
          rvListOrderPreview, tvAmount, tvAmountToExchange, tvTitleExchange, tvWarningMessage,
          vOverviewBlockScreen, viewDivider);
    }
    // Turns the failing numeric id into its resource name in package:type/entry form, so the
    // message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view in lookup order is reported; views after it are never checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
