/*
 * Binds the fragment_personal_info_lite layout, whose root is a ScrollView holding four
 * EditTextWithFrame fields, a back image, an apply image, a progress bar and a toolbar. Inflate
 * creates the tree unattached and hands it to bind, which checks the eight children in order and
 * throws on the first missing one. The contentView field is the root itself, so contentView and
 * getRoot refer to one object.
 */
package com.dradavia.wallet.liteui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.liteui.R;
import com.dradavia.wallet.liteui.custom.edittextwithframe.EditTextWithFrame;

public final class FragmentPersonalInfoLiteBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView btnNavigateBack;

  /**
   * The same ScrollView as rootView, exposed publicly under a separate name; no lookup is done for
   * it.
   */
  @NonNull
  public final ScrollView contentView;

  /**
   * findViewById is generic, so if the view with this ID is not an EditTextWithFrame the
   * assignment in bind throws ClassCastException rather than returning null.
   */
  @NonNull
  public final EditTextWithFrame etEmail;

  @NonNull
  public final EditTextWithFrame etFirstName;

  @NonNull
  public final EditTextWithFrame etLastName;

  @NonNull
  public final EditTextWithFrame etPhoneNumber;

  @NonNull
  public final ImageView ivApply;

  @NonNull
  public final ProgressBar pbSavingUserInfo;

  @NonNull
  public final Toolbar rootToolbar;

  private FragmentPersonalInfoLiteBinding(@NonNull ScrollView rootView,
      @NonNull ImageView btnNavigateBack, @NonNull ScrollView contentView,
      @NonNull EditTextWithFrame etEmail, @NonNull EditTextWithFrame etFirstName,
      @NonNull EditTextWithFrame etLastName, @NonNull EditTextWithFrame etPhoneNumber,
      @NonNull ImageView ivApply, @NonNull ProgressBar pbSavingUserInfo,
      @NonNull Toolbar rootToolbar) {
    this.rootView = rootView;
    this.btnNavigateBack = btnNavigateBack;
    this.contentView = contentView;
    this.etEmail = etEmail;
    this.etFirstName = etFirstName;
    this.etLastName = etLastName;
    this.etPhoneNumber = etPhoneNumber;
    this.ivApply = ivApply;
    this.pbSavingUserInfo = pbSavingUserInfo;
    this.rootToolbar = rootToolbar;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPersonalInfoLiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPersonalInfoLiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation returns the ScrollView itself for bind; a true attachToParent with a
    // null parent throws on addView.
    View root = inflater.inflate(R.layout.fragment_personal_info_lite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPersonalInfoLiteBinding bind(@NonNull View rootView) {
    // The last looked-up ID is kept so a missing view can be reported by name.
    int id;
    // Lookups run in field order; if etEmail and ivApply are both absent, only etEmail is
    // reported, since the first null breaks out with id set to it.
    missingId: {
      id = R.id.btnNavigateBack;
      ImageView btnNavigateBack = rootView.findViewById(id);
      if (btnNavigateBack == null) {
        break missingId;
      }

      // The root is used directly, so id keeps the last looked-up ID and this step cannot fail
      // with a missing view; it throws ClassCastException if the root is not a ScrollView.
      ScrollView contentView = (ScrollView) rootView;

      id = R.id.etEmail;
      EditTextWithFrame etEmail = rootView.findViewById(id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.etFirstName;
      EditTextWithFrame etFirstName = rootView.findViewById(id);
      if (etFirstName == null) {
        break missingId;
      }

      id = R.id.etLastName;
      EditTextWithFrame etLastName = rootView.findViewById(id);
      if (etLastName == null) {
        break missingId;
      }

      id = R.id.etPhoneNumber;
      EditTextWithFrame etPhoneNumber = rootView.findViewById(id);
      if (etPhoneNumber == null) {
        break missingId;
      }

      id = R.id.ivApply;
      ImageView ivApply = rootView.findViewById(id);
      if (ivApply == null) {
        break missingId;
      }

      id = R.id.pbSavingUserInfo;
      ProgressBar pbSavingUserInfo = rootView.findViewById(id);
      if (pbSavingUserInfo == null) {
        break missingId;
      }

      id = R.id.rootToolbar;
      Toolbar rootToolbar = rootView.findViewById(id);
      if (rootToolbar == null) {
        break missingId;
      }

      // All eight children were found, so every field of the binding is set.
      return new FragmentPersonalInfoLiteBinding((ScrollView) rootView, btnNavigateBack, contentView,
          etEmail, etFirstName, etLastName, etPhoneNumber, ivApply, pbSavingUserInfo, rootToolbar);
    }
    // The ID is turned into its resource name so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
