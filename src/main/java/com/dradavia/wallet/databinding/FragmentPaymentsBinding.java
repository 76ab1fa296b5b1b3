/*
 * Binds the fragment_payments layout to typed fields so code holding an instance can reach its
 * containers, image views, lists and pull-to-refresh layout directly. The static inflate methods
 * create the view tree and pass it to bind. bind resolves each child id in a fixed order and
 * builds the binding only if all are present; otherwise it throws a NullPointerException that
 * names the first missing id. Nothing here sets adapters, listeners or text, so the two
 * RecyclerView fields come back as the layout defines them.
 */
package com.dradavia.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.R;
import com.dradavia.wallet.ui.custom.pull_to_refresh.PullToRefreshLayout;

/**
 * Only bind calls the private constructor, so an instance exists only when every listed view was
 * found.
 */
public final class FragmentPaymentsBinding implements ViewBinding {
  /**
   * The root is a LinearLayout because bind casts the given view to that class before building the
   * binding.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flEmptyContactsContainer;

  @NonNull
  public final ImageView ivAvatarToolbar;

  @NonNull
  public final ImageView ivEmptyDashboardMarker;

  @NonNull
  public final ImageView ivSearchDashboard;

  @NonNull
  public final LinearLayout llPaymentsContent;

  @NonNull
  public final LinearLayout llPaymentsContentContainer;

  @NonNull
  public final LinearLayout llPaymentsNoDataContainer;

  @NonNull
  public final LinearLayout llRequest;

  @NonNull
  public final LinearLayout llSend;

  @NonNull
  public final LinearLayout llTopUp;

  @NonNull
  public final PullToRefreshLayout pullToRefreshPayments;

  /**
   * Like rvRecentTransactions, this list is handed out as found; the caller must attach its
   * adapter and layout manager.
   */
  @NonNull
  public final RecyclerView rvContacts;

  @NonNull
  public final RecyclerView rvRecentTransactions;

  @NonNull
  public final TextView tvEmptyTransactions;

  @NonNull
  public final TextView tvTitleToolbar;

