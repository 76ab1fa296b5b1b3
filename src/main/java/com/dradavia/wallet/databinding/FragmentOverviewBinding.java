/*
 * Wraps the view tree inflated from R.layout.fragment_overview and exposes 41 of its child views
 * as typed, non-null final fields, so callers need no lookups of their own. Control enters through
 * either inflate overload, which inflates the layout and hands its root to bind, or through bind
 * directly for a tree inflated elsewhere. bind looks up each required id in a fixed order and
 * stops at the first one that is absent, throwing with that id's resource name. Only when every id
 * is found does it cast the root and call the private constructor. A binding holds no state beyond
 * these references into one hierarchy.
 */
package com.dradavia.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.R;
import com.dradavia.wallet.ui.custom.Keyboard;
import com.dradavia.wallet.ui.custom.LiquidProgressView;
import com.dradavia.wallet.ui.custom.TokenLogo;
import com.dradavia.wallet.ui.custom.address.ProcessingView;
import com.dradavia.wallet.ui.custom.destination_tag.DestinationTagView;
import com.dradavia.wallet.ui.custom.pull_to_refresh.PullToRefreshLayout;
import com.dradavia.wallet.ui.custom.switcher.AmountSwitcher;

/**
 * Implements ViewBinding so generic code can reach the hierarchy through getRoot; instances come
 * only from bind, since the constructor is private.
 */
public final class FragmentOverviewBinding implements ViewBinding {
  /**
   * Top view of the bound hierarchy: the view passed to bind, cast to CoordinatorLayout. A layout
   * whose root is another type passes every lookup and then fails at that cast with
   * ClassCastException.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Each public field's declared type is the type bind assigns the findViewById result to. The
   * view carrying the matching id must be that type or a subclass; a mismatch throws
   * ClassCastException in bind instead of the missing-view error.
   */
  @NonNull
  public final AmountSwitcher amountSwitcherOverview;

  @NonNull
  public final Button btnSendOverview;

  @NonNull
  public final ConstraintLayout clOverviewContent;

  @NonNull
  public final ConstraintLayout clToolbarContainer;

  @NonNull
  public final DestinationTagView destinationTagViewOverview;

  /**
   * Declared as ConstraintLayout, so the view with this id in the layout must be a
   * ConstraintLayout for bind to succeed.
   */
  @NonNull
  public final ConstraintLayout frameLayout;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCancelSendFlowOverview;

  @NonNull
  public final ImageView ivIconWalletFrom;

  @NonNull
  public final ImageView ivIconWalletTo;

  @NonNull
  public final TokenLogo ivTokenLogoWalletFrom;

  @NonNull
  public final TokenLogo ivTokenLogoWalletTo;

  @NonNull
  public final ImageView ivWarningIcon;

  @NonNull
  public final Keyboard keyboardOverview;

  @NonNull
  public final LiquidProgressView liquidProgressOverview;

  /**
   * Typed as ConstraintLayout, not LinearLayout, so only ConstraintLayout members and layout
   * params apply to it through this field.
   */
  @NonNull
  public final ConstraintLayout llTopKeyboardPanel;

  /**
   * Unlike llTopKeyboardPanel, this one is bound as a LinearLayout; changing its tag in the layout
   * requires changing this field's type and the matching local in bind.
   */
  @NonNull
  public final LinearLayout llTransactionConfirmed;

  @NonNull
  public final ProcessingView processingView;

  @NonNull
  public final PullToRefreshLayout pullToRefreshOverview;

  @NonNull
  public final ScrollView scrollOverviewContent;

  @NonNull
  public final ConstraintLayout totalKeyboardContainer;

  @NonNull
  public final TextView tvAmountOverviewLabel;

  @NonNull
  public final TextView tvLabelFrom;

  @NonNull
  public final TextView tvLabelTo;

  @NonNull
  public final TextView tvPlatform;

  @NonNull
  public final TextView tvTitleScreen;

  @NonNull
  public final TextView tvTotalAmountCrypto;

  /**
   * A separate view with its own id, distinct from tvTotalAmountCrypto; text set on one never
   * reaches the other, so code that updates a total must update each copy it wants changed.
   */
  @NonNull
  public final TextView tvTotalAmountCryptoKeyboard;

