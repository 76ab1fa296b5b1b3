/*
 * Gives typed access to the fragment_personal_info layout: four PersonalInfoInputField entries, a
 * toolbar with back and confirm images and a title, a progress bar and a scroll container. Callers
 * obtain an instance through inflate or bind. inflate creates the tree and bind verifies the
 * required ids one by one before calling the private constructor. Both contentView and the private
 * root point at the layout root itself, so getRoot and contentView return the same object.
 */
package com.dradavia.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.R;
import com.dradavia.wallet.ui.custom.personal.PersonalInfoInputField;

/**
 * Instances come only from bind, so every field is a view that was confirmed present under the
 * root.
 */
public final class FragmentPersonalInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the layout root, not a child: bind assigns it from the cast root view, so it equals
   * getRoot().
   */
  @NonNull
  public final ConstraintLayout contentView;

  @NonNull
  public final PersonalInfoInputField etEmail;

  @NonNull
  public final PersonalInfoInputField etFirstName;

  @NonNull
  public final PersonalInfoInputField etLastName;

  @NonNull
  public final PersonalInfoInputField etPhoneNumber;

  @NonNull
  public final ConstraintLayout flToolbarContainerPersonalInfo;

  @NonNull
  public final ImageView ivBackPersonalInfo;

  @NonNull
  public final ImageView ivConfirmPersonalInfo;

  @NonNull
  public final ProgressBar progressBarSavePersonalInfo;

  @NonNull
  public final ScrollView scrollViewPersonalInfoContent;

  @NonNull
  public final TextView tvPersonalInfoToolbarTitle;

  /**
   * Receives the root twice, once as rootView and once as contentView, and stores both without
   * further checks.
   */
  private FragmentPersonalInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentView, @NonNull PersonalInfoInputField etEmail,
      @NonNull PersonalInfoInputField etFirstName, @NonNull PersonalInfoInputField etLastName,
      @NonNull PersonalInfoInputField etPhoneNumber,
      @NonNull ConstraintLayout flToolbarContainerPersonalInfo,
      @NonNull ImageView ivBackPersonalInfo, @NonNull ImageView ivConfirmPersonalInfo,
      @NonNull ProgressBar progressBarSavePersonalInfo,
      @NonNull ScrollView scrollViewPersonalInfoContent,
      @NonNull TextView tvPersonalInfoToolbarTitle) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.etEmail = etEmail;
    this.etFirstName = etFirstName;
    this.etLastName = etLastName;
    this.etPhoneNumber = etPhoneNumber;
    this.flToolbarContainerPersonalInfo = flToolbarContainerPersonalInfo;
    this.ivBackPersonalInfo = ivBackPersonalInfo;
    this.ivConfirmPersonalInfo = ivConfirmPersonalInfo;
    this.progressBarSavePersonalInfo = progressBarSavePersonalInfo;
    this.scrollViewPersonalInfoContent = scrollViewPersonalInfoContent;
    this.tvPersonalInfoToolbarTitle = tvPersonalInfoToolbarTitle;
  }

  /**
   * The result is the view bind was given, the same reference as contentView.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Omitting the parent leaves nothing to resolve the root's layout params against and attaches
   * nothing.
   */
  @NonNull
  public static FragmentPersonalInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent set to true needs a non-null parent, since the attach step calls parent.addView
   * directly.
   */
  @NonNull
  public static FragmentPersonalInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes inflate return the inflated root, which bind requires; attaching
    // happens in the next step only if the caller asked for it.
    View root = inflater.inflate(R.layout.fragment_personal_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups search the whole subtree under rootView and go in field order, so the first absent id
   * in that order is the one reported.
   */
  @NonNull
  public static FragmentPersonalInfoBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block with its id, which is reported below.
    int id;
    missingId: {
      // This cast runs before any id check, so a root that is not a ConstraintLayout fails here
      // with ClassCastException even if every child view exists.
      ConstraintLayout contentView = (ConstraintLayout) rootView;

      id = R.id.etEmail;
      // PersonalInfoInputField is a custom view; a view with this id of another class would fail
      // at the implicit cast on assignment rather than at the null check.
      PersonalInfoInputField etEmail = rootView.findViewById(id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.etFirstName;
      PersonalInfoInputField etFirstName = rootView.findViewById(id);
      if (etFirstName == null) {
        break missingId;
      }

      id = R.id.etLastName;
      PersonalInfoInputField etLastName = rootView.findViewById(id);
      if (etLastName == null) {
        break missingId;
      }

      id = R.id.etPhoneNumber;
      PersonalInfoInputField etPhoneNumber = rootView.findViewById(id);
      if (etPhoneNumber == null) {
        break missingId;
      }

      id = R.id.flToolbarContainerPersonalInfo;
      ConstraintLayout flToolbarContainerPersonalInfo = rootView.findViewById(id);
      if (flToolbarContainerPersonalInfo == null) {
        break missingId;
      }

      id = R.id.ivBackPersonalInfo;
      ImageView ivBackPersonalInfo = rootView.findViewById(id);
      if (ivBackPersonalInfo == null) {
        break missingId;
      }

      id = R.id.ivConfirmPersonalInfo;
      ImageView ivConfirmPersonalInfo = rootView.findViewById(id);
      if (ivConfirmPersonalInfo == null) {
        break missingId;
      }

      id = R.id.progressBarSavePersonalInfo;
      ProgressBar progressBarSavePersonalInfo = rootView.findViewById(id);
      if (progressBarSavePersonalInfo == null) {
        break missingId;
      }

      id = R.id.scrollViewPersonalInfoContent;
      ScrollView scrollViewPersonalInfoContent = rootView.findViewById(id);
      if (scrollViewPersonalInfoContent == null) {
        break missingId;
      }

      id = R.id.tvPersonalInfoToolbarTitle;
      TextView tvPersonalInfoToolbarTitle = rootView.findViewById(id);
      if (tvPersonalInfoToolbarTitle == null) {
        break missingId;
      }

      // Passes the same root object in both the rootView and contentView slots.
      return new FragmentPersonalInfoBinding((ConstraintLayout) rootView, contentView, etEmail,
          etFirstName, etLastName, etPhoneNumber, flToolbarContainerPersonalInfo,
          ivBackPersonalInfo, ivConfirmPersonalInfo, progressBarSavePersonalInfo,
          scrollViewPersonalInfoContent, tvPersonalInfoToolbarTitle);
    }
    // Example: if etPhoneNumber is absent, id holds R.id.etPhoneNumber and the message ends with
    // that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
