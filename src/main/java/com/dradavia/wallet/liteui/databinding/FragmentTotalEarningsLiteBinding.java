/*
 * Wraps an inflated fragment_total_earnings_lite layout with a ConstraintLayout root, and keeps
 * ten of its child views in final fields: a button, two images, six text views and a
 * WithdrawalInfoLayout. The two inflate overloads inflate the layout and pass the root to bind.
 * bind finds each child by id one after another and stops at the first absent one, throwing a
 * NullPointerException that names its id. A binding therefore exists only when every field refers
 * to a real view, and the fields keep those references for the object's lifetime.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.liteui.R;
import com.dradavia.wallet.ui.custom.rewards.WithdrawalInfoLayout;

/**
 * A view binding class with access to the views of the layout XML file
 * "fragment_total_earnings_lite.xml".
 */
public final class FragmentTotalEarningsLiteBinding implements ViewBinding {
  /**
   * The root is private and exposed only through getRoot, typed as ConstraintLayout for callers
   * that need layout-specific methods.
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

  @NonNull
  public final WithdrawalInfoLayout withdrawalInfoLayout;

  /**
   * Reachable only from bind, so each argument has already passed a null check; the constructor
   * just stores them.
   */
  private FragmentTotalEarningsLiteBinding(@NonNull ConstraintLayout rootView,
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

  /**
   * Inflates {@link FragmentTotalEarningsLiteBinding} with the contents of the rootView XML.
   */
  @NonNull
  public static FragmentTotalEarningsLiteBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent yields a root with no parent-derived layout params, which the
    // caller must attach itself.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates {@link FragmentTotalEarningsLiteBinding} with the contents of the rootView XML
   * and adds the inflated view to parent when attachToParent is true.
   */
  @NonNull
  public static FragmentTotalEarningsLiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but attach false lets the root pick up layout params from parent without
    // being added yet. The explicit addView below then attaches it only when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_total_earnings_lite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the provided View to a new instance of {@link FragmentTotalEarningsLiteBinding}.
   * Throws NullPointerException if a required view is missing.
   */
  @NonNull
  public static FragmentTotalEarningsLiteBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that cannot be found.
    int id;
    // The labelled block acts as an early exit. Any failed lookup breaks out with id still set to
    // the view that was not found, and the lookups after it never run.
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
      // This view type comes from the com.dradavia.wallet.ui.custom.rewards package rather than
      // liteui. It is looked up like the others and must match the type declared in the layout, or
      // the assignment fails with ClassCastException.
      WithdrawalInfoLayout withdrawalInfoLayout = rootView.findViewById(id);
      if (withdrawalInfoLayout == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded. The root cast assumes the layout's top
      // element is a ConstraintLayout.
      return new FragmentTotalEarningsLiteBinding((ConstraintLayout) rootView, btnInviteFriends,
          ivBack, ivFriends, tvCurrentlyEarned, tvFriendsRegisteredMsg, tvInviteMoreFriends,
          tvMainAmount, tvSecondAmount, tvTitleScreen, withdrawalInfoLayout);
    }
    // Converts the failing id to its resource name, for example <package>:id/tvMainAmount, so the
    // exception message identifies the view by name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
