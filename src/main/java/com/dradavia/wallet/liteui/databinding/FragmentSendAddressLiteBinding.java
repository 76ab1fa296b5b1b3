/*
 * Binds the fragment_send_address_lite layout to 20 typed final fields covering its address
 * inputs, paste and scan cards, toolbar icons, contact list and empty-list views. Both inflate
 * overloads inflate the layout and pass the root to bind, which finds every view by id in a fixed
 * order before calling the private constructor. The first lookup that returns null stops bind with
 * an exception naming that id. getRoot returns the root that bind casts to ConstraintLayout.
 */
package com.dradavia.wallet.liteui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.liteui.R;
import com.dradavia.wallet.liteui.custom.destination.DestinationTagViewLite;
import com.dradavia.wallet.liteui.custom.edittext.AddressViewLite;

public final class FragmentSendAddressLiteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Held as the library's own view classes, so the views at these two ids must be of those classes
   * or the assignments in bind throw ClassCastException.
   */
  @NonNull
  public final DestinationTagViewLite addressViewDestinationTagSendLite;

  @NonNull
  public final AddressViewLite addressViewSendLite;

  /**
   * Both of these are typed as CardView, so bind requires a CardView or a subclass at each of
   * their ids.
   */
  @NonNull
  public final CardView btnSendPaste;

  @NonNull
  public final CardView btnSendScanQr;

  @NonNull
  public final Button buttonNextAddressLite;

  /**
   * Typed as ConstraintLayout, as is llEmptyListSendAddress below; these are nested layouts looked
   * up like any other child, distinct from the private root.
   */
  @NonNull
  public final ConstraintLayout constraintToolbarContainer;

  @NonNull
  public final ImageView ivBackNavSendAmount;

  @NonNull
  public final ImageView ivCloseScreen;

  @NonNull
  public final ImageView ivCurrencyTypeIcon;

  @NonNull
  public final ImageView ivNoSavedContacts;

  @NonNull
  public final ImageView ivPaste;

  @NonNull
  public final ImageView ivScanQr;

  @NonNull
  public final ConstraintLayout llEmptyListSendAddress;

  /**
   * Exposed as the RecyclerView itself; the binding only finds it and sets no adapter or layout
   * manager.
   */
  @NonNull
  public final RecyclerView recyclerListContactsLite;

  @NonNull
  public final TextView tvLabelNoSavedContacts;

  @NonNull
  public final TextView tvPasteLabel;

  @NonNull
  public final TextView tvPlatform;

  @NonNull
  public final TextView tvSavedAddressesLabel;

  @NonNull
  public final TextView tvScanQrLabel;

  @NonNull
  public final TextView tvSendAmountTitle;

  /**
   * Private, so an instance exists only once bind has found all 20 views; the parameter order must
   * match both the field list and the call at the end of bind.
   */
  private FragmentSendAddressLiteBinding(@NonNull ConstraintLayout rootView,
      @NonNull DestinationTagViewLite addressViewDestinationTagSendLite,
      @NonNull AddressViewLite addressViewSendLite, @NonNull CardView btnSendPaste,
      @NonNull CardView btnSendScanQr, @NonNull Button buttonNextAddressLite,
      @NonNull ConstraintLayout constraintToolbarContainer, @NonNull ImageView ivBackNavSendAmount,
      @NonNull ImageView ivCloseScreen, @NonNull ImageView ivCurrencyTypeIcon,
      @NonNull ImageView ivNoSavedContacts, @NonNull ImageView ivPaste, @NonNull ImageView ivScanQr,
      @NonNull ConstraintLayout llEmptyListSendAddress,
      @NonNull RecyclerView recyclerListContactsLite, @NonNull TextView tvLabelNoSavedContacts,
      @NonNull TextView tvPasteLabel, @NonNull TextView tvPlatform,
      @NonNull TextView tvSavedAddressesLabel, @NonNull TextView tvScanQrLabel,
      @NonNull TextView tvSendAmountTitle) {
    this.rootView = rootView;
    this.addressViewDestinationTagSendLite = addressViewDestinationTagSendLite;
    this.addressViewSendLite = addressViewSendLite;
    this.btnSendPaste = btnSendPaste;
    this.btnSendScanQr = btnSendScanQr;
    this.buttonNextAddressLite = buttonNextAddressLite;
    this.constraintToolbarContainer = constraintToolbarContainer;
    this.ivBackNavSendAmount = ivBackNavSendAmount;
    this.ivCloseScreen = ivCloseScreen;
    this.ivCurrencyTypeIcon = ivCurrencyTypeIcon;
    this.ivNoSavedContacts = ivNoSavedContacts;
    this.ivPaste = ivPaste;
    this.ivScanQr = ivScanQr;
    this.llEmptyListSendAddress = llEmptyListSendAddress;
    this.recyclerListContactsLite = recyclerListContactsLite;
    this.tvLabelNoSavedContacts = tvLabelNoSavedContacts;
    this.tvPasteLabel = tvPasteLabel;
    this.tvPlatform = tvPlatform;
    this.tvSavedAddressesLabel = tvSavedAddressesLabel;
    this.tvScanQrLabel = tvScanQrLabel;
    this.tvSendAmountTitle = tvSendAmountTitle;
  }

  /**
   * Narrows ViewBinding's View return type to ConstraintLayout, so callers need no cast on the
   * root.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSendAddressLiteBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is neither attached nor given params from a container; the
    // caller must add it to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSendAddressLiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so the inflater returns the layout's root, which bind needs; parent
    // only shapes the root's layout params here.
    View root = inflater.inflate(R.layout.fragment_send_address_lite, parent, false);
    // Attaching happens by hand, so parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSendAddressLiteBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Each id is written before its lookup, so after a break id names the first missing view; if
    // only tvPlatform is absent, id holds R.id.tvPlatform and the four lookups after it never run.
    missingId: {
      id = R.id.addressViewDestinationTagSendLite;
      DestinationTagViewLite addressViewDestinationTagSendLite = rootView.findViewById(id);
      if (addressViewDestinationTagSendLite == null) {
        break missingId;
      }

      id = R.id.addressViewSendLite;
      AddressViewLite addressViewSendLite = rootView.findViewById(id);
      if (addressViewSendLite == null) {
        break missingId;
      }

      id = R.id.btnSendPaste;
      CardView btnSendPaste = rootView.findViewById(id);
      if (btnSendPaste == null) {
        break missingId;
      }

      id = R.id.btnSendScanQr;
      CardView btnSendScanQr = rootView.findViewById(id);
      if (btnSendScanQr == null) {
        break missingId;
      }

      id = R.id.buttonNextAddressLite;
      Button buttonNextAddressLite = rootView.findViewById(id);
      if (buttonNextAddressLite == null) {
        break missingId;
      }

      id = R.id.constraintToolbarContainer;
      // findViewById also searches rootView itself, and its result is cast to the declared type on
      // assignment, so a view of another class at this id throws ClassCastException here.
      ConstraintLayout constraintToolbarContainer = rootView.findViewById(id);
      if (constraintToolbarContainer == null) {
        break missingId;
      }

      id = R.id.ivBackNavSendAmount;
      ImageView ivBackNavSendAmount = rootView.findViewById(id);
      if (ivBackNavSendAmount == null) {
        break missingId;
      }

      id = R.id.ivCloseScreen;
      ImageView ivCloseScreen = rootView.findViewById(id);
      if (ivCloseScreen == null) {
        break missingId;
      }

      id = R.id.ivCurrencyTypeIcon;
      ImageView ivCurrencyTypeIcon = rootView.findViewById(id);
      if (ivCurrencyTypeIcon == null) {
        break missingId;
      }

      id = R.id.ivNoSavedContacts;
      ImageView ivNoSavedContacts = rootView.findViewById(id);
      if (ivNoSavedContacts == null) {
        break missingId;
      }

      id = R.id.ivPaste;
      ImageView ivPaste = rootView.findViewById(id);
      if (ivPaste == null) {
        break missingId;
      }

      id = R.id.ivScanQr;
      ImageView ivScanQr = rootView.findViewById(id);
      if (ivScanQr == null) {
        break missingId;
      }

      id = R.id.llEmptyListSendAddress;
      ConstraintLayout llEmptyListSendAddress = rootView.findViewById(id);
      if (llEmptyListSendAddress == null) {
        break missingId;
      }

      id = R.id.recyclerListContactsLite;
      RecyclerView recyclerListContactsLite = rootView.findViewById(id);
      if (recyclerListContactsLite == null) {
        break missingId;
      }

      id = R.id.tvLabelNoSavedContacts;
      TextView tvLabelNoSavedContacts = rootView.findViewById(id);
      if (tvLabelNoSavedContacts == null) {
        break missingId;
      }

      id = R.id.tvPasteLabel;
      TextView tvPasteLabel = rootView.findViewById(id);
      if (tvPasteLabel == null) {
        break missingId;
      }

      id = R.id.tvPlatform;
      TextView tvPlatform = rootView.findViewById(id);
      if (tvPlatform == null) {
        break missingId;
      }

      id = R.id.tvSavedAddressesLabel;
      TextView tvSavedAddressesLabel = rootView.findViewById(id);
      if (tvSavedAddressesLabel == null) {
        break missingId;
      }

      id = R.id.tvScanQrLabel;
      TextView tvScanQrLabel = rootView.findViewById(id);
      if (tvScanQrLabel == null) {
        break missingId;
      }

      id = R.id.tvSendAmountTitle;
      TextView tvSendAmountTitle = rootView.findViewById(id);
      if (tvSendAmountTitle == null) {
        break missingId;
      }

      // Reached only after all 20 lookups succeed; rootView is cast last, so a layout whose root
      // is not a ConstraintLayout throws ClassCastException here.
      return new FragmentSendAddressLiteBinding((ConstraintLayout) rootView,
          addressViewDestinationTagSendLite, addressViewSendLite, btnSendPaste, btnSendScanQr,
          buttonNextAddressLite, constraintToolbarContainer, ivBackNavSendAmount, ivCloseScreen,
          ivCurrencyTypeIcon, ivNoSavedContacts, ivPaste, ivScanQr, llEmptyListSendAddress,
          recyclerListContactsLite, tvLabelNoSavedContacts, tvPasteLabel, tvPlatform,
          tvSavedAddressesLabel, tvScanQrLabel, tvSendAmountTitle);
    }
    // getResourceName gives the package:type/entry form of the failing id for the message, and
    // throws Resources.NotFoundException instead if the id has no resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
