/*
 * Gives typed access to the views of the layout_profile layout, whose root is a LinearLayout. A
 * caller either inflates or passes an existing view tree to bind, which resolves forty child ids
 * in a fixed order and hands them, with the root, to the private constructor. Every field is
 * final, so a finished binding never changes which views it points to. A missing id stops the
 * lookups at once and surfaces as a NullPointerException naming that resource, so the layout XML
 * and this class must declare the same ids and view types.
 */
package com.dradavia.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.R;

/**
 * Implementing ViewBinding lets generic code reach the root through getRoot() without knowing the
 * concrete layout type.
 */
public final class LayoutProfileBinding implements ViewBinding {
  /**
   * Only the root is private and reached through getRoot(); the child views are public final
   * fields that callers read directly.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clLatestNewsItem;

  /**
   * Declared as plain View, so only View methods are available on it without a cast. The same
   * holds for rlBiometricsOptionDivider and vExportWalletsDivider.
   */
  @NonNull
  public final View earningsDivider;

  @NonNull
  public final TextView exportWalletIncompleteMarker;

  @NonNull
  public final ImageView ivDefaultCurrency;

  @NonNull
  public final ImageView ivIconEarnings;

  @NonNull
  public final ImageView ivIconExport;

  @NonNull
  public final ImageView ivIconFingerprint;

  @NonNull
  public final ImageView ivIconLock;

  @NonNull
  public final ImageView ivIconMoney;

  @NonNull
  public final ImageView ivIconNews;

  @NonNull
  public final ImageView ivIconSupport;

  @NonNull
  public final ImageView ivIconTerms;

  @NonNull
  public final ImageView ivIconUser;

  @NonNull
  public final ImageView ivProfileAvatar;

  @NonNull
  public final ImageView ivUiIcon;

  @NonNull
  public final ImageView ivUserWarning;

  /**
   * Found by id inside the tree, so it is a descendant of the root LinearLayout, not the root
   * itself.
   */
  @NonNull
  public final LinearLayout llProfileContent;

  @NonNull
  public final ImageView navigationButtonProfile;

  @NonNull
  public final RelativeLayout rlBiometricsOption;

  @NonNull
  public final View rlBiometricsOptionDivider;

  @NonNull
  public final RelativeLayout rlChangePinItem;

  @NonNull
  public final RelativeLayout rlDefaultCurrencyItem;

  @NonNull
  public final RelativeLayout rlEarningsItem;

  /**
   * Typed as ConstraintLayout even though the rl prefix is shared with the RelativeLayout fields,
   * so code that casts it to RelativeLayout fails.
   */
  @NonNull
  public final ConstraintLayout rlExportWalletsItem;

  @NonNull
  public final RelativeLayout rlPersonalInfoItem;

  @NonNull
  public final RelativeLayout rlSupport;

  @NonNull
  public final RelativeLayout rlTermsAndConditions;

  @NonNull
  public final RelativeLayout rlUiItem;

  /**
   * This is the AndroidX appcompat Toolbar, a different class from android.widget.Toolbar, so
   * methods typed for the platform class do not accept it.
   */
  @NonNull
  public final Toolbar rootToolbar;

  @NonNull
  public final SwitchCompat switchBiometrics;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView tvBiometricLabel;

  @NonNull
  public final TextView tvDefaultCurrency;

  @NonNull
  public final TextView tvLatestNews;

  @NonNull
  public final TextView tvNewsCountBadge;

  @NonNull
  public final TextView tvProfileName;

  @NonNull
  public final TextView tvProfilePhone;

  @NonNull
  public final TextView tvUiVersion;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final View vExportWalletsDivider;