  @NonNull
  public final TextView tvTotalAmountFiat;

  @NonNull
  public final TextView tvTotalAmountFiatKeyboard;

  @NonNull
  public final TextView tvTotalAmountOverview;

  @NonNull
  public final TextView tvTotalAmountOverviewKeyboard;

  @NonNull
  public final TextView tvWalletAddressFrom;

  @NonNull
  public final TextView tvWalletAddressTo;

  @NonNull
  public final TextView tvWalletNameFrom;

  @NonNull
  public final TextView tvWalletNameTo;

  @NonNull
  public final TextView tvWarningMessageLimitsAmount;

  /**
   * Bound as a plain View, so only View members such as visibility or click handling are reachable
   * without a cast.
   */
  @NonNull
  public final View vContentDisabled;

  @NonNull
  public final View vOverviewBlockScreen;

  @NonNull
  public final View viewDividerFromOverview;

  @NonNull
  public final View viewShadow;

  private FragmentOverviewBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AmountSwitcher amountSwitcherOverview, @NonNull Button btnSendOverview,
      @NonNull ConstraintLayout clOverviewContent, @NonNull ConstraintLayout clToolbarContainer,
      @NonNull DestinationTagView destinationTagViewOverview,
      @NonNull ConstraintLayout frameLayout, @NonNull ImageView ivBack,
      @NonNull ImageView ivCancelSendFlowOverview, @NonNull ImageView ivIconWalletFrom,
      @NonNull ImageView ivIconWalletTo, @NonNull TokenLogo ivTokenLogoWalletFrom,
      @NonNull TokenLogo ivTokenLogoWalletTo, @NonNull ImageView ivWarningIcon,
      @NonNull Keyboard keyboardOverview, @NonNull LiquidProgressView liquidProgressOverview,
      @NonNull ConstraintLayout llTopKeyboardPanel,
      @NonNull LinearLayout llTransactionConfirmed, @NonNull ProcessingView processingView,
      @NonNull PullToRefreshLayout pullToRefreshOverview, @NonNull ScrollView scrollOverviewContent,
      @NonNull ConstraintLayout totalKeyboardContainer, @NonNull TextView tvAmountOverviewLabel,
      @NonNull TextView tvLabelFrom, @NonNull TextView tvLabelTo, @NonNull TextView tvPlatform,
      @NonNull TextView tvTitleScreen, @NonNull TextView tvTotalAmountCrypto,
      @NonNull TextView tvTotalAmountCryptoKeyboard, @NonNull TextView tvTotalAmountFiat,
      @NonNull TextView tvTotalAmountFiatKeyboard, @NonNull TextView tvTotalAmountOverview,
      @NonNull TextView tvTotalAmountOverviewKeyboard, @NonNull TextView tvWalletAddressFrom,
      @NonNull TextView tvWalletAddressTo, @NonNull TextView tvWalletNameFrom,
      @NonNull TextView tvWalletNameTo, @NonNull TextView tvWarningMessageLimitsAmount,
      @NonNull View vContentDisabled, @NonNull View vOverviewBlockScreen,
      @NonNull View viewDividerFromOverview, @NonNull View viewShadow) {
    // All fields are final, so a binding stays tied to the one hierarchy it was built from; a
    // re-inflated layout needs a new binding from bind.
    this.rootView = rootView;
    this.amountSwitcherOverview = amountSwitcherOverview;
    this.btnSendOverview = btnSendOverview;
    this.clOverviewContent = clOverviewContent;
    this.clToolbarContainer = clToolbarContainer;
    this.destinationTagViewOverview = destinationTagViewOverview;
    this.frameLayout = frameLayout;
    this.ivBack = ivBack;
    this.ivCancelSendFlowOverview = ivCancelSendFlowOverview;
    this.ivIconWalletFrom = ivIconWalletFrom;
    this.ivIconWalletTo = ivIconWalletTo;
    this.ivTokenLogoWalletFrom = ivTokenLogoWalletFrom;
    this.ivTokenLogoWalletTo = ivTokenLogoWalletTo;
    this.ivWarningIcon = ivWarningIcon;
    this.keyboardOverview = keyboardOverview;
    this.liquidProgressOverview = liquidProgressOverview;
    this.llTopKeyboardPanel = llTopKeyboardPanel;
    this.llTransactionConfirmed = llTransactionConfirmed;
    this.processingView = processingView;
    this.pullToRefreshOverview = pullToRefreshOverview;
    this.scrollOverviewContent = scrollOverviewContent;
    this.totalKeyboardContainer = totalKeyboardContainer;
    this.tvAmountOverviewLabel = tvAmountOverviewLabel;
    this.tvLabelFrom = tvLabelFrom;
    this.tvLabelTo = tvLabelTo;
    this.tvPlatform = tvPlatform;
    this.tvTitleScreen = tvTitleScreen;
    this.tvTotalAmountCrypto = tvTotalAmountCrypto;
    this.tvTotalAmountCryptoKeyboard = tvTotalAmountCryptoKeyboard;
    this.tvTotalAmountFiat = tvTotalAmountFiat;
    this.tvTotalAmountFiatKeyboard = tvTotalAmountFiatKeyboard;
    this.tvTotalAmountOverview = tvTotalAmountOverview;
    this.tvTotalAmountOverviewKeyboard = tvTotalAmountOverviewKeyboard;
    this.tvWalletAddressFrom = tvWalletAddressFrom;
    this.tvWalletAddressTo = tvWalletAddressTo;
    this.tvWalletNameFrom = tvWalletNameFrom;
    this.tvWalletNameTo = tvWalletNameTo;
    this.tvWarningMessageLimitsAmount = tvWarningMessageLimitsAmount;
    this.vContentDisabled = vContentDisabled;
    this.vOverviewBlockScreen = vOverviewBlockScreen;
    this.viewDividerFromOverview = viewDividerFromOverview;
    this.viewShadow = viewShadow;
  }

  /**
   * Covariant override of ViewBinding.getRoot, so callers get the CoordinatorLayout type without
   * casting.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the same instance bind received, on every call.
    return rootView;
  }

  /**
   * Shorthand for the three-argument overload with no parent and no attaching.
   */
  @NonNull
  public static FragmentOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater cannot build layout params for the root, so the root's own
    // layout attributes in the XML take effect only once the caller adds the view to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attach is false lets the inflater build layout params for the root from
    // the parent's type; the attaching itself is left to the step below.
    View root = inflater.inflate(R.layout.fragment_overview, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookups in bind search only the root's own subtree, so whether the root was attached does
    // not change which views are found.
    return bind(root);
  }

  /**
   * Use for a view tree inflated by other means. rootView must be the layout's own root and not a
   * descendant, because it is cast to CoordinatorLayout and searched downward from there.
   */
  @NonNull
  public static FragmentOverviewBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id kept for the error message.
    int id;
    // The labeled block works like a forward jump: each break skips the remaining lookups and the
    // constructor call and lands on the throw below. For example, if btnSendOverview is absent, id
    // holds R.id.btnSendOverview, and none of the ids after it are looked up.
    missingId: {
      id = R.id.amountSwitcherOverview;
      // findViewById checks rootView and all its descendants, so the view can sit at any depth; if
      // two views share an id, whichever the depth-first search reaches first is bound.
      AmountSwitcher amountSwitcherOverview = rootView.findViewById(id);
      if (amountSwitcherOverview == null) {
        break missingId;
      }

      id = R.id.btnSendOverview;
      Button btnSendOverview = rootView.findViewById(id);
      if (btnSendOverview == null) {
        break missingId;
      }

      id = R.id.clOverviewContent;
      ConstraintLayout clOverviewContent = rootView.findViewById(id);
      if (clOverviewContent == null) {
        break missingId;
      }

      id = R.id.clToolbarContainer;
      ConstraintLayout clToolbarContainer = rootView.findViewById(id);
      if (clToolbarContainer == null) {
        break missingId;
      }

      id = R.id.destinationTagViewOverview;
      DestinationTagView destinationTagViewOverview = rootView.findViewById(id);
      if (destinationTagViewOverview == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      ConstraintLayout frameLayout = rootView.findViewById(id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivCancelSendFlowOverview;
      ImageView ivCancelSendFlowOverview = rootView.findViewById(id);
      if (ivCancelSendFlowOverview == null) {
        break missingId;
      }

      id = R.id.ivIconWalletFrom;
      ImageView ivIconWalletFrom = rootView.findViewById(id);
      if (ivIconWalletFrom == null) {
        break missingId;
      }

      id = R.id.ivIconWalletTo;
      ImageView ivIconWalletTo = rootView.findViewById(id);
      if (ivIconWalletTo == null) {
        break missingId;
      }

      // TokenLogo is a custom view type. The view with this id must be declared with that exact
      // class, or a subclass, in the layout.
      id = R.id.ivTokenLogoWalletFrom;
      TokenLogo ivTokenLogoWalletFrom = rootView.findViewById(id);
      if (ivTokenLogoWalletFrom == null) {
        break missingId;
      }

      id = R.id.ivTokenLogoWalletTo;
      TokenLogo ivTokenLogoWalletTo = rootView.findViewById(id);
      if (ivTokenLogoWalletTo == null) {
        break missingId;
      }

      id = R.id.ivWarningIcon;
      ImageView ivWarningIcon = rootView.findViewById(id);
      if (ivWarningIcon == null) {
        break missingId;
      }

      id = R.id.keyboardOverview;
      Keyboard keyboardOverview = rootView.findViewById(id);
      if (keyboardOverview == null) {
        break missingId;
      }

      id = R.id.liquidProgressOverview;
      LiquidProgressView liquidProgressOverview = rootView.findViewById(id);
      if (liquidProgressOverview == null) {
        break missingId;
      }

      id = R.id.llTopKeyboardPanel;
      ConstraintLayout llTopKeyboardPanel = rootView.findViewById(id);
      if (llTopKeyboardPanel == null) {
        break missingId;
      }

      id = R.id.llTransactionConfirmed;
      LinearLayout llTransactionConfirmed = rootView.findViewById(id);
      if (llTransactionConfirmed == null) {
        break missingId;
      }

      // The field name matches its id name here as everywhere in this class. Renaming an id in the
      // layout requires changing both its lookup in bind and the field it fills.
      id = R.id.processingView;
      ProcessingView processingView = rootView.findViewById(id);
      if (processingView == null) {
        break missingId;
      }

      id = R.id.pullToRefreshOverview;
      PullToRefreshLayout pullToRefreshOverview = rootView.findViewById(id);
      if (pullToRefreshOverview == null) {
        break missingId;
      }

      id = R.id.scrollOverviewContent;
      ScrollView scrollOverviewContent = rootView.findViewById(id);
      if (scrollOverviewContent == null) {
        break missingId;
      }

      id = R.id.totalKeyboardContainer;
      ConstraintLayout totalKeyboardContainer = rootView.findViewById(id);
      if (totalKeyboardContainer == null) {
        break missingId;
      }

      id = R.id.tvAmountOverviewLabel;
      TextView tvAmountOverviewLabel = rootView.findViewById(id);
      if (tvAmountOverviewLabel == null) {
        break missingId;
      }

      id = R.id.tvLabelFrom;
      TextView tvLabelFrom = rootView.findViewById(id);
      if (tvLabelFrom == null) {
        break missingId;
      }

      id = R.id.tvLabelTo;
      TextView tvLabelTo = rootView.findViewById(id);
      if (tvLabelTo == null) {
        break missingId;
      }

      id = R.id.tvPlatform;
      TextView tvPlatform = rootView.findViewById(id);
      if (tvPlatform == null) {
        break missingId;
      }

      id = R.id.tvTitleScreen;
      TextView tvTitleScreen = rootView.findViewById(id);
      if (tvTitleScreen == null) {
        break missingId;
      }

      id = R.id.tvTotalAmountCrypto;
      TextView tvTotalAmountCrypto = rootView.findViewById(id);
      if (tvTotalAmountCrypto == null) {
        break missingId;
      }

      // Both this view and tvTotalAmountCrypto are required. Removing either copy from the layout
      // makes bind throw, not just leave that copy unset.
      id = R.id.tvTotalAmountCryptoKeyboard;
      TextView tvTotalAmountCryptoKeyboard = rootView.findViewById(id);
      if (tvTotalAmountCryptoKeyboard == null) {
        break missingId;
      }

      id = R.id.tvTotalAmountFiat;
      TextView tvTotalAmountFiat = rootView.findViewById(id);
      if (tvTotalAmountFiat == null) {
        break missingId;
      }

      id = R.id.tvTotalAmountFiatKeyboard;
      TextView tvTotalAmountFiatKeyboard = rootView.findViewById(id);
      if (tvTotalAmountFiatKeyboard == null) {
        break missingId;
      }

      id = R.id.tvTotalAmountOverview;
      TextView tvTotalAmountOverview = rootView.findViewById(id);
      if (tvTotalAmountOverview == null) {
        break missingId;
      }

      id = R.id.tvTotalAmountOverviewKeyboard;
      TextView tvTotalAmountOverviewKeyboard = rootView.findViewById(id);
      if (tvTotalAmountOverviewKeyboard == null) {
        break missingId;
      }

      id = R.id.tvWalletAddressFrom;
      TextView tvWalletAddressFrom = rootView.findViewById(id);
      if (tvWalletAddressFrom == null) {
        break missingId;
      }

      id = R.id.tvWalletAddressTo;
      TextView tvWalletAddressTo = rootView.findViewById(id);
      if (tvWalletAddressTo == null) {
        break missingId;
      }

      id = R.id.tvWalletNameFrom;
      TextView tvWalletNameFrom = rootView.findViewById(id);
      if (tvWalletNameFrom == null) {
        break missingId;
      }

      id = R.id.tvWalletNameTo;
      TextView tvWalletNameTo = rootView.findViewById(id);
      if (tvWalletNameTo == null) {
        break missingId;
      }

      id = R.id.tvWarningMessageLimitsAmount;
      TextView tvWarningMessageLimitsAmount = rootView.findViewById(id);
      if (tvWarningMessageLimitsAmount == null) {
        break missingId;
      }

      // Plain View entries are still required: a layout that drops one of these fails bind just as
      // a missing TextView would.
      id = R.id.vContentDisabled;
      View vContentDisabled = rootView.findViewById(id);
      if (vContentDisabled == null) {
        break missingId;
      }

      id = R.id.vOverviewBlockScreen;
      View vOverviewBlockScreen = rootView.findViewById(id);
      if (vOverviewBlockScreen == null) {
        break missingId;
      }

      id = R.id.viewDividerFromOverview;
      View viewDividerFromOverview = rootView.findViewById(id);
      if (viewDividerFromOverview == null) {
        break missingId;
      }

      // Last lookup; reaching the constructor call below means every earlier id was found.
      id = R.id.viewShadow;
      View viewShadow = rootView.findViewById(id);
      if (viewShadow == null) {
        break missingId;
      }

      // The cast of the root happens only here, after all lookups succeed. Argument order must
      // follow the constructor's parameter order exactly.
      return new FragmentOverviewBinding((CoordinatorLayout) rootView, amountSwitcherOverview,
          btnSendOverview, clOverviewContent, clToolbarContainer, destinationTagViewOverview,
          frameLayout, ivBack, ivCancelSendFlowOverview, ivIconWalletFrom, ivIconWalletTo,
          ivTokenLogoWalletFrom, ivTokenLogoWalletTo, ivWarningIcon, keyboardOverview,
          liquidProgressOverview, llTopKeyboardPanel, llTransactionConfirmed, processingView,
          pullToRefreshOverview, scrollOverviewContent, totalKeyboardContainer,
          tvAmountOverviewLabel, tvLabelFrom, tvLabelTo, tvPlatform, tvTitleScreen,
          tvTotalAmountCrypto, tvTotalAmountCryptoKeyboard, tvTotalAmountFiat,
          tvTotalAmountFiatKeyboard, tvTotalAmountOverview, tvTotalAmountOverviewKeyboard,
          tvWalletAddressFrom, tvWalletAddressTo, tvWalletNameFrom, tvWalletNameTo,
          tvWarningMessageLimitsAmount, vContentDisabled, vOverviewBlockScreen,
          viewDividerFromOverview, viewShadow);
    }
    // getResourceName turns the numeric id into its full name, in the form package:id/entry, so
    // the message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as NullPointerException from bind, and so from both inflate
    // overloads. Callers catching it should not treat it as a null argument.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
