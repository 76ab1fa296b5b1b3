/*
 * Binds the send-overview screen's layout to typed view references. inflate loads
 * fragment_send_overview_lite without attaching it, adds it to the parent only when asked, and
 * passes the root to bind. bind looks up thirty-six child views by id in declaration order and
 * stops at the first one that is absent. Only when all are found does it call the private
 * constructor with them and the root. The fields never change after construction and all point
 * into the one tree handed to bind, so each newly inflated tree needs its own binding.
 */
package com.dradavia.wallet.liteui.databinding;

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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.liteui.R;
import com.dradavia.wallet.liteui.custom.destination.DestinationTagViewLite;
import com.dradavia.wallet.liteui.custom.progress.LiquidProgressViewLite;
import com.dradavia.wallet.ui.custom.Keyboard;
import com.dradavia.wallet.ui.custom.TokenLogo;
import com.dradavia.wallet.ui.custom.address.ProcessingView;
import com.dradavia.wallet.ui.custom.switcher.AmountSwitcher;

/**
 * Exposes thirty-six public final view fields plus the private root. Each field's declared class
 * must match, or be a supertype of, the class the layout uses for that id, because bind assigns
 * the lookup result straight into a variable of that type.
 */
public final class FragmentSendOverviewLiteBinding implements ViewBinding {
  /**
   * Only getRoot exposes this. bind fills it by casting the view it was given, so it is the same
   * instance the caller passed in.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like every field below, set exactly once by the constructor and never reassigned.
   */
  @NonNull
  public final AmountSwitcher amountSwitcherOverviewLite;

  @NonNull
  public final Button btnSendOverviewLite;

  @NonNull
  public final CardView cardViewFromIconContainer;

  @NonNull
  public final CardView cardViewToIconContainer;

  @NonNull
  public final ConstraintLayout clOverviewContentLite;

  @NonNull
  public final ConstraintLayout clToolbarContainerLite;

  /**
   * Required like every other field. bind has no optional lookups, so a layout that leaves this
   * view out cannot be bound at all.
   */
  @NonNull
  public final DestinationTagViewLite destinationTagViewOverviewLite;

  @NonNull
  public final ImageView ivBackLite;

  @NonNull
  public final ImageView ivCloseScreenLite;

  @NonNull
  public final ImageView ivCurrencyTypeIconLite;

  @NonNull
  public final ImageView ivIconWalletFromLite;

  @NonNull
  public final ImageView ivIconWalletToLite;

  /**
   * The two TokenLogo fields are found by their own ids. The from and to sides are separate views,
   * never one shared instance.
   */
  @NonNull
  public final TokenLogo ivTokenLogoWalletFromLite;

  @NonNull
  public final TokenLogo ivTokenLogoWalletToLite;

  @NonNull
  public final ImageView ivWarningLimitAmount;

  @NonNull
  public final Keyboard keyboardOverviewLite;

  @NonNull
  public final LiquidProgressViewLite liquidProgressOverviewLite;

  /**
   * Looked up as a ConstraintLayout, so the layout must declare this id with that class or a
   * subclass.
   */
  @NonNull
  public final ConstraintLayout llTopKeyboardPanelLite;

  @NonNull
  public final LinearLayout llTransactionConfirmedLite;

  @NonNull
  public final ProcessingView processingViewLite;

  @NonNull
  public final ScrollView scrollOverviewContentLite;

  @NonNull
  public final TextView tvAmountOverviewLabelLite;

  @NonNull
  public final TextView tvLabelFromLite;

  @NonNull
  public final TextView tvLabelToLite;

  @NonNull
  public final TextView tvPlatform;

  @NonNull
  public final TextView tvTitleScreenLite;

  @NonNull
  public final TextView tvTotalAmountOverviewLite;

  @NonNull
  public final TextView tvWalletAddressFromLite;

  @NonNull
  public final TextView tvWalletAddressToLite;

  @NonNull
  public final TextView tvWalletNameFromLite;

  @NonNull
  public final TextView tvWalletNameToLite;

