/*
 * Binds the views of the dialog_earnings_info_warning layout to public final fields. The inflate
 * overloads build the view tree and pass its root to bind. bind checks each of the five ids in
 * field order and calls the private constructor only once all are found; otherwise it throws with
 * the first missing id's name.
 */
package com.dradavia.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.R;

public final class DialogEarningsInfoWarningBinding implements ViewBinding {
  /**
   * Private and read through getRoot, which returns it as a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btcGotItWarning;

  @NonNull
  public final Button btnInviteMoreFriends;

  @NonNull
  public final ImageView imageViewInfo;

  @NonNull
  public final TextView tvEarningsInfoDescription;

  @NonNull
  public final TextView tvEarningsInfoMsgWarning;

  /**
   * Fields are set once here and never reassigned; the private modifier leaves bind as the only
   * caller.
   */
  private DialogEarningsInfoWarningBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btcGotItWarning, @NonNull Button btnInviteMoreFriends,
      @NonNull ImageView imageViewInfo, @NonNull TextView tvEarningsInfoDescription,
      @NonNull TextView tvEarningsInfoMsgWarning) {
    this.rootView = rootView;
    this.btcGotItWarning = btcGotItWarning;
    this.btnInviteMoreFriends = btnInviteMoreFriends;
    this.imageViewInfo = imageViewInfo;
    this.tvEarningsInfoDescription = tvEarningsInfoDescription;
    this.tvEarningsInfoMsgWarning = tvEarningsInfoMsgWarning;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEarningsInfoWarningBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEarningsInfoWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so root is the layout's own top view; if attachToParent is true
    // the parent, which must then be non-null, gets it through addView.
    View root = inflater.inflate(R.layout.dialog_earnings_info_warning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEarningsInfoWarningBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.btcGotItWarning;
      Button btcGotItWarning = rootView.findViewById(id);
      if (btcGotItWarning == null) {
        break missingId;
      }

      id = R.id.btnInviteMoreFriends;
      Button btnInviteMoreFriends = rootView.findViewById(id);
      if (btnInviteMoreFriends == null) {
        break missingId;
      }

      id = R.id.imageViewInfo;
      ImageView imageViewInfo = rootView.findViewById(id);
      if (imageViewInfo == null) {
        break missingId;
      }

      id = R.id.tvEarningsInfoDescription;
      TextView tvEarningsInfoDescription = rootView.findViewById(id);
      if (tvEarningsInfoDescription == null) {
        break missingId;
      }

      id = R.id.tvEarningsInfoMsgWarning;
      TextView tvEarningsInfoMsgWarning = rootView.findViewById(id);
      if (tvEarningsInfoMsgWarning == null) {
        break missingId;
      }

      // rootView has to be a RelativeLayout, or the cast throws ClassCastException.
      return new DialogEarningsInfoWarningBinding((RelativeLayout) rootView, btcGotItWarning,
          btnInviteMoreFriends, imageViewInfo, tvEarningsInfoDescription, tvEarningsInfoMsgWarning);
    }
    // With the two buttons and image present but tvEarningsInfoDescription missing, id is
    // R.id.tvEarningsInfoDescription and the thrown message ends in a name of the form
    // package:id/tvEarningsInfoDescription.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
