/*
 * Binds the views of the fragment_profile_lite layout to typed final fields. These cover the
 * toolbar, profile name, phone and avatar, the balance text, and the rows, icons and labels for
 * entries such as biometrics, PIN change, default currency, export, support and terms. Both
 * inflate overloads funnel into bind, which resolves each child id in a fixed order and only then
 * calls the private constructor, so a constructed object holds no null field. The root must be a
 * LinearLayout. Dropping, renaming or retyping any of these ids in the layout makes bind throw
 * instead of returning a partial binding.
 */
package com.dradavia.wallet.liteui.databinding;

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

import com.dradavia.wallet.liteui.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class FragmentProfileLiteBinding implements ViewBinding {
  /**
   * Returned by getRoot as a LinearLayout. It is the whole inflated tree, and every public field
   * below was found by searching from it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Has no type prefix, unlike its neighbours. The field name matches the resource id balance,
   * which is what bind looks up.
   */
  @NonNull
  public final TextView balance;

  @NonNull
  public final ConstraintLayout clLatestNewsItem;

  /**
   * Typed as ShapeableImageView, so the layout element with this id must be that class or a
   * subclass. A plain ImageView there makes bind fail with ClassCastException.
   */
  @NonNull
  public final ShapeableImageView ivDefaultCurrency;

  /**
   * Several icon fields map to snake_case ids such as iv_icon_earnings, while others such as
   * ivIconFingerprint use camelCase ids. The field name alone does not tell which, so check the id
   * used in bind before renaming anything in the layout.
   */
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
  public final ImageView ivIconVerification;

  @NonNull
  public final ImageView ivProfileAvatar;

  @NonNull
  public final ImageView ivUiIcon;

  @NonNull
  public final LinearLayout llProfileContent;

  @NonNull
  public final ImageView navigationButtonProfile;

  @NonNull
  public final RelativeLayout rlBiometricsOption;

  @NonNull
  public final RelativeLayout rlChangePinItem;

  @NonNull
  public final RelativeLayout rlDefaultCurrencyItem;

  @NonNull
  public final RelativeLayout rlEarningItem;

  /**
   * Declared as ConstraintLayout, although its rl-prefixed neighbours are RelativeLayout. The
   * layout element must match the field type, not the prefix.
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

  @NonNull
  public final RelativeLayout rlVerificationItem;

  /**
   * Both this Toolbar and the SwitchCompat below are the AndroidX appcompat classes. A platform
   * Toolbar or Switch carrying these ids would not satisfy the assignments in bind.
   */
  @NonNull
  public final Toolbar rootToolbar;

  @NonNull
  public final SwitchCompat switchBiometrics;

  @NonNull
  public final TextView tvBiometricLabel;

  @NonNull
  public final TextView tvDefaultCurrency;

  @NonNull
  public final TextView tvLabelUnconfirmed;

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

  /**
   * Mapped from the id tv_user_warning, another snake_case id behind a camelCase field.
   */
  @NonNull
  public final TextView tvUserWarning;

  @NonNull
  public final TextView tvVersion;

  /**
   * Private, and bind is its only caller, supplying arguments in declared field order. Adding a
   * view means changing the field, this signature, the assignments and the call in bind together.
   */
  private FragmentProfileLiteBinding(@NonNull LinearLayout rootView, @NonNull TextView balance,
      @NonNull ConstraintLayout clLatestNewsItem, @NonNull ShapeableImageView ivDefaultCurrency,
      @NonNull ImageView ivIconEarnings, @NonNull ImageView ivIconExport,
      @NonNull ImageView ivIconFingerprint, @NonNull ImageView ivIconLock,
      @NonNull ImageView ivIconMoney, @NonNull ImageView ivIconNews,
      @NonNull ImageView ivIconSupport, @NonNull ImageView ivIconTerms,
      @NonNull ImageView ivIconUser, @NonNull ImageView ivIconVerification,
      @NonNull ImageView ivProfileAvatar, @NonNull ImageView ivUiIcon,
      @NonNull LinearLayout llProfileContent, @NonNull ImageView navigationButtonProfile,
      @NonNull RelativeLayout rlBiometricsOption, @NonNull RelativeLayout rlChangePinItem,
      @NonNull RelativeLayout rlDefaultCurrencyItem, @NonNull RelativeLayout rlEarningItem,
      @NonNull ConstraintLayout rlExportWalletsItem, @NonNull RelativeLayout rlPersonalInfoItem,
      @NonNull RelativeLayout rlSupport, @NonNull RelativeLayout rlTermsAndConditions,
      @NonNull RelativeLayout rlUiItem, @NonNull RelativeLayout rlVerificationItem,
      @NonNull Toolbar rootToolbar, @NonNull SwitchCompat switchBiometrics,
      @NonNull TextView tvBiometricLabel, @NonNull TextView tvDefaultCurrency,
      @NonNull TextView tvLabelUnconfirmed, @NonNull TextView tvLatestNews,
      @NonNull TextView tvNewsCountBadge, @NonNull TextView tvProfileName,
      @NonNull TextView tvProfilePhone, @NonNull TextView tvUiVersion,
      @NonNull TextView tvUserWarning, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.balance = balance;
    this.clLatestNewsItem = clLatestNewsItem;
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
    this.ivIconVerification = ivIconVerification;
    this.ivProfileAvatar = ivProfileAvatar;
    this.ivUiIcon = ivUiIcon;
    this.llProfileContent = llProfileContent;
    this.navigationButtonProfile = navigationButtonProfile;
    this.rlBiometricsOption = rlBiometricsOption;
    this.rlChangePinItem = rlChangePinItem;
    this.rlDefaultCurrencyItem = rlDefaultCurrencyItem;
    this.rlEarningItem = rlEarningItem;
    this.rlExportWalletsItem = rlExportWalletsItem;
    this.rlPersonalInfoItem = rlPersonalInfoItem;
    this.rlSupport = rlSupport;
    this.rlTermsAndConditions = rlTermsAndConditions;
    this.rlUiItem = rlUiItem;
    this.rlVerificationItem = rlVerificationItem;
    this.rootToolbar = rootToolbar;
    this.switchBiometrics = switchBiometrics;
    this.tvBiometricLabel = tvBiometricLabel;
    this.tvDefaultCurrency = tvDefaultCurrency;
    this.tvLabelUnconfirmed = tvLabelUnconfirmed;
    this.tvLatestNews = tvLatestNews;
    this.tvNewsCountBadge = tvNewsCountBadge;
    this.tvProfileName = tvProfileName;
    this.tvProfilePhone = tvProfilePhone;
    this.tvUiVersion = tvUiVersion;
    this.tvUserWarning = tvUserWarning;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no LayoutParams from its own layout attributes. Use the
   * three-argument form when the parent is known.
   */
  @NonNull
  public static FragmentProfileLiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileLiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the addView below and bind share one root. Passing the parent
    // still lets the inflater build matching LayoutParams.
    View root = inflater.inflate(R.layout.fragment_profile_lite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileLiteBinding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found when the block is left early.
    int id;
    // Lookups run from balance down to tvVersion and stop at the first absence. If iv_icon_lock
    // and tvVersion are both missing, id is left at R.id.iv_icon_lock, the later lookups never
    // run, and only that name reaches the exception message.
    missingId: {
      id = R.id.balance;
      TextView balance = rootView.findViewById(id);
      // findViewById returns null only when no view in the tree has the id. A view that is present
      // but hidden or gone still binds.
      if (balance == null) {
        break missingId;
      }

      id = R.id.clLatestNewsItem;
      ConstraintLayout clLatestNewsItem = rootView.findViewById(id);
      if (clLatestNewsItem == null) {
        break missingId;
      }

      id = R.id.ivDefaultCurrency;
      ShapeableImageView ivDefaultCurrency = rootView.findViewById(id);
      if (ivDefaultCurrency == null) {
        break missingId;
      }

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

      id = R.id.iv_icon_verification;
      ImageView ivIconVerification = rootView.findViewById(id);
      if (ivIconVerification == null) {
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

      id = R.id.rlEarningItem;
      RelativeLayout rlEarningItem = rootView.findViewById(id);
      if (rlEarningItem == null) {
        break missingId;
      }

      id = R.id.rlExportWalletsItem;
      // If the layout declares this id on a RelativeLayout, the implicit cast at this assignment
      // throws ClassCastException rather than reaching the missing-view exception.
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

      id = R.id.rlVerificationItem;
      RelativeLayout rlVerificationItem = rootView.findViewById(id);
      if (rlVerificationItem == null) {
        break missingId;
      }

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

      id = R.id.tvLabelUnconfirmed;
      TextView tvLabelUnconfirmed = rootView.findViewById(id);
      if (tvLabelUnconfirmed == null) {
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

      id = R.id.tv_user_warning;
      TextView tvUserWarning = rootView.findViewById(id);
      if (tvUserWarning == null) {
        break missingId;
      }

      id = R.id.tvVersion;
      TextView tvVersion = rootView.findViewById(id);
      if (tvVersion == null) {
        break missingId;
      }

      // The root cast is unchecked. A layout whose top element is not a LinearLayout fails here
      // with ClassCastException after every child lookup has succeeded.
      return new FragmentProfileLiteBinding((LinearLayout) rootView, balance, clLatestNewsItem,
          ivDefaultCurrency, ivIconEarnings, ivIconExport, ivIconFingerprint, ivIconLock, ivIconMoney,
          ivIconNews, ivIconSupport, ivIconTerms, ivIconUser, ivIconVerification, ivProfileAvatar,
          ivUiIcon, llProfileContent, navigationButtonProfile, rlBiometricsOption, rlChangePinItem,
          rlDefaultCurrencyItem, rlEarningItem, rlExportWalletsItem, rlPersonalInfoItem, rlSupport,
          rlTermsAndConditions, rlUiItem, rlVerificationItem, rootToolbar, switchBiometrics,
          tvBiometricLabel, tvDefaultCurrency, tvLabelUnconfirmed, tvLatestNews, tvNewsCountBadge,
          tvProfileName, tvProfilePhone, tvUiVersion, tvUserWarning, tvVersion);
    }
    // Reached only through a break from the block above. The id left there is converted by
    // getResourceName into a full package:id/name string, which the NullPointerException carries
    // so a crash log names the absent view. getResourceName itself throws if the resources do not
    // know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
