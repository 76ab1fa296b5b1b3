/*
 * Gives typed access to the dialog_request_funds layout, whose root is a ScrollView containing a
 * Barrier, a KeyBackEditText and several ImageViews and TextViews. bind is reached directly or
 * through either inflate overload. It looks up twelve children by id and reuses the root as the
 * focusedChildOnTopScrollView field instead of searching for it, then passes everything to the
 * private constructor. If any lookup returns null, bind stops at that child and throws a
 * NullPointerException naming its resource id.
 */
package com.dradavia.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.R;
import com.dradavia.wallet.ui.dialog.request.KeyBackEditText;

public final class DialogRequestFundsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Barrier is a ConstraintLayout helper view; it is found by id like the others, so the layout
   * must give it that id.
   */
  @NonNull
  public final Barrier barrierAmount;

  @NonNull
  public final TextView btnEnterAmount;

  @NonNull
  public final KeyBackEditText etEditedAmount;

  /**
   * Refers to the same object as rootView, so getRoot and this field return one view.
   */
  @NonNull
  public final ScrollView focusedChildOnTopScrollView;

  @NonNull
  public final ImageView ivChangeCurrency;

  @NonNull
  public final ImageView ivCloseDialog;

  @NonNull
  public final ImageView ivCopyAddress;

  @NonNull
  public final ImageView ivEditAmount;

  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final ImageView ivShareAddress;

  @NonNull
  public final TextView tvIndicativeAmount;

  @NonNull
  public final TextView tvRequestFundsTitle;

  @NonNull
  public final TextView tvWalletAddress;

  private DialogRequestFundsBinding(@NonNull ScrollView rootView,
      @NonNull Barrier barrierAmount, @NonNull TextView btnEnterAmount,
      @NonNull KeyBackEditText etEditedAmount,
      @NonNull ScrollView focusedChildOnTopScrollView, @NonNull ImageView ivChangeCurrency,
      @NonNull ImageView ivCloseDialog, @NonNull ImageView ivCopyAddress,
      @NonNull ImageView ivEditAmount, @NonNull ImageView ivQrCode,
      @NonNull ImageView ivShareAddress, @NonNull TextView tvIndicativeAmount,
      @NonNull TextView tvRequestFundsTitle, @NonNull TextView tvWalletAddress) {
    this.rootView = rootView;
    this.barrierAmount = barrierAmount;
    this.btnEnterAmount = btnEnterAmount;
    this.etEditedAmount = etEditedAmount;
    this.focusedChildOnTopScrollView = focusedChildOnTopScrollView;
    this.ivChangeCurrency = ivChangeCurrency;
    this.ivCloseDialog = ivCloseDialog;
    this.ivCopyAddress = ivCopyAddress;
    this.ivEditAmount = ivEditAmount;
    this.ivQrCode = ivQrCode;
    this.ivShareAddress = ivShareAddress;
    this.tvIndicativeAmount = tvIndicativeAmount;
    this.tvRequestFundsTitle = tvRequestFundsTitle;
    this.tvWalletAddress = tvWalletAddress;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRequestFundsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRequestFundsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false whatever attachToParent is. Attaching is left to the addView
    // call below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_request_funds, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRequestFundsBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // The lookups follow the field order, so the error names the first missing child in that
    // order, not every missing one.
    missingId: {
      id = R.id.barrierAmount;
      Barrier barrierAmount = rootView.findViewById(id);
      if (barrierAmount == null) {
        break missingId;
      }

      id = R.id.btnEnterAmount;
      TextView btnEnterAmount = rootView.findViewById(id);
      if (btnEnterAmount == null) {
        break missingId;
      }

      id = R.id.etEditedAmount;
      // findViewById returns its result typed by the assignment, so the view with this id must be
      // a KeyBackEditText or a subclass, or the implicit cast fails.
      KeyBackEditText etEditedAmount = rootView.findViewById(id);
      if (etEditedAmount == null) {
        break missingId;
      }

      // The root view itself is the focusedChildOnTopScrollView.
      ScrollView focusedChildOnTopScrollView = (ScrollView) rootView;

      // The cast just above needs no id check, but it throws ClassCastException before any later
      // lookup when the root is not a ScrollView.
      id = R.id.ivChangeCurrency;
      ImageView ivChangeCurrency = rootView.findViewById(id);
      if (ivChangeCurrency == null) {
        break missingId;
      }

      id = R.id.ivCloseDialog;
      ImageView ivCloseDialog = rootView.findViewById(id);
      if (ivCloseDialog == null) {
        break missingId;
      }

      id = R.id.ivCopyAddress;
      ImageView ivCopyAddress = rootView.findViewById(id);
      if (ivCopyAddress == null) {
        break missingId;
      }

      id = R.id.ivEditAmount;
      ImageView ivEditAmount = rootView.findViewById(id);
      if (ivEditAmount == null) {
        break missingId;
      }

      id = R.id.ivQrCode;
      ImageView ivQrCode = rootView.findViewById(id);
      if (ivQrCode == null) {
        break missingId;
      }

      id = R.id.ivShareAddress;
      ImageView ivShareAddress = rootView.findViewById(id);
      if (ivShareAddress == null) {
        break missingId;
      }

      id = R.id.tvIndicativeAmount;
      TextView tvIndicativeAmount = rootView.findViewById(id);
      if (tvIndicativeAmount == null) {
        break missingId;
      }

      id = R.id.tvRequestFundsTitle;
      TextView tvRequestFundsTitle = rootView.findViewById(id);
      if (tvRequestFundsTitle == null) {
        break missingId;
      }

      id = R.id.tvWalletAddress;
      TextView tvWalletAddress = rootView.findViewById(id);
      if (tvWalletAddress == null) {
        break missingId;
      }

      // rootView goes in twice: once cast as the root and once as focusedChildOnTopScrollView.
      return new DialogRequestFundsBinding((ScrollView) rootView, barrierAmount, btnEnterAmount,
          etEditedAmount, focusedChildOnTopScrollView, ivChangeCurrency,
          ivCloseDialog, ivCopyAddress, ivEditAmount, ivQrCode, ivShareAddress,
          tvIndicativeAmount, tvRequestFundsTitle, tvWalletAddress);
    }
    // id holds the value set just before the failed lookup; for example, if ivQrCode is missing,
    // the seven lookups before it passed and the message names ivQrCode's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
