/*
 * Holds typed references to every view of the R.layout.fragment_sell_send layout, so callers read
 * fields instead of repeating lookups. A caller either inflates the layout through one of the two
 * inflate methods, both of which end in bind, or passes an already inflated view straight to bind.
 * bind looks up the 26 child views by ID in a fixed order and stops at the first one that is
 * absent, throwing with that view's resource name. Otherwise it hands all of them, plus the root,
 * to the private constructor. After that the binding only exposes the stored references and keeps
 * no other state.
 */
package com.dradavia.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.R;
import com.dradavia.wallet.ui.custom.image.CurrencyImageView;

public final class FragmentSellSendBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field below is final and set once in the constructor to a view that bind has
   * already confirmed is non-null, so callers can use them without null checks.
   */
  @NonNull
  public final Button btnSellSend;

  @NonNull
  public final ImageView ivSellSendBack;

  @NonNull
  public final CurrencyImageView ivSellSendIconFrom;

  @NonNull
  public final CurrencyImageView ivSellSendIconTo;

  @NonNull
  public final TextView tvSellSendAmountLabel;

  @NonNull
  public final TextView tvSellSendAmountValue;

  @NonNull
  public final TextView tvSellSendFiatAmountValue;

  @NonNull
  public final TextView tvSellSendFromLabel;

  @NonNull
  public final TextView tvSellSendFromWalletAddress;

  @NonNull
  public final TextView tvSellSendFromWalletName;

  @NonNull
  public final TextView tvSellSendProcessingSpeedFiat;

  @NonNull
  public final TextView tvSellSendProcessingSpeedLabel;

  @NonNull
  public final TextView tvSellSendProcessingSpeedValue;

  @NonNull
  public final TextView tvSellSendTitle;

  @NonNull
  public final TextView tvSellSendToLabel;

  @NonNull
  public final TextView tvSellSendToWalletAddress;

  @NonNull
  public final TextView tvSellSendToWalletName;

  @NonNull
  public final TextView tvSellSendTotalCrypto;

  @NonNull
  public final TextView tvSellSendTotalFiat;

  @NonNull
  public final TextView tvSellSendTotalLabel;

  /**
   * The XRP tag label and value are bound like every other field, and this class never changes
   * their visibility or content.
   */
  @NonNull
  public final TextView tvSellTransactionXrpTagLabel;

  @NonNull
  public final TextView tvSellTransactionXrpTagValue;

  /**
   * Declared as plain View, so callers get no widget-specific methods on this and the three
   * divider references below.
   */
  @NonNull
  public final View viewDividerXrpTag;

  @NonNull
  public final View viewSellSendDivider;

  @NonNull
  public final View viewSellSendDividerEnd;

  @NonNull
  public final View viewSellSendDividerFrom;

  /**
   * Private, so instances come only from bind, which has checked every argument for null; each
   * argument is stored unchanged.
   */
  private FragmentSellSendBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnSellSend,
      @NonNull ImageView ivSellSendBack, @NonNull CurrencyImageView ivSellSendIconFrom,
      @NonNull CurrencyImageView ivSellSendIconTo, @NonNull TextView tvSellSendAmountLabel,
      @NonNull TextView tvSellSendAmountValue, @NonNull TextView tvSellSendFiatAmountValue,
      @NonNull TextView tvSellSendFromLabel, @NonNull TextView tvSellSendFromWalletAddress,
      @NonNull TextView tvSellSendFromWalletName, @NonNull TextView tvSellSendProcessingSpeedFiat,
      @NonNull TextView tvSellSendProcessingSpeedLabel,
      @NonNull TextView tvSellSendProcessingSpeedValue, @NonNull TextView tvSellSendTitle,
      @NonNull TextView tvSellSendToLabel, @NonNull TextView tvSellSendToWalletAddress,
      @NonNull TextView tvSellSendToWalletName, @NonNull TextView tvSellSendTotalCrypto,
      @NonNull TextView tvSellSendTotalFiat, @NonNull TextView tvSellSendTotalLabel,
      @NonNull TextView tvSellTransactionXrpTagLabel, @NonNull TextView tvSellTransactionXrpTagValue,
      @NonNull View viewDividerXrpTag, @NonNull View viewSellSendDivider,
      @NonNull View viewSellSendDividerEnd, @NonNull View viewSellSendDividerFrom) {
    this.rootView = rootView;
    this.btnSellSend = btnSellSend;
    this.ivSellSendBack = ivSellSendBack;
    this.ivSellSendIconFrom = ivSellSendIconFrom;
    this.ivSellSendIconTo = ivSellSendIconTo;
    this.tvSellSendAmountLabel = tvSellSendAmountLabel;
    this.tvSellSendAmountValue = tvSellSendAmountValue;
    this.tvSellSendFiatAmountValue = tvSellSendFiatAmountValue;
    this.tvSellSendFromLabel = tvSellSendFromLabel;
    this.tvSellSendFromWalletAddress = tvSellSendFromWalletAddress;
    this.tvSellSendFromWalletName = tvSellSendFromWalletName;
    this.tvSellSendProcessingSpeedFiat = tvSellSendProcessingSpeedFiat;
    this.tvSellSendProcessingSpeedLabel = tvSellSendProcessingSpeedLabel;
    this.tvSellSendProcessingSpeedValue = tvSellSendProcessingSpeedValue;
    this.tvSellSendTitle = tvSellSendTitle;
    this.tvSellSendToLabel = tvSellSendToLabel;
    this.tvSellSendToWalletAddress = tvSellSendToWalletAddress;
    this.tvSellSendToWalletName = tvSellSendToWalletName;
    this.tvSellSendTotalCrypto = tvSellSendTotalCrypto;
    this.tvSellSendTotalFiat = tvSellSendTotalFiat;
    this.tvSellSendTotalLabel = tvSellSendTotalLabel;
    this.tvSellTransactionXrpTagLabel = tvSellTransactionXrpTagLabel;
    this.tvSellTransactionXrpTagValue = tvSellTransactionXrpTagValue;
    this.viewDividerXrpTag = viewDividerXrpTag;
    this.viewSellSendDivider = viewSellSendDivider;
    this.viewSellSendDividerEnd = viewSellSendDividerEnd;
    this.viewSellSendDividerFrom = viewSellSendDividerFrom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSellSendBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached, so the
    // caller must place getRoot() in a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSellSendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params matching the parent's type, but
    // attachment is always false here. Attaching is done separately below, so the returned root is
    // this layout rather than the parent, which inflate returns when it attaches.
    View root = inflater.inflate(R.layout.fragment_sell_send, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attachment, so if a view is missing the exception is thrown after the
    // root has already been added to the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentSellSendBinding bind(@NonNull View rootView) {
    // Holds the ID of the view being looked up. Each step assigns it before the lookup, so when a
    // lookup fails it still names the failing view for the error message.
    int id;
    // Labeled block: a missing view breaks out of it to the throwing code after it, while a full
    // set of views returns from inside it, so the throw is reached only on failure.
    missingId: {
      id = R.id.btnSellSend;
      // findViewById searches rootView and all its descendants. Lookups run in a fixed order and
      // only the first missing ID is reported; for example, if both btnSellSend and
      // tvSellSendTitle were absent, the message would name btnSellSend alone.
      Button btnSellSend = rootView.findViewById(id);
      if (btnSellSend == null) {
        break missingId;
      }

      id = R.id.ivSellSendBack;
      ImageView ivSellSendBack = rootView.findViewById(id);
      if (ivSellSendBack == null) {
        break missingId;
      }

      id = R.id.ivSellSendIconFrom;
      CurrencyImageView ivSellSendIconFrom = rootView.findViewById(id);
      if (ivSellSendIconFrom == null) {
        break missingId;
      }

      id = R.id.ivSellSendIconTo;
      CurrencyImageView ivSellSendIconTo = rootView.findViewById(id);
      if (ivSellSendIconTo == null) {
        break missingId;
      }

      id = R.id.tvSellSendAmountLabel;
      TextView tvSellSendAmountLabel = rootView.findViewById(id);
      if (tvSellSendAmountLabel == null) {
        break missingId;
      }

      id = R.id.tvSellSendAmountValue;
      TextView tvSellSendAmountValue = rootView.findViewById(id);
      if (tvSellSendAmountValue == null) {
        break missingId;
      }

      id = R.id.tvSellSendFiatAmountValue;
      TextView tvSellSendFiatAmountValue = rootView.findViewById(id);
      if (tvSellSendFiatAmountValue == null) {
        break missingId;
      }

      id = R.id.tvSellSendFromLabel;
      TextView tvSellSendFromLabel = rootView.findViewById(id);
      if (tvSellSendFromLabel == null) {
        break missingId;
      }

      id = R.id.tvSellSendFromWalletAddress;
      TextView tvSellSendFromWalletAddress = rootView.findViewById(id);
      if (tvSellSendFromWalletAddress == null) {
        break missingId;
      }

      id = R.id.tvSellSendFromWalletName;
      TextView tvSellSendFromWalletName = rootView.findViewById(id);
      if (tvSellSendFromWalletName == null) {
        break missingId;
      }

      id = R.id.tvSellSendProcessingSpeedFiat;
      TextView tvSellSendProcessingSpeedFiat = rootView.findViewById(id);
      if (tvSellSendProcessingSpeedFiat == null) {
        break missingId;
      }

      id = R.id.tvSellSendProcessingSpeedLabel;
      TextView tvSellSendProcessingSpeedLabel = rootView.findViewById(id);
      if (tvSellSendProcessingSpeedLabel == null) {
        break missingId;
      }

      id = R.id.tvSellSendProcessingSpeedValue;
      TextView tvSellSendProcessingSpeedValue = rootView.findViewById(id);
      if (tvSellSendProcessingSpeedValue == null) {
        break missingId;
      }

      id = R.id.tvSellSendTitle;
      TextView tvSellSendTitle = rootView.findViewById(id);
      if (tvSellSendTitle == null) {
        break missingId;
      }

      id = R.id.tvSellSendToLabel;
      TextView tvSellSendToLabel = rootView.findViewById(id);
      if (tvSellSendToLabel == null) {
        break missingId;
      }

      id = R.id.tvSellSendToWalletAddress;
      TextView tvSellSendToWalletAddress = rootView.findViewById(id);
      if (tvSellSendToWalletAddress == null) {
        break missingId;
      }

      id = R.id.tvSellSendToWalletName;
      TextView tvSellSendToWalletName = rootView.findViewById(id);
      if (tvSellSendToWalletName == null) {
        break missingId;
      }

      id = R.id.tvSellSendTotalCrypto;
      TextView tvSellSendTotalCrypto = rootView.findViewById(id);
      if (tvSellSendTotalCrypto == null) {
        break missingId;
      }

      id = R.id.tvSellSendTotalFiat;
      TextView tvSellSendTotalFiat = rootView.findViewById(id);
      if (tvSellSendTotalFiat == null) {
        break missingId;
      }

      id = R.id.tvSellSendTotalLabel;
      TextView tvSellSendTotalLabel = rootView.findViewById(id);
      if (tvSellSendTotalLabel == null) {
        break missingId;
      }

      id = R.id.tvSellTransactionXrpTagLabel;
      TextView tvSellTransactionXrpTagLabel = rootView.findViewById(id);
      if (tvSellTransactionXrpTagLabel == null) {
        break missingId;
      }

      id = R.id.tvSellTransactionXrpTagValue;
      TextView tvSellTransactionXrpTagValue = rootView.findViewById(id);
      if (tvSellTransactionXrpTagValue == null) {
        break missingId;
      }

      id = R.id.viewDividerXrpTag;
      View viewDividerXrpTag = rootView.findViewById(id);
      if (viewDividerXrpTag == null) {
        break missingId;
      }

      id = R.id.viewSellSendDivider;
      View viewSellSendDivider = rootView.findViewById(id);
      if (viewSellSendDivider == null) {
        break missingId;
      }

      id = R.id.viewSellSendDividerEnd;
      View viewSellSendDividerEnd = rootView.findViewById(id);
      if (viewSellSendDividerEnd == null) {
        break missingId;
      }

      id = R.id.viewSellSendDividerFrom;
      View viewSellSendDividerFrom = rootView.findViewById(id);
      if (viewSellSendDividerFrom == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a ConstraintLayout; a root of another class
      // passed to bind raises ClassCastException here, after all lookups succeeded.
      return new FragmentSellSendBinding((ConstraintLayout) rootView, btnSellSend, ivSellSendBack,
          ivSellSendIconFrom, ivSellSendIconTo, tvSellSendAmountLabel, tvSellSendAmountValue,
          tvSellSendFiatAmountValue, tvSellSendFromLabel, tvSellSendFromWalletAddress,
          tvSellSendFromWalletName, tvSellSendProcessingSpeedFiat, tvSellSendProcessingSpeedLabel,
          tvSellSendProcessingSpeedValue, tvSellSendTitle, tvSellSendToLabel,
          tvSellSendToWalletAddress, tvSellSendToWalletName, tvSellSendTotalCrypto,
          tvSellSendTotalFiat, tvSellSendTotalLabel, tvSellTransactionXrpTagLabel,
          tvSellTransactionXrpTagValue, viewDividerXrpTag, viewSellSendDivider, viewSellSendDividerEnd,
          viewSellSendDividerFrom);
    }
    // Turns the numeric ID into its full resource name, of the form package:id/entryName, so the
    // message identifies the view by name.
    String missingId = rootView.getResources().getResourceName(id);
    // bind never returns a partially filled binding: any absent required view ends in this
    // NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