  @NonNull
  public final TextView tvWarningLimitAmountMessage;

  /**
   * This field and the next two are typed as plain View. Any view class in the layout satisfies
   * their lookups.
   */
  @NonNull
  public final View vContentDisabledLite;

  @NonNull
  public final View vOverviewBlockScreenLite;

  @NonNull
  public final View viewDividerAmountSwitcherProcessingView;

  @NonNull
  public final ConstraintLayout viewGroupBottomContainer;

  /**
   * Takes the root and the thirty-six views by position. Many parameters share a type, such as the
   * TextViews. Swapping two of them in the call from bind would still compile and would wire
   * fields to the wrong views.
   */
  private FragmentSendOverviewLiteBinding(@NonNull ConstraintLayout rootView,
      @NonNull AmountSwitcher amountSwitcherOverviewLite, @NonNull Button btnSendOverviewLite,
      @NonNull CardView cardViewFromIconContainer, @NonNull CardView cardViewToIconContainer,
      @NonNull ConstraintLayout clOverviewContentLite,
      @NonNull ConstraintLayout clToolbarContainerLite,
      @NonNull DestinationTagViewLite destinationTagViewOverviewLite, @NonNull ImageView ivBackLite,
      @NonNull ImageView ivCloseScreenLite, @NonNull ImageView ivCurrencyTypeIconLite,
      @NonNull ImageView ivIconWalletFromLite, @NonNull ImageView ivIconWalletToLite,
      @NonNull TokenLogo ivTokenLogoWalletFromLite, @NonNull TokenLogo ivTokenLogoWalletToLite,
      @NonNull ImageView ivWarningLimitAmount, @NonNull Keyboard keyboardOverviewLite,
      @NonNull LiquidProgressViewLite liquidProgressOverviewLite,
      @NonNull ConstraintLayout llTopKeyboardPanelLite,
      @NonNull LinearLayout llTransactionConfirmedLite, @NonNull ProcessingView processingViewLite,
      @NonNull ScrollView scrollOverviewContentLite,
      @NonNull TextView tvAmountOverviewLabelLite, @NonNull TextView tvLabelFromLite,
      @NonNull TextView tvLabelToLite, @NonNull TextView tvPlatform,
      @NonNull TextView tvTitleScreenLite, @NonNull TextView tvTotalAmountOverviewLite,
      @NonNull TextView tvWalletAddressFromLite, @NonNull TextView tvWalletAddressToLite,
      @NonNull TextView tvWalletNameFromLite, @NonNull TextView tvWalletNameToLite,
      @NonNull TextView tvWarningLimitAmountMessage, @NonNull View vContentDisabledLite,
      @NonNull View vOverviewBlockScreenLite,
      @NonNull View viewDividerAmountSwitcherProcessingView,
      @NonNull ConstraintLayout viewGroupBottomContainer) {
    // Plain assignments with no checks. The fields are non-null only because bind rejects missing
    // views before this runs.
    this.rootView = rootView;
    this.amountSwitcherOverviewLite = amountSwitcherOverviewLite;
    this.btnSendOverviewLite = btnSendOverviewLite;
    this.cardViewFromIconContainer = cardViewFromIconContainer;
    this.cardViewToIconContainer = cardViewToIconContainer;
    this.clOverviewContentLite = clOverviewContentLite;
    this.clToolbarContainerLite = clToolbarContainerLite;
    this.destinationTagViewOverviewLite = destinationTagViewOverviewLite;
    this.ivBackLite = ivBackLite;
    this.ivCloseScreenLite = ivCloseScreenLite;
    this.ivCurrencyTypeIconLite = ivCurrencyTypeIconLite;
    this.ivIconWalletFromLite = ivIconWalletFromLite;
    this.ivIconWalletToLite = ivIconWalletToLite;
    this.ivTokenLogoWalletFromLite = ivTokenLogoWalletFromLite;
    this.ivTokenLogoWalletToLite = ivTokenLogoWalletToLite;
    this.ivWarningLimitAmount = ivWarningLimitAmount;
    this.keyboardOverviewLite = keyboardOverviewLite;
    this.liquidProgressOverviewLite = liquidProgressOverviewLite;
    this.llTopKeyboardPanelLite = llTopKeyboardPanelLite;
    this.llTransactionConfirmedLite = llTransactionConfirmedLite;
    this.processingViewLite = processingViewLite;
    this.scrollOverviewContentLite = scrollOverviewContentLite;
    this.tvAmountOverviewLabelLite = tvAmountOverviewLabelLite;
    this.tvLabelFromLite = tvLabelFromLite;
    this.tvLabelToLite = tvLabelToLite;
    this.tvPlatform = tvPlatform;
    this.tvTitleScreenLite = tvTitleScreenLite;
    this.tvTotalAmountOverviewLite = tvTotalAmountOverviewLite;
    this.tvWalletAddressFromLite = tvWalletAddressFromLite;
    this.tvWalletAddressToLite = tvWalletAddressToLite;
    this.tvWalletNameFromLite = tvWalletNameFromLite;
    this.tvWalletNameToLite = tvWalletNameToLite;
    this.tvWarningLimitAmountMessage = tvWarningLimitAmountMessage;
    this.vContentDisabledLite = vContentDisabledLite;
    this.vOverviewBlockScreenLite = vOverviewBlockScreenLite;
    this.viewDividerAmountSwitcherProcessingView = viewDividerAmountSwitcherProcessingView;
    this.viewGroupBottomContainer = viewGroupBottomContainer;
  }

