/*
 * Gives typed access to the four child views of the fragment_save_address layout under a
 * ConstraintLayout root. The inflate overloads create the view tree and pass it to bind, which
 * looks the children up by id and either builds the binding or throws naming the first absent id.
 */
package com.dradavia.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.dradavia.wallet.R;
import com.dradavia.wallet.ui.custom.container.ContactNameLayout;

public final class FragmentSaveAddressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ContactNameLayout contactNameLayout;

  @NonNull
  public final EditText etSearchName;

  @NonNull
  public final ViewPager viewPagerContacts;

  @NonNull
  public final View viewShadow;

  private FragmentSaveAddressBinding(@NonNull ConstraintLayout rootView,
      @NonNull ContactNameLayout contactNameLayout, @NonNull EditText etSearchName,
      @NonNull ViewPager viewPagerContacts, @NonNull View viewShadow) {
    this.rootView = rootView;
    this.contactNameLayout = contactNameLayout;
    this.etSearchName = etSearchName;
    this.viewPagerContacts = viewPagerContacts;
    this.viewShadow = viewShadow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSaveAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSaveAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater; the root is attached by addView
    // afterwards, so a true value needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_save_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSaveAddressBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.contactNameLayout;
      ContactNameLayout contactNameLayout = rootView.findViewById(id);
      if (contactNameLayout == null) {
        break missingId;
      }

      id = R.id.etSearchName;
      EditText etSearchName = rootView.findViewById(id);
      if (etSearchName == null) {
        break missingId;
      }

      id = R.id.viewPagerContacts;
      // Only the ViewPager itself is found; bind sets no adapter on it.
      ViewPager viewPagerContacts = rootView.findViewById(id);
      if (viewPagerContacts == null) {
        break missingId;
      }

      id = R.id.viewShadow;
      // Declared as plain View, so a view of any class with this id passes.
      View viewShadow = rootView.findViewById(id);
      if (viewShadow == null) {
        break missingId;
      }

      // The cast runs after all four lookups succeed, so a root other than a ConstraintLayout
      // fails with ClassCastException rather than the missing-view message.
      return new FragmentSaveAddressBinding((ConstraintLayout) rootView, contactNameLayout,
          etSearchName, viewPagerContacts, viewShadow);
    }
    // getResourceName renders the int id in package:type/name form, so the message names the view
    // rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