  /**
   * Assigns each reference as given; non-null status comes from the checks in bind, not from here.
   */
  private FragmentPaymentsBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flEmptyContactsContainer, @NonNull ImageView ivAvatarToolbar,
      @NonNull ImageView ivEmptyDashboardMarker, @NonNull ImageView ivSearchDashboard,
      @NonNull LinearLayout llPaymentsContent, @NonNull LinearLayout llPaymentsContentContainer,
      @NonNull LinearLayout llPaymentsNoDataContainer, @NonNull LinearLayout llRequest,
      @NonNull LinearLayout llSend, @NonNull LinearLayout llTopUp,
      @NonNull PullToRefreshLayout pullToRefreshPayments, @NonNull RecyclerView rvContacts,
      @NonNull RecyclerView rvRecentTransactions, @NonNull TextView tvEmptyTransactions,
      @NonNull TextView tvTitleToolbar) {
    this.rootView = rootView;
    this.flEmptyContactsContainer = flEmptyContactsContainer;
    this.ivAvatarToolbar = ivAvatarToolbar;
    this.ivEmptyDashboardMarker = ivEmptyDashboardMarker;
    this.ivSearchDashboard = ivSearchDashboard;
    this.llPaymentsContent = llPaymentsContent;
    this.llPaymentsContentContainer = llPaymentsContentContainer;
    this.llPaymentsNoDataContainer = llPaymentsNoDataContainer;
    this.llRequest = llRequest;
    this.llSend = llSend;
    this.llTopUp = llTopUp;
    this.pullToRefreshPayments = pullToRefreshPayments;
    this.rvContacts = rvContacts;
    this.rvRecentTransactions = rvRecentTransactions;
    this.tvEmptyTransactions = tvEmptyTransactions;
    this.tvTitleToolbar = tvTitleToolbar;
  }

  /**
   * The returned view is the one passed to bind, so it is also the object a caller adds to a
   * container when inflating without attaching.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the root's layout_ attributes have no container to be resolved against, so the
   * caller supplies layout params when it adds the root.
   */
  @NonNull
  public static FragmentPaymentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent with a null parent throws at parent.addView, so callers that attach must
   * pass a container.
   */
  @NonNull
  public static FragmentPaymentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the inflated root instead of the parent, which is
    // what bind has to receive; the parent is still used for layout params.
    View root = inflater.inflate(R.layout.fragment_payments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup depends only on the id, so the views may sit at any depth under rootView,
   * including inside the pull-to-refresh layout.
   */
  @NonNull
  public static FragmentPaymentsBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.flEmptyContactsContainer;
      FrameLayout flEmptyContactsContainer = rootView.findViewById(id);
      if (flEmptyContactsContainer == null) {
        break missingId;
      }

      id = R.id.ivAvatarToolbar;
      ImageView ivAvatarToolbar = rootView.findViewById(id);
      if (ivAvatarToolbar == null) {
        break missingId;
      }

      id = R.id.ivEmptyDashboardMarker;
      ImageView ivEmptyDashboardMarker = rootView.findViewById(id);
      if (ivEmptyDashboardMarker == null) {
        break missingId;
      }

      id = R.id.ivSearchDashboard;
      ImageView ivSearchDashboard = rootView.findViewById(id);
      if (ivSearchDashboard == null) {
        break missingId;
      }

      id = R.id.llPaymentsContent;
      LinearLayout llPaymentsContent = rootView.findViewById(id);
      if (llPaymentsContent == null) {
        break missingId;
      }

      id = R.id.llPaymentsContentContainer;
      LinearLayout llPaymentsContentContainer = rootView.findViewById(id);
      if (llPaymentsContentContainer == null) {
        break missingId;
      }

      id = R.id.llPaymentsNoDataContainer;
      LinearLayout llPaymentsNoDataContainer = rootView.findViewById(id);
      if (llPaymentsNoDataContainer == null) {
        break missingId;
      }

      id = R.id.llRequest;
      LinearLayout llRequest = rootView.findViewById(id);
      if (llRequest == null) {
        break missingId;
      }

      id = R.id.llSend;
      LinearLayout llSend = rootView.findViewById(id);
      if (llSend == null) {
        break missingId;
      }

      id = R.id.llTopUp;
      LinearLayout llTopUp = rootView.findViewById(id);
      if (llTopUp == null) {
        break missingId;
      }

      // findViewById is generic, so if a view with this id is of another class, the implicit cast
      // on assignment fails with ClassCastException before the null check.
      id = R.id.pullToRefreshPayments;
      PullToRefreshLayout pullToRefreshPayments = rootView.findViewById(id);
      if (pullToRefreshPayments == null) {
        break missingId;
      }

      id = R.id.rvContacts;
      RecyclerView rvContacts = rootView.findViewById(id);
      if (rvContacts == null) {
        break missingId;
      }

      id = R.id.rvRecentTransactions;
      RecyclerView rvRecentTransactions = rootView.findViewById(id);
      if (rvRecentTransactions == null) {
        break missingId;
      }

      id = R.id.tvEmptyTransactions;
      TextView tvEmptyTransactions = rootView.findViewById(id);
      if (tvEmptyTransactions == null) {
        break missingId;
      }

      id = R.id.tvTitleToolbar;
      TextView tvTitleToolbar = rootView.findViewById(id);
      if (tvTitleToolbar == null) {
        break missingId;
      }

      // Reached only when none of the checks above broke out of the block; the root cast to
      // LinearLayout can still fail if the layout root is of another class.
      return new FragmentPaymentsBinding((LinearLayout) rootView, flEmptyContactsContainer,
          ivAvatarToolbar, ivEmptyDashboardMarker, ivSearchDashboard, llPaymentsContent,
          llPaymentsContentContainer, llPaymentsNoDataContainer, llRequest, llSend, llTopUp,
          pullToRefreshPayments, rvContacts, rvRecentTransactions, tvEmptyTransactions,
          tvTitleToolbar);
    }
    // Runs only after a break, with id holding the first absent view; for example, a missing
    // llSend yields a message ending in the resource name for id llSend.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