  /**
   * Parameter order must match the argument list in bind. Many neighbouring parameters share a
   * type, so swapping two would still compile and silently bind the wrong views.
   */
  private LayoutProfileBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clLatestNewsItem, @NonNull View earningsDivider,
      @NonNull TextView exportWalletIncompleteMarker, @NonNull ImageView ivDefaultCurrency,
      @NonNull ImageView ivIconEarnings, @NonNull ImageView ivIconExport,
      @NonNull ImageView ivIconFingerprint, @NonNull ImageView ivIconLock,
      @NonNull ImageView ivIconMoney, @NonNull ImageView ivIconNews, @NonNull ImageView ivIconSupport,
      @NonNull ImageView ivIconTerms, @NonNull ImageView ivIconUser,
      @NonNull ImageView ivProfileAvatar, @NonNull ImageView ivUiIcon,
      @NonNull ImageView ivUserWarning, @NonNull LinearLayout llProfileContent,
      @NonNull ImageView navigationButtonProfile, @NonNull RelativeLayout rlBiometricsOption,
      @NonNull View rlBiometricsOptionDivider, @NonNull RelativeLayout rlChangePinItem,
      @NonNull RelativeLayout rlDefaultCurrencyItem, @NonNull RelativeLayout rlEarningsItem,
      @NonNull ConstraintLayout rlExportWalletsItem, @NonNull RelativeLayout rlPersonalInfoItem,
      @NonNull RelativeLayout rlSupport, @NonNull RelativeLayout rlTermsAndConditions,
      @NonNull RelativeLayout rlUiItem, @NonNull Toolbar rootToolbar,
      @NonNull SwitchCompat switchBiometrics, @NonNull TextView textView3,
      @NonNull TextView tvBiometricLabel, @NonNull TextView tvDefaultCurrency,
      @NonNull TextView tvLatestNews, @NonNull TextView tvNewsCountBadge,
      @NonNull TextView tvProfileName, @NonNull TextView tvProfilePhone,
      @NonNull TextView tvUiVersion, @NonNull TextView tvVersion,
      @NonNull View vExportWalletsDivider) {
    this.rootView = rootView;
    this.clLatestNewsItem = clLatestNewsItem;
    this.earningsDivider = earningsDivider;
    this.exportWalletIncompleteMarker = exportWalletIncompleteMarker;
    this.ivDefaultCurrency = ivDefaultCurrency;
    this.ivIconEarnings = ivIconEarnings;
    this.ivIconExport = ivIconExport;
    this.ivIconFingerprint = ivIconFingerprint;
    this.ivIconLock = ivIconLock;
    this.ivIconMoney = ivIconMoney;
    this.ivIconNews = ivIconNews;
    this.ivIconSupport = ivIconSupport;
    this.ivIconTerms = ivIconTerms;
    this.ivIconUser = ivIconUser;
    this.ivProfileAvatar = ivProfileAvatar;
    this.ivUiIcon = ivUiIcon;
    this.ivUserWarning = ivUserWarning;
    this.llProfileContent = llProfileContent;
    this.navigationButtonProfile = navigationButtonProfile;
    this.rlBiometricsOption = rlBiometricsOption;
    this.rlBiometricsOptionDivider = rlBiometricsOptionDivider;
    this.rlChangePinItem = rlChangePinItem;
    this.rlDefaultCurrencyItem = rlDefaultCurrencyItem;
    this.rlEarningsItem = rlEarningsItem;
    this.rlExportWalletsItem = rlExportWalletsItem;
    this.rlPersonalInfoItem = rlPersonalInfoItem;
    this.rlSupport = rlSupport;
    this.rlTermsAndConditions = rlTermsAndConditions;
    this.rlUiItem = rlUiItem;
    this.rootToolbar = rootToolbar;
    this.switchBiometrics = switchBiometrics;
    this.textView3 = textView3;
    this.tvBiometricLabel = tvBiometricLabel;
    this.tvDefaultCurrency = tvDefaultCurrency;
    this.tvLatestNews = tvLatestNews;
    this.tvNewsCountBadge = tvNewsCountBadge;
    this.tvProfileName = tvProfileName;
    this.tvProfilePhone = tvProfilePhone;
    this.tvUiVersion = tvUiVersion;
    this.tvVersion = tvVersion;
    this.vExportWalletsDivider = vExportWalletsDivider;
  }

  /**
   * Covariant override: ViewBinding declares View, but returning LinearLayout lets callers use
   * LinearLayout methods without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the returned root belongs to no container until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; the view is added by hand below. parent may
    // therefore be null only when attachToParent is false, otherwise addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.layout_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a layout with a missing id still throws even though its root
    // has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static LayoutProfileBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // The labeled block replaces per-view error code. Any failed lookup breaks out to the single
    // error path after the block, and reaching the return means every lookup succeeded.
    missingId: {
      // Lookups run in field-name order and only the first missing id is reported. If both
      // rootToolbar and tvVersion were absent, the exception would name rootToolbar because it is
      // checked earlier.
      id = R.id.clLatestNewsItem;
      // findViewById searches the root and its descendants, and its generic result is cast to
      // ConstraintLayout at this assignment. A view with the right id but another class therefore
      // throws a ClassCastException instead of reaching the missing-id path.
      ConstraintLayout clLatestNewsItem = rootView.findViewById(id);
      if (clLatestNewsItem == null) {
        break missingId;
      }

      id = R.id.earningsDivider;
      View earningsDivider = rootView.findViewById(id);
      if (earningsDivider == null) {
        break missingId;
      }

      id = R.id.exportWalletIncompleteMarker;
      TextView exportWalletIncompleteMarker = rootView.findViewById(id);
      if (exportWalletIncompleteMarker == null) {
        break missingId;
      }

      id = R.id.ivDefaultCurrency;
      ImageView ivDefaultCurrency = rootView.findViewById(id);
      if (ivDefaultCurrency == null) {
        break missingId;
      }

      // The id constant is snake_case while the field is camelCase, so an error here would name
      // iv_icon_earnings, not ivIconEarnings. The same split applies to the other iv_icon_ ids.
      id = R.id.iv_icon_earnings;
      ImageView ivIconEarnings = rootView.findViewById(id);
      if (ivIconEarnings == null) {
        break missingId;
      }

      id = R.id.iv_icon_export;
      ImageView ivIconExport = rootView.findViewById(id);
      if (ivIconExport == null) {
        break missingId;
      }

      id = R.id.ivIconFingerprint;
      ImageView ivIconFingerprint = rootView.findViewById(id);
      if (ivIconFingerprint == null) {
        break missingId;
      }

      id = R.id.iv_icon_lock;
      ImageView ivIconLock = rootView.findViewById(id);
      if (ivIconLock == null) {
        break missingId;
      }

      id = R.id.iv_icon_money;
      ImageView ivIconMoney = rootView.findViewById(id);
      if (ivIconMoney == null) {
        break missingId;
      }

      id = R.id.ivIconNews;
      ImageView ivIconNews = rootView.findViewById(id);
      if (ivIconNews == null) {
        break missingId;
      }

      id = R.id.iv_icon_support;
      ImageView ivIconSupport = rootView.findViewById(id);
      if (ivIconSupport == null) {
        break missingId;
      }

      id = R.id.iv_icon_terms;
      ImageView ivIconTerms = rootView.findViewById(id);
      if (ivIconTerms == null) {
        break missingId;
      }

      id = R.id.iv_icon_user;
      ImageView ivIconUser = rootView.findViewById(id);
      if (ivIconUser == null) {
        break missingId;
      }

      id = R.id.ivProfileAvatar;
      ImageView ivProfileAvatar = rootView.findViewById(id);
      if (ivProfileAvatar == null) {
        break missingId;
      }

      id = R.id.ivUiIcon;
      ImageView ivUiIcon = rootView.findViewById(id);
      if (ivUiIcon == null) {
        break missingId;
      }

      id = R.id.ivUserWarning;
      ImageView ivUserWarning = rootView.findViewById(id);
      if (ivUserWarning == null) {
        break missingId;
      }

      id = R.id.llProfileContent;
      LinearLayout llProfileContent = rootView.findViewById(id);
      if (llProfileContent == null) {
        break missingId;
      }

      id = R.id.navigationButtonProfile;
      ImageView navigationButtonProfile = rootView.findViewById(id);
      if (navigationButtonProfile == null) {
        break missingId;
      }

      id = R.id.rlBiometricsOption;
      RelativeLayout rlBiometricsOption = rootView.findViewById(id);
      if (rlBiometricsOption == null) {
        break missingId;
      }

      id = R.id.rlBiometricsOptionDivider;
      View rlBiometricsOptionDivider = rootView.findViewById(id);
      if (rlBiometricsOptionDivider == null) {
        break missingId;
      }

      id = R.id.rlChangePinItem;
      RelativeLayout rlChangePinItem = rootView.findViewById(id);
      if (rlChangePinItem == null) {
        break missingId;
      }

      id = R.id.rlDefaultCurrencyItem;
      RelativeLayout rlDefaultCurrencyItem = rootView.findViewById(id);
      if (rlDefaultCurrencyItem == null) {
        break missingId;
      }

      id = R.id.rlEarningsItem;
      RelativeLayout rlEarningsItem = rootView.findViewById(id);
      if (rlEarningsItem == null) {
        break missingId;
      }

      // The cast target comes from the declared variable type, so changing this view in the XML to
      // a RelativeLayout would throw a ClassCastException here.
      id = R.id.rlExportWalletsItem;
      ConstraintLayout rlExportWalletsItem = rootView.findViewById(id);
      if (rlExportWalletsItem == null) {
        break missingId;
      }

      id = R.id.rlPersonalInfoItem;
      RelativeLayout rlPersonalInfoItem = rootView.findViewById(id);
      if (rlPersonalInfoItem == null) {
        break missingId;
      }

      id = R.id.rlSupport;
      RelativeLayout rlSupport = rootView.findViewById(id);
      if (rlSupport == null) {
        break missingId;
      }

      id = R.id.rlTermsAndConditions;
      RelativeLayout rlTermsAndConditions = rootView.findViewById(id);
      if (rlTermsAndConditions == null) {
        break missingId;
      }

      id = R.id.rlUiItem;
      RelativeLayout rlUiItem = rootView.findViewById(id);
      if (rlUiItem == null) {
        break missingId;
      }

      // If the XML declared the platform Toolbar under this id, the inferred cast to the appcompat
      // Toolbar would fail here.
      id = R.id.rootToolbar;
      Toolbar rootToolbar = rootView.findViewById(id);
      if (rootToolbar == null) {
        break missingId;
      }

      id = R.id.switchBiometrics;
      SwitchCompat switchBiometrics = rootView.findViewById(id);
      if (switchBiometrics == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = rootView.findViewById(id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.tvBiometricLabel;
      TextView tvBiometricLabel = rootView.findViewById(id);
      if (tvBiometricLabel == null) {
        break missingId;
      }

      id = R.id.tvDefaultCurrency;
      TextView tvDefaultCurrency = rootView.findViewById(id);
      if (tvDefaultCurrency == null) {
        break missingId;
      }

      id = R.id.tvLatestNews;
      TextView tvLatestNews = rootView.findViewById(id);
      if (tvLatestNews == null) {
        break missingId;
      }

      id = R.id.tvNewsCountBadge;
      TextView tvNewsCountBadge = rootView.findViewById(id);
      if (tvNewsCountBadge == null) {
        break missingId;
      }

      id = R.id.tvProfileName;
      TextView tvProfileName = rootView.findViewById(id);
      if (tvProfileName == null) {
        break missingId;
      }

      id = R.id.tvProfilePhone;
      TextView tvProfilePhone = rootView.findViewById(id);
      if (tvProfilePhone == null) {
        break missingId;
      }

      id = R.id.tvUiVersion;
      TextView tvUiVersion = rootView.findViewById(id);
      if (tvUiVersion == null) {
        break missingId;
      }

      id = R.id.tvVersion;
      TextView tvVersion = rootView.findViewById(id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.vExportWalletsDivider;
      View vExportWalletsDivider = rootView.findViewById(id);
      if (vExportWalletsDivider == null) {
        break missingId;
      }

      // The root itself is cast rather than looked up, so a root that is not a LinearLayout throws
      // a ClassCastException here even after every child was found.
      return new LayoutProfileBinding((LinearLayout) rootView, clLatestNewsItem, earningsDivider,
          exportWalletIncompleteMarker, ivDefaultCurrency, ivIconEarnings, ivIconExport,
          ivIconFingerprint, ivIconLock, ivIconMoney, ivIconNews, ivIconSupport, ivIconTerms,
          ivIconUser, ivProfileAvatar, ivUiIcon, ivUserWarning, llProfileContent,
          navigationButtonProfile, rlBiometricsOption, rlBiometricsOptionDivider, rlChangePinItem,
          rlDefaultCurrencyItem, rlEarningsItem, rlExportWalletsItem, rlPersonalInfoItem,
          rlSupport, rlTermsAndConditions, rlUiItem, rootToolbar, switchBiometrics, textView3,
          tvBiometricLabel, tvDefaultCurrency, tvLatestNews, tvNewsCountBadge, tvProfileName,
          tvProfilePhone, tvUiVersion, tvVersion, vExportWalletsDivider);
    }
    // id holds the constant assigned just before the failed lookup. getResourceName renders it as
    // package:type/entry, so a missing tvVersion yields a message ending in id/tvVersion.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means no binding with a null field is ever built; the failure shows at bind
    // time with the view's name, not later when a field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
