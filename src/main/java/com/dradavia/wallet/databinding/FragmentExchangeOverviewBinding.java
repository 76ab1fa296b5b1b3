/*
 * Binds the fragment_exchange_overview layout, rooted in a ConstraintLayout, to twelve typed final
 * fields, including a RecyclerView, a LiquidProgressView and one untyped View. Views come either
 * from inflating the layout or from an existing root given to bind. In both cases bind checks each
 * id in sequence and builds the binding only after the last lookup succeeds, so a half-filled
 * binding cannot exist.
 */
package com.dradavia.wallet.databinding;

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

import com.dradavia.wallet.R;
import com.dradavia.wallet.ui.custom.LiquidProgressView;

public final class FragmentExchangeOverviewBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the view handed to inflate's caller or passed into bind.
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

  /**
   * Declared as plain View, so any view class carrying this id satisfies the lookup and no
   * narrower cast is made.
   */
  @NonNull
  public final View vOverviewBlockScreen;

  /**
   * Private, so instances come only from bind after all twelve lookups have succeeded.
   */
  private FragmentExchangeOverviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnExchange, @NonNull ImageView icWarning, @NonNull ImageView ivBackButton,
      @NonNull ImageView ivCloseButton, @NonNull LinearLayout llTransactionConfirmed,
      @NonNull LiquidProgressView progressBar, @NonNull RecyclerView rvListOrderPreview,
      @NonNull TextView tvAmount, @NonNull TextView tvAmountToExchange,
      @NonNull TextView tvTitleExchange, @NonNull TextView tvWarningMessage,
      @NonNull View vOverviewBlockScreen) {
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
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExchangeOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout params are derived and nothing is attached; the caller places
    // getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExchangeOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout root itself. Attaching, if
    // requested, follows as a separate addView call.
    View root = inflater.inflate(R.layout.fragment_exchange_overview, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExchangeOverviewBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its id.
    int id;
    // Every failed check breaks to the same exit with id holding the missing view's id. If
    // llTransactionConfirmed is absent, the four views found earlier are discarded and the error
    // names llTransactionConfirmed.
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
      // The generic findViewById casts to LiquidProgressView at this assignment. A view with this
      // id but of another class throws ClassCastException rather than a missing-view error.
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
      // Because the target type is View, only absence can fail here, never a type mismatch.
      View vOverviewBlockScreen = rootView.findViewById(id);
      if (vOverviewBlockScreen == null) {
        break missingId;
      }

      // Runs only after all twelve lookups passed. The root must really be a ConstraintLayout for
      // this cast to succeed.
      return new FragmentExchangeOverviewBinding((ConstraintLayout) rootView, btnExchange, icWarning,
          ivBackButton, ivCloseButton, llTransactionConfirmed, progressBar, rvListOrderPreview,
          tvAmount, tvAmountToExchange, tvTitleExchange, tvWarningMessage, vOverviewBlockScreen);
    }
    // Converts the id to its package:type/entry resource name so the message names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
