/*
 * Holds typed references to the views of the fragment_address layout, so callers reach each view
 * through a field instead of repeated lookups. Both inflate overloads build the layout and hand
 * its root to bind, which looks up seventeen required ids in a fixed order and passes the views to
 * the private constructor. bind casts the root to ConstraintLayout, so the layout's root element
 * must be one, and getRoot returns that same object. If any required id has no view, bind throws a
 * NullPointerException naming that id rather than returning a partly filled binding.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.R;
import com.dradavia.wallet.ui.custom.address.AddressView;
import com.dradavia.wallet.ui.custom.destination_tag.DestinationTagView;

public final class FragmentAddressBinding implements ViewBinding {
  /**
   * Root of the inflated layout, reachable only through getRoot; bind has already cast it to
   * ConstraintLayout before the constructor stores it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is assigned once by the constructor from a lookup that bind has checked for
   * null, so no field is null while a binding exists.
   */
  @NonNull
  public final AddressView addressViewSend;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final CardView cardViewButtonPaste;

  @NonNull
  public final CardView cardViewButtonScanQr;

  @NonNull
  public final DestinationTagView destinationTagView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCancelSendFlow;

  @NonNull
  public final ImageView ivEmptyContactsListStub;

  @NonNull
  public final ImageView ivOpenScanQr;

  @NonNull
  public final ImageView ivPaste;

  @NonNull
  public final RecyclerView rvAddresses;

  @NonNull
  public final TextView tvEmptyListContactsLabelStub;

  @NonNull
  public final TextView tvOpenScanQrLabel;

  @NonNull
  public final TextView tvPasteLabel;

  @NonNull
  public final TextView tvPlatform;

  @NonNull
  public final TextView tvSavedContactsLabel;

  @NonNull
  public final TextView tvTitleScreen;

  /**
   * Private, so instances come only from bind; the parameter order must match the argument order
   * in bind's constructor call, or views of the same type, such as the several ImageViews and
   * TextViews, would land in the wrong fields without any error.
   */
  private FragmentAddressBinding(@NonNull ConstraintLayout rootView,
      @NonNull AddressView addressViewSend, @NonNull Button btnNext,
      @NonNull CardView cardViewButtonPaste, @NonNull CardView cardViewButtonScanQr,
      @NonNull DestinationTagView destinationTagView, @NonNull ImageView ivBack,
      @NonNull ImageView ivCancelSendFlow, @NonNull ImageView ivEmptyContactsListStub,
      @NonNull ImageView ivOpenScanQr, @NonNull ImageView ivPaste, @NonNull RecyclerView rvAddresses,
      @NonNull TextView tvEmptyListContactsLabelStub, @NonNull TextView tvOpenScanQrLabel,
      @NonNull TextView tvPasteLabel, @NonNull TextView tvPlatform,
      @NonNull TextView tvSavedContactsLabel, @NonNull TextView tvTitleScreen) {
    this.rootView = rootView;
    this.addressViewSend = addressViewSend;
    this.btnNext = btnNext;
    this.cardViewButtonPaste = cardViewButtonPaste;
    this.cardViewButtonScanQr = cardViewButtonScanQr;
    this.destinationTagView = destinationTagView;
    this.ivBack = ivBack;
    this.ivCancelSendFlow = ivCancelSendFlow;
    this.ivEmptyContactsListStub = ivEmptyContactsListStub;
    this.ivOpenScanQr = ivOpenScanQr;
    this.ivPaste = ivPaste;
    this.rvAddresses = rvAddresses;
    this.tvEmptyListContactsLabelStub = tvEmptyListContactsLabelStub;
    this.tvOpenScanQrLabel = tvOpenScanQrLabel;
    this.tvPasteLabel = tvPasteLabel;
    this.tvPlatform = tvPlatform;
    this.tvSavedContactsLabel = tvSavedContactsLabel;
    this.tvTitleScreen = tvTitleScreen;
  }

  /**
   * Meets the ViewBinding contract by returning the exact root view that bind received.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and no attach; without a parent, the layout
   * params on the XML root element are not resolved against any container.
   */
  @NonNull
  public static FragmentAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to inflate so the root gets layout params made for that parent, but
   * attach is always false there, because inflating with attach true returns the parent rather
   * than the layout root that bind needs.
   */
  @NonNull
  public static FragmentAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_address, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookup happens after attaching, so if bind throws, the root has already been added to the
    // parent.
    return bind(root);
  }

  /**
   * Searches the root's subtree for each required id, and findViewById also matches the root
   * itself. The labeled block lets any failed lookup jump to the shared error path below.
   */
  @NonNull
  public static FragmentAddressBinding bind(@NonNull View rootView) {
    // Declared outside the block so that its last value survives a break and identifies the view
    // that was not found.
    int id;
    missingId: {
      // The order of these lookups decides which id is reported when several are missing: only the
      // first absent one in this sequence is named. For example, if both btnNext and tvPlatform
      // are missing, the error names btnNext and the later lookups never run.
      id = R.id.addressViewSend;
      AddressView addressViewSend = rootView.findViewById(id);
      if (addressViewSend == null) {
        break missingId;
      }

      id = R.id.btnNext;
      Button btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.cardViewButtonPaste;
      CardView cardViewButtonPaste = rootView.findViewById(id);
      if (cardViewButtonPaste == null) {
        break missingId;
      }

      id = R.id.cardViewButtonScanQr;
      CardView cardViewButtonScanQr = rootView.findViewById(id);
      if (cardViewButtonScanQr == null) {
        break missingId;
      }

      id = R.id.destinationTagView;
      DestinationTagView destinationTagView = rootView.findViewById(id);
      if (destinationTagView == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivCancelSendFlow;
      ImageView ivCancelSendFlow = rootView.findViewById(id);
      if (ivCancelSendFlow == null) {
        break missingId;
      }

      id = R.id.ivEmptyContactsListStub;
      ImageView ivEmptyContactsListStub = rootView.findViewById(id);
      if (ivEmptyContactsListStub == null) {
        break missingId;
      }

      id = R.id.ivOpenScanQr;
      ImageView ivOpenScanQr = rootView.findViewById(id);
      if (ivOpenScanQr == null) {
        break missingId;
      }

      id = R.id.ivPaste;
      ImageView ivPaste = rootView.findViewById(id);
      if (ivPaste == null) {
        break missingId;
      }

      id = R.id.rvAddresses;
      RecyclerView rvAddresses = rootView.findViewById(id);
      if (rvAddresses == null) {
        break missingId;
      }

      id = R.id.tvEmptyListContactsLabelStub;
      TextView tvEmptyListContactsLabelStub = rootView.findViewById(id);
      if (tvEmptyListContactsLabelStub == null) {
        break missingId;
      }

      id = R.id.tvOpenScanQrLabel;
      TextView tvOpenScanQrLabel = rootView.findViewById(id);
      if (tvOpenScanQrLabel == null) {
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

      id = R.id.tvSavedContactsLabel;
      TextView tvSavedContactsLabel = rootView.findViewById(id);
      if (tvSavedContactsLabel == null) {
        break missingId;
      }

      id = R.id.tvTitleScreen;
      TextView tvTitleScreen = rootView.findViewById(id);
      if (tvTitleScreen == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups returned views. The cast is unchecked, so a root
      // that is not a ConstraintLayout fails here with a ClassCastException instead of the
      // missing-view error.
      return new FragmentAddressBinding((ConstraintLayout) rootView, addressViewSend, btnNext,
          cardViewButtonPaste, cardViewButtonScanQr, destinationTagView, ivBack, ivCancelSendFlow,
          ivEmptyContactsListStub, ivOpenScanQr, ivPaste, rvAddresses,
          tvEmptyListContactsLabelStub, tvOpenScanQrLabel, tvPasteLabel, tvPlatform,
          tvSavedContactsLabel, tvTitleScreen);
    }
    // Reachable only through a break. The numeric id is turned into its resource name in
    // package:type/entry form, for example "com.dradavia.wallet:id/btnNext", so the message names
    // the view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means bind either returns a binding with every field set or leaves by this
    // exception, never with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
