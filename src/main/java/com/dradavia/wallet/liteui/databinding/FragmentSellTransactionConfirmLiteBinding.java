/*
 * Binds the views of the fragment_sell_transaction_confirm_lite layout to typed final fields, so
 * callers reach each view without doing their own lookups. Both inflate overloads inflate that
 * layout and hand its root to bind. bind looks up all 26 child views by id in a fixed order and
 * calls the private constructor only once every lookup has succeeded, so every instance holds a
 * full set of non-null views. A lookup that returns null ends bind at once with an exception
 * naming that id, and getRoot returns the root that bind narrowed to ConstraintLayout.
 */
package com.dradavia.wallet.liteui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.liteui.R;
import com.dradavia.wallet.liteui.custom.image.CurrencyImageViewLite;
import com.dradavia.wallet.liteui.custom.progress.LiquidProgressViewLite;

public final class FragmentSellTransactionConfirmLiteBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same object passed to bind, so it is
   * the outermost view of the layout, not one of its children.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnSellSend;

  /**
   * Typed as plain View, so bind accepts a view of any class at R.id.divider.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCoinLogo;

  /**
   * This field and the next use the library's own view class; because bind assigns the found view
   * to this type, a view of another class under the same id fails with ClassCastException instead
   * of the missing-view exception.
   */
  @NonNull
  public final CurrencyImageViewLite ivSellSendIconFrom;

  @NonNull
  public final CurrencyImageViewLite ivSellSendIconTo;

  /**
   * Held as the custom progress class, so callers can use its own methods without casting.
   */
  @NonNull
  public final LiquidProgressViewLite loadingProgress;

  @NonNull
  public final ScrollView scrollView2;

  @NonNull
  public final TextView tvLabelOrderPreview;

  @NonNull
  public final TextView tvLiteSrpDestinationTagLabel;

  @NonNull
  public final TextView tvLiteSrpDestinationTagValue;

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
   * Private, so the only way to get an instance is bind, after all lookups have passed; the
   * parameter order matches the field order and the call in bind, so adding or removing a view
   * means changing all three places together.
   */
  private FragmentSellTransactionConfirmLiteBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnSellSend, @NonNull View divider, @NonNull ImageView ivBack,
      @NonNull ImageView ivCoinLogo, @NonNull CurrencyImageViewLite ivSellSendIconFrom,
      @NonNull CurrencyImageViewLite ivSellSendIconTo,
      @NonNull LiquidProgressViewLite loadingProgress, @NonNull ScrollView scrollView2,
      @NonNull TextView tvLabelOrderPreview, @NonNull TextView tvLiteSrpDestinationTagLabel,
      @NonNull TextView tvLiteSrpDestinationTagValue, @NonNull TextView tvSellSendAmountLabel,
      @NonNull TextView tvSellSendAmountValue, @NonNull TextView tvSellSendFiatAmountValue,
      @NonNull TextView tvSellSendFromLabel, @NonNull TextView tvSellSendFromWalletAddress,
      @NonNull TextView tvSellSendFromWalletName, @NonNull TextView tvSellSendProcessingSpeedFiat,
      @NonNull TextView tvSellSendProcessingSpeedLabel,
      @NonNull TextView tvSellSendProcessingSpeedValue, @NonNull TextView tvSellSendToLabel,
      @NonNull TextView tvSellSendToWalletAddress, @NonNull TextView tvSellSendToWalletName,
      @NonNull TextView tvSellSendTotalCrypto, @NonNull TextView tvSellSendTotalFiat,
      @NonNull TextView tvSellSendTotalLabel) {
    // Each field is final and assigned exactly once here, so the binding cannot be pointed at
    // other views after construction.
    this.rootView = rootView;
    this.btnSellSend = btnSellSend;
    this.divider = divider;
    this.ivBack = ivBack;
    this.ivCoinLogo = ivCoinLogo;
    this.ivSellSendIconFrom = ivSellSendIconFrom;
    this.ivSellSendIconTo = ivSellSendIconTo;
    this.loadingProgress = loadingProgress;
    this.scrollView2 = scrollView2;
    this.tvLabelOrderPreview = tvLabelOrderPreview;
    this.tvLiteSrpDestinationTagLabel = tvLiteSrpDestinationTagLabel;
    this.tvLiteSrpDestinationTagValue = tvLiteSrpDestinationTagValue;
    this.tvSellSendAmountLabel = tvSellSendAmountLabel;
    this.tvSellSendAmountValue = tvSellSendAmountValue;
    this.tvSellSendFiatAmountValue = tvSellSendFiatAmountValue;
    this.tvSellSendFromLabel = tvSellSendFromLabel;
    this.tvSellSendFromWalletAddress = tvSellSendFromWalletAddress;
    this.tvSellSendFromWalletName = tvSellSendFromWalletName;
    this.tvSellSendProcessingSpeedFiat = tvSellSendProcessingSpeedFiat;
    this.tvSellSendProcessingSpeedLabel = tvSellSendProcessingSpeedLabel;
    this.tvSellSendProcessingSpeedValue = tvSellSendProcessingSpeedValue;
    this.tvSellSendToLabel = tvSellSendToLabel;
    this.tvSellSendToWalletAddress = tvSellSendToWalletAddress;
    this.tvSellSendToWalletName = tvSellSendToWalletName;
    this.tvSellSendTotalCrypto = tvSellSendTotalCrypto;
    this.tvSellSendTotalFiat = tvSellSendTotalFiat;
    this.tvSellSendTotalLabel = tvSellSendTotalLabel;
  }

  /**
   * Declared with ConstraintLayout as the return type, narrowing ViewBinding's View, so callers
   * can use ConstraintLayout methods on the root without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so layout_ attributes on the layout's root have no
   * container to build params from; the caller adds the returned root to a parent itself.
   */
  @NonNull
  public static FragmentSellTransactionConfirmLiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater only so the root's layout params are built for that
   * container; attach is always false there, so inflate returns the layout's root rather than the
   * parent, which is the view bind must receive.
   */
  @NonNull
  public static FragmentSellTransactionConfirmLiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_sell_transaction_confirm_lite, parent, false);
    // Attaching is done by hand after inflation; parent must be non-null whenever attachToParent
    // is true, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view that already holds this layout, not only one from inflate; findViewById
   * searches rootView and its descendants, returning null when no view has the id.
   */
  @NonNull
  public static FragmentSellTransactionConfirmLiteBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Every lookup first writes its id into id, so after a break the variable names the lookup
    // that failed: if btnSellSend through ivBack are found but ivCoinLogo is not, id equals
    // R.id.ivCoinLogo when control reaches the throw and no later id is tried.
    missingId: {
      id = R.id.btnSellSend;
      // findViewById is generic, so this assignment carries a cast; a Button is required at this
      // id, and a view of another class there throws ClassCastException on this line.
      Button btnSellSend = rootView.findViewById(id);
      if (btnSellSend == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivCoinLogo;
      ImageView ivCoinLogo = rootView.findViewById(id);
      if (ivCoinLogo == null) {
        break missingId;
      }

      id = R.id.ivSellSendIconFrom;
      CurrencyImageViewLite ivSellSendIconFrom = rootView.findViewById(id);
      if (ivSellSendIconFrom == null) {
        break missingId;
      }

      id = R.id.ivSellSendIconTo;
      CurrencyImageViewLite ivSellSendIconTo = rootView.findViewById(id);
      if (ivSellSendIconTo == null) {
        break missingId;
      }

      id = R.id.loadingProgress;
      LiquidProgressViewLite loadingProgress = rootView.findViewById(id);
      if (loadingProgress == null) {
        break missingId;
      }

      // Typed as ScrollView, so the view at R.id.scrollView2 must be a ScrollView or a subclass
      // for the assignment to pass.
      id = R.id.scrollView2;
      ScrollView scrollView2 = rootView.findViewById(id);
      if (scrollView2 == null) {
        break missingId;
      }

      id = R.id.tvLabelOrderPreview;
      TextView tvLabelOrderPreview = rootView.findViewById(id);
      if (tvLabelOrderPreview == null) {
        break missingId;
      }

      id = R.id.tvLiteSrpDestinationTagLabel;
      TextView tvLiteSrpDestinationTagLabel = rootView.findViewById(id);
      if (tvLiteSrpDestinationTagLabel == null) {
        break missingId;
      }

      id = R.id.tvLiteSrpDestinationTagValue;
      TextView tvLiteSrpDestinationTagValue = rootView.findViewById(id);
      if (tvLiteSrpDestinationTagValue == null) {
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

      // Reached only when all 26 lookups returned non-null; the cast of rootView to
      // ConstraintLayout runs last, so a layout with another root class fails here after the child
      // lookups have already succeeded.
      return new FragmentSellTransactionConfirmLiteBinding((ConstraintLayout) rootView, btnSellSend,
          divider, ivBack, ivCoinLogo, ivSellSendIconFrom, ivSellSendIconTo, loadingProgress,
          scrollView2, tvLabelOrderPreview, tvLiteSrpDestinationTagLabel,
          tvLiteSrpDestinationTagValue, tvSellSendAmountLabel, tvSellSendAmountValue,
          tvSellSendFiatAmountValue, tvSellSendFromLabel, tvSellSendFromWalletAddress,
          tvSellSendFromWalletName, tvSellSendProcessingSpeedFiat, tvSellSendProcessingSpeedLabel,
          tvSellSendProcessingSpeedValue, tvSellSendToLabel, tvSellSendToWalletAddress,
          tvSellSendToWalletName, tvSellSendTotalCrypto, tvSellSendTotalFiat,
          tvSellSendTotalLabel);
    }
    // getResourceName turns the numeric id into its readable package:type/entry name for the
    // message; it throws Resources.NotFoundException instead if the id has no resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix joined to that name, so the failing view can be found in the
    // layout from the exception text alone.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
