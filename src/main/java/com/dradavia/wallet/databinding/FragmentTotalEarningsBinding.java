/*
 * Holds direct references to the views of the total earnings layout, so callers reach them without
 * repeated lookups. Either inflate overload builds the view tree and hands it to bind. bind
 * resolves all ten required children by id and builds the binding only when every one is present;
 * otherwise it throws, naming the first missing id. All fields are final, and getRoot returns the
 * same ConstraintLayout that bind received.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.R;
import com.dradavia.wallet.ui.custom.rewards.WithdrawalInfoLayout;

public final class FragmentTotalEarningsBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, which narrows the return type to ConstraintLayout.
   * bind casts the root to this class, so a layout whose top element is another class fails with
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnInviteFriends;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivFriends;

  @NonNull
  public final TextView tvCurrentlyEarned;

  @NonNull
  public final TextView tvFriendsRegisteredMsg;

  @NonNull
  public final TextView tvInviteMoreFriends;

  @NonNull
  public final TextView tvMainAmount;

  @NonNull
  public final TextView tvSecondAmount;

  @NonNull
  public final TextView tvTitleScreen;

  /**
   * Declared as the custom WithdrawalInfoLayout. The assignment from findViewById in bind requires
   * the view under this id to be that class or a subclass, otherwise a ClassCastException is
   * thrown.
   */
  @NonNull
  public final WithdrawalInfoLayout withdrawalInfoLayout;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private FragmentTotalEarningsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnInviteFriends, @NonNull ImageView ivBack, @NonNull ImageView ivFriends,
      @NonNull TextView tvCurrentlyEarned, @NonNull TextView tvFriendsRegisteredMsg,
      @NonNull TextView tvInviteMoreFriends, @NonNull TextView tvMainAmount,
      @NonNull TextView tvSecondAmount, @NonNull TextView tvTitleScreen,
      @NonNull WithdrawalInfoLayout withdrawalInfoLayout) {
    this.rootView = rootView;
    this.btnInviteFriends = btnInviteFriends;
    this.ivBack = ivBack;
    this.ivFriends = ivFriends;
    this.tvCurrentlyEarned = tvCurrentlyEarned;
    this.tvFriendsRegisteredMsg = tvFriendsRegisteredMsg;
    this.tvInviteMoreFriends = tvInviteMoreFriends;
    this.tvMainAmount = tvMainAmount;
    this.tvSecondAmount = tvSecondAmount;
    this.tvTitleScreen = tvTitleScreen;
    this.withdrawalInfoLayout = withdrawalInfoLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTotalEarningsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout attributes are not resolved against any
    // container. Use the three-argument overload when the parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTotalEarningsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and attaches by hand below, so a given parent only
    // supplies layout parameters here. parent must be non-null when attachToParent is true, or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_total_earnings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTotalEarningsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the first missing view can be reported.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below, with id still
    // holding the failing resource; the return inside is reached only when all ten views resolve.
    // Lookups run in this fixed order, so when several views are absent only the first one is
    // reported.
    missingId: {
      id = R.id.btnInviteFriends;
      Button btnInviteFriends = rootView.findViewById(id);
      if (btnInviteFriends == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivFriends;
      ImageView ivFriends = rootView.findViewById(id);
      if (ivFriends == null) {
        break missingId;
      }

      id = R.id.tvCurrentlyEarned;
      TextView tvCurrentlyEarned = rootView.findViewById(id);
      if (tvCurrentlyEarned == null) {
        break missingId;
      }

      id = R.id.tvFriendsRegisteredMsg;
      TextView tvFriendsRegisteredMsg = rootView.findViewById(id);
      if (tvFriendsRegisteredMsg == null) {
        break missingId;
      }

      id = R.id.tvInviteMoreFriends;
      TextView tvInviteMoreFriends = rootView.findViewById(id);
      if (tvInviteMoreFriends == null) {
        break missingId;
      }

      id = R.id.tvMainAmount;
      TextView tvMainAmount = rootView.findViewById(id);
      if (tvMainAmount == null) {
        break missingId;
      }

      id = R.id.tvSecondAmount;
      TextView tvSecondAmount = rootView.findViewById(id);
      if (tvSecondAmount == null) {
        break missingId;
      }

      id = R.id.tvTitleScreen;
      TextView tvTitleScreen = rootView.findViewById(id);
      if (tvTitleScreen == null) {
        break missingId;
      }

      id = R.id.withdrawalInfoLayout;
      WithdrawalInfoLayout withdrawalInfoLayout = rootView.findViewById(id);
      if (withdrawalInfoLayout == null) {
        break missingId;
      }

      // The cast runs after every lookup, so a missing view is reported before a wrong root type
      // could raise ClassCastException.
      return new FragmentTotalEarningsBinding((ConstraintLayout) rootView, btnInviteFriends, ivBack,
          ivFriends, tvCurrentlyEarned, tvFriendsRegisteredMsg, tvInviteMoreFriends, tvMainAmount,
          tvSecondAmount, tvTitleScreen, withdrawalInfoLayout);
    }
    // getResourceName turns the numeric id into its full name, of the form package:id/entry. A
    // missing ivBack therefore gives a message ending in id/ivBack.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