  /**
   * Returns the same ConstraintLayout instance bind received, narrowing ViewBinding's View return
   * type to the concrete root class.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching. The inflater therefore creates no layout params for
   * the root from the layout's attributes.
   */
  @NonNull
  public static FragmentSendOverviewLiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSendOverviewLiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout's own root even when parent is
    // given. With true the inflater would return parent, and bind would then search parent's tree
    // and cast parent to ConstraintLayout.
    View root = inflater.inflate(R.layout.fragment_send_overview_lite, parent, false);
    // Attaching is a separate step. parent must be non-null whenever attachToParent is true, or
    // addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the fresh root whether or not it was attached. A missing view therefore throws
    // only after the root may already have been added to parent.
    return bind(root);
  }

  /**
   * Runs thirty-six findViewById calls, each searching rootView and all its descendants, and
   * returns a binding only if every one is non-null. It neither inflates nor attaches anything, so
   * it also works on a tree the caller inflated itself.
   */
  @NonNull
  public static FragmentSendOverviewLiteBinding bind(@NonNull View rootView) {
    // Any view that is not found breaks out of the block, leaving its id for the error message.
    int id;
    missingId: {
      // The order of these steps decides which id is reported. If both cardViewToIconContainer and
      // tvPlatform are missing, the block exits at cardViewToIconContainer, and tvPlatform is
      // never looked up.
      id = R.id.amountSwitcherOverviewLite;
      AmountSwitcher amountSwitcherOverviewLite = rootView.findViewById(id);
      if (amountSwitcherOverviewLite == null) {
        break missingId;
      }

      id = R.id.btnSendOverviewLite;
      Button btnSendOverviewLite = rootView.findViewById(id);
      if (btnSendOverviewLite == null) {
        break missingId;
      }

      id = R.id.cardViewFromIconContainer;
      CardView cardViewFromIconContainer = rootView.findViewById(id);
      if (cardViewFromIconContainer == null) {
        break missingId;
      }

      id = R.id.cardViewToIconContainer;
      CardView cardViewToIconContainer = rootView.findViewById(id);
      if (cardViewToIconContainer == null) {
        break missingId;
      }

      id = R.id.clOverviewContentLite;
      ConstraintLayout clOverviewContentLite = rootView.findViewById(id);
      if (clOverviewContentLite == null) {
        break missingId;
      }

      id = R.id.clToolbarContainerLite;
      ConstraintLayout clToolbarContainerLite = rootView.findViewById(id);
      if (clToolbarContainerLite == null) {
        break missingId;
      }

      id = R.id.destinationTagViewOverviewLite;
      // Lookups of custom view classes rely on the inferred cast. A view of another class under
      // this id throws ClassCastException at this assignment instead of being reported as missing.
      DestinationTagViewLite destinationTagViewOverviewLite = rootView.findViewById(id);
      if (destinationTagViewOverviewLite == null) {
        break missingId;
      }

      id = R.id.ivBackLite;
      ImageView ivBackLite = rootView.findViewById(id);
      if (ivBackLite == null) {
        break missingId;
      }

      id = R.id.ivCloseScreenLite;
      ImageView ivCloseScreenLite = rootView.findViewById(id);
      if (ivCloseScreenLite == null) {
        break missingId;
      }

      id = R.id.ivCurrencyTypeIconLite;
      ImageView ivCurrencyTypeIconLite = rootView.findViewById(id);
      if (ivCurrencyTypeIconLite == null) {
        break missingId;
      }

      id = R.id.ivIconWalletFromLite;
      ImageView ivIconWalletFromLite = rootView.findViewById(id);
      if (ivIconWalletFromLite == null) {
        break missingId;
      }

      id = R.id.ivIconWalletToLite;
      ImageView ivIconWalletToLite = rootView.findViewById(id);
      if (ivIconWalletToLite == null) {
        break missingId;
      }

      id = R.id.ivTokenLogoWalletFromLite;
      TokenLogo ivTokenLogoWalletFromLite = rootView.findViewById(id);
      if (ivTokenLogoWalletFromLite == null) {
        break missingId;
      }

      id = R.id.ivTokenLogoWalletToLite;
      TokenLogo ivTokenLogoWalletToLite = rootView.findViewById(id);
      if (ivTokenLogoWalletToLite == null) {
        break missingId;
      }

      id = R.id.ivWarningLimitAmount;
      ImageView ivWarningLimitAmount = rootView.findViewById(id);
      if (ivWarningLimitAmount == null) {
        break missingId;
      }

      id = R.id.keyboardOverviewLite;
      Keyboard keyboardOverviewLite = rootView.findViewById(id);
      if (keyboardOverviewLite == null) {
        break missingId;
      }

      id = R.id.liquidProgressOverviewLite;
      LiquidProgressViewLite liquidProgressOverviewLite = rootView.findViewById(id);
      if (liquidProgressOverviewLite == null) {
        break missingId;
      }

      id = R.id.llTopKeyboardPanelLite;
      // The declared type here is ConstraintLayout, so this lookup fails with ClassCastException
      // if the layout uses a different container for this id.
      ConstraintLayout llTopKeyboardPanelLite = rootView.findViewById(id);
      if (llTopKeyboardPanelLite == null) {
        break missingId;
      }

      id = R.id.llTransactionConfirmedLite;
      LinearLayout llTransactionConfirmedLite = rootView.findViewById(id);
      if (llTransactionConfirmedLite == null) {
        break missingId;
      }

      id = R.id.processingViewLite;
      ProcessingView processingViewLite = rootView.findViewById(id);
      if (processingViewLite == null) {
        break missingId;
      }

      id = R.id.scrollOverviewContentLite;
      ScrollView scrollOverviewContentLite = rootView.findViewById(id);
      if (scrollOverviewContentLite == null) {
        break missingId;
      }

      id = R.id.tvAmountOverviewLabelLite;
      TextView tvAmountOverviewLabelLite = rootView.findViewById(id);
      if (tvAmountOverviewLabelLite == null) {
        break missingId;
      }

      id = R.id.tvLabelFromLite;
      TextView tvLabelFromLite = rootView.findViewById(id);
      if (tvLabelFromLite == null) {
        break missingId;
      }

      id = R.id.tvLabelToLite;
      TextView tvLabelToLite = rootView.findViewById(id);
      if (tvLabelToLite == null) {
        break missingId;
      }

      // Lookups are confined to rootView's subtree. This id therefore resolves only to the view
      // inside this layout, even if the same id name is used elsewhere in the app.
      id = R.id.tvPlatform;
      TextView tvPlatform = rootView.findViewById(id);
      if (tvPlatform == null) {
        break missingId;
      }

      id = R.id.tvTitleScreenLite;
      TextView tvTitleScreenLite = rootView.findViewById(id);
      if (tvTitleScreenLite == null) {
        break missingId;
      }

      id = R.id.tvTotalAmountOverviewLite;
      TextView tvTotalAmountOverviewLite = rootView.findViewById(id);
      if (tvTotalAmountOverviewLite == null) {
        break missingId;
      }

      id = R.id.tvWalletAddressFromLite;
      TextView tvWalletAddressFromLite = rootView.findViewById(id);
      if (tvWalletAddressFromLite == null) {
        break missingId;
      }

      id = R.id.tvWalletAddressToLite;
      TextView tvWalletAddressToLite = rootView.findViewById(id);
      if (tvWalletAddressToLite == null) {
        break missingId;
      }

      id = R.id.tvWalletNameFromLite;
      TextView tvWalletNameFromLite = rootView.findViewById(id);
      if (tvWalletNameFromLite == null) {
        break missingId;
      }

      id = R.id.tvWalletNameToLite;
      TextView tvWalletNameToLite = rootView.findViewById(id);
      if (tvWalletNameToLite == null) {
        break missingId;
      }

      id = R.id.tvWarningLimitAmountMessage;
      TextView tvWarningLimitAmountMessage = rootView.findViewById(id);
      if (tvWarningLimitAmountMessage == null) {
        break missingId;
      }

      id = R.id.vContentDisabledLite;
      // Assigned to a plain View, so the inferred cast always succeeds. Unlike the typed lookups,
      // only a missing view can stop bind at this step.
      View vContentDisabledLite = rootView.findViewById(id);
      if (vContentDisabledLite == null) {
        break missingId;
      }

      id = R.id.vOverviewBlockScreenLite;
      View vOverviewBlockScreenLite = rootView.findViewById(id);
      if (vOverviewBlockScreenLite == null) {
        break missingId;
      }

      id = R.id.viewDividerAmountSwitcherProcessingView;
      View viewDividerAmountSwitcherProcessingView = rootView.findViewById(id);
      if (viewDividerAmountSwitcherProcessingView == null) {
        break missingId;
      }

      id = R.id.viewGroupBottomContainer;
      ConstraintLayout viewGroupBottomContainer = rootView.findViewById(id);
      if (viewGroupBottomContainer == null) {
        break missingId;
      }

      // Reached only when all thirty-six lookups returned non-null views. The root cast requires
      // the layout's top element to be a ConstraintLayout.
      return new FragmentSendOverviewLiteBinding((ConstraintLayout) rootView,
          amountSwitcherOverviewLite, btnSendOverviewLite, cardViewFromIconContainer,
          cardViewToIconContainer, clOverviewContentLite, clToolbarContainerLite,
          destinationTagViewOverviewLite, ivBackLite, ivCloseScreenLite, ivCurrencyTypeIconLite,
          ivIconWalletFromLite, ivIconWalletToLite, ivTokenLogoWalletFromLite,
          ivTokenLogoWalletToLite, ivWarningLimitAmount, keyboardOverviewLite,
          liquidProgressOverviewLite, llTopKeyboardPanelLite, llTransactionConfirmedLite,
          processingViewLite, scrollOverviewContentLite, tvAmountOverviewLabelLite,
          tvLabelFromLite, tvLabelToLite, tvPlatform, tvTitleScreenLite, tvTotalAmountOverviewLite,
          tvWalletAddressFromLite, tvWalletAddressToLite, tvWalletNameFromLite,
          tvWalletNameToLite, tvWarningLimitAmountMessage, vContentDisabledLite,
          vOverviewBlockScreenLite, viewDividerAmountSwitcherProcessingView, viewGroupBottomContainer);
    }
    // id holds the first missing view's identifier. getResourceName turns it into a
    // package:type/entry string, so a missing processingViewLite yields a message ending in
    // :id/processingViewLite.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is a NullPointerException, not a resource exception, so code that wants to
    // handle a missing view must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
