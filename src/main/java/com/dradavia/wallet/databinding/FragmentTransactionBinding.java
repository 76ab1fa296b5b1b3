/*
 * Collects references to the views of the transaction details layout, including a nested binding
 * for the loading placeholder, so callers can reach them directly. Either inflate overload builds
 * the tree from the layout resource and passes it to bind. bind looks up all twenty-four required
 * ids in a fixed order and turns the placeholder view into a FragmentTransactionShimmerBinding by
 * delegating to that class's bind. Only then does it construct the instance. A missing id ends the
 * lookup with a NullPointerException naming it, so a built binding holds no null reference, and
 * every field is final for the life of the binding.
 */
package com.dradavia.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.R;
import com.dradavia.wallet.ui.custom.container.ChildClickHandleCardView;
import com.dradavia.wallet.ui.custom.personal.PersonalInfoInputField;
import com.dradavia.wallet.ui.custom.pull_to_refresh.PullToRefreshLayout;

public final class FragmentTransactionBinding implements ViewBinding {
  /**
   * Private root, reached through getRoot. bind casts the passed view to RelativeLayout, so a
   * layout rooted in another class fails with ClassCastException when the instance is built.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnTransactionComplete;

  @NonNull
  public final CardView cardViewCategory;

  @NonNull
  public final CoordinatorLayout clTransactionContainer;

  /**
   * Declared as the custom ChildClickHandleCardView. The assignment in bind requires the view
   * under this id to be that class or a subclass, else ClassCastException.
   */
  @NonNull
  public final ChildClickHandleCardView cvViewWebViewDetail;

  /**
   * Declared as the custom PersonalInfoInputField, so callers get that class's API directly. The
   * same type requirement on assignment applies as for the card view above.
   */
  @NonNull
  public final PersonalInfoInputField etNoteBody;

  @NonNull
  public final ImageView ivCategoryThumbnailColor;

  @NonNull
  public final ImageView ivIconTransaction;

  @NonNull
  public final LinearLayout llTransactionDetailsContent;

  @NonNull
  public final LinearLayout llTransactionFeeAmountContainer;

  /**
   * Declared as the custom PullToRefreshLayout; the view under this id must be of that type for
   * bind to succeed.
   */
  @NonNull
  public final PullToRefreshLayout pullToRefreshTransaction;

  @NonNull
  public final RecyclerView rvMembersTransaction;

  /**
   * Not a view but a whole binding for the placeholder layout. Its getRoot is the view found under
   * R.id.shimmerTransactionDetails, and its own fields give access to the placeholder children
   * inside it.
   */
  @NonNull
  public final FragmentTransactionShimmerBinding shimmerTransactionDetails;

  @NonNull
  public final NestedScrollView svTransactionContent;

  @NonNull
  public final TextView tvCryptoFee;

  @NonNull
  public final TextView tvDateTimeTransaction;

  @NonNull
  public final TextView tvDiffAmount;

  @NonNull
  public final TextView tvErrorDescription;

  @NonNull
  public final TextView tvFiatAmount;

  @NonNull
  public final TextView tvFiatFee;

  @NonNull
  public final TextView tvSelectorCategory;

  @NonNull
  public final TextView tvStatusTransaction;

  @NonNull
  public final TextView tvTransactionFeeLabel;

  @NonNull
  public final TextView tvViewMoreDetails;

  /**
   * Typed as plain View, so any view class under this id passes the lookup, but callers get only
   * View methods without a cast.
   */
  @NonNull
  public final View viewTransactionFeeDivider;

  /**
   * Private, so every instance comes from bind. The nested shimmer binding arrives already built
   * and checked by its own bind.
   */
  private FragmentTransactionBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnTransactionComplete, @NonNull CardView cardViewCategory,
      @NonNull CoordinatorLayout clTransactionContainer,
      @NonNull ChildClickHandleCardView cvViewWebViewDetail,
      @NonNull PersonalInfoInputField etNoteBody, @NonNull ImageView ivCategoryThumbnailColor,
      @NonNull ImageView ivIconTransaction, @NonNull LinearLayout llTransactionDetailsContent,
      @NonNull LinearLayout llTransactionFeeAmountContainer,
      @NonNull PullToRefreshLayout pullToRefreshTransaction,
      @NonNull RecyclerView rvMembersTransaction,
      @NonNull FragmentTransactionShimmerBinding shimmerTransactionDetails,
      @NonNull NestedScrollView svTransactionContent, @NonNull TextView tvCryptoFee,
      @NonNull TextView tvDateTimeTransaction, @NonNull TextView tvDiffAmount,
      @NonNull TextView tvErrorDescription, @NonNull TextView tvFiatAmount,
      @NonNull TextView tvFiatFee, @NonNull TextView tvSelectorCategory,
      @NonNull TextView tvStatusTransaction, @NonNull TextView tvTransactionFeeLabel,
      @NonNull TextView tvViewMoreDetails, @NonNull View viewTransactionFeeDivider) {
    this.rootView = rootView;
    this.btnTransactionComplete = btnTransactionComplete;
    this.cardViewCategory = cardViewCategory;
    this.clTransactionContainer = clTransactionContainer;
    this.cvViewWebViewDetail = cvViewWebViewDetail;
    this.etNoteBody = etNoteBody;
    this.ivCategoryThumbnailColor = ivCategoryThumbnailColor;
    this.ivIconTransaction = ivIconTransaction;
    this.llTransactionDetailsContent = llTransactionDetailsContent;
    this.llTransactionFeeAmountContainer = llTransactionFeeAmountContainer;
    this.pullToRefreshTransaction = pullToRefreshTransaction;
    this.rvMembersTransaction = rvMembersTransaction;
    this.shimmerTransactionDetails = shimmerTransactionDetails;
    this.svTransactionContent = svTransactionContent;
    this.tvCryptoFee = tvCryptoFee;
    this.tvDateTimeTransaction = tvDateTimeTransaction;
    this.tvDiffAmount = tvDiffAmount;
    this.tvErrorDescription = tvErrorDescription;
    this.tvFiatAmount = tvFiatAmount;
    this.tvFiatFee = tvFiatFee;
    this.tvSelectorCategory = tvSelectorCategory;
    this.tvStatusTransaction = tvStatusTransaction;
    this.tvTransactionFeeLabel = tvTransactionFeeLabel;
    this.tvViewMoreDetails = tvViewMoreDetails;
    this.viewTransactionFeeDivider = viewTransactionFeeDivider;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout stored at construction; the ViewBinding interface only promises a
    // View, and this override narrows it.
    return rootView;
  }

  @NonNull
  public static FragmentTransactionBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root's layout attributes are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so that bind always receives the layout's own root; with
    // true, inflate would return the parent instead. parent must be non-null when attachToParent
    // is true, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_transaction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The tree is already attached when requested, so a failure in bind leaves the inflated views
    // inside the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentTransactionBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the first missing view can be reported.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below, with id holding the
    // resource that failed; the return inside is reached only when all twenty-four lookups
    // succeed. Lookups run in this order, so when several views are absent only the first one is
    // reported. If an id occurs more than once in the tree, findViewById returns whichever match
    // its traversal reaches first.
    missingId: {
      id = R.id.btnTransactionComplete;
      Button btnTransactionComplete = rootView.findViewById(id);
      if (btnTransactionComplete == null) {
        break missingId;
      }

      id = R.id.cardViewCategory;
      CardView cardViewCategory = rootView.findViewById(id);
      if (cardViewCategory == null) {
        break missingId;
      }

      id = R.id.clTransactionContainer;
      CoordinatorLayout clTransactionContainer = rootView.findViewById(id);
      if (clTransactionContainer == null) {
        break missingId;
      }

      id = R.id.cvViewWebViewDetail;
      ChildClickHandleCardView cvViewWebViewDetail = rootView.findViewById(id);
      if (cvViewWebViewDetail == null) {
        break missingId;
      }

      id = R.id.etNoteBody;
      PersonalInfoInputField etNoteBody = rootView.findViewById(id);
      if (etNoteBody == null) {
        break missingId;
      }

      id = R.id.ivCategoryThumbnailColor;
      ImageView ivCategoryThumbnailColor = rootView.findViewById(id);
      if (ivCategoryThumbnailColor == null) {
        break missingId;
      }

      id = R.id.ivIconTransaction;
      ImageView ivIconTransaction = rootView.findViewById(id);
      if (ivIconTransaction == null) {
        break missingId;
      }

      id = R.id.llTransactionDetailsContent;
      LinearLayout llTransactionDetailsContent = rootView.findViewById(id);
      if (llTransactionDetailsContent == null) {
        break missingId;
      }

      id = R.id.llTransactionFeeAmountContainer;
      LinearLayout llTransactionFeeAmountContainer = rootView.findViewById(id);
      if (llTransactionFeeAmountContainer == null) {
        break missingId;
      }

      id = R.id.pullToRefreshTransaction;
      PullToRefreshLayout pullToRefreshTransaction = rootView.findViewById(id);
      if (pullToRefreshTransaction == null) {
        break missingId;
      }

      id = R.id.rvMembersTransaction;
      RecyclerView rvMembersTransaction = rootView.findViewById(id);
      if (rvMembersTransaction == null) {
        break missingId;
      }

      id = R.id.shimmerTransactionDetails;
      // Found as a plain View because the binding type, not the view type, matters here. The whole
      // view is handed to FragmentTransactionShimmerBinding.bind below and becomes that binding's
      // root.
      View shimmerTransactionDetails = rootView.findViewById(id);
      if (shimmerTransactionDetails == null) {
        break missingId;
      }
      // The nested bind casts this view to ShimmerLayout and resolves its eight children. If one
      // is missing, it throws its own NullPointerException naming that child, so the outer id is
      // never used and the lookups after this one never run. A view of another class here fails
      // with ClassCastException from that cast.
      FragmentTransactionShimmerBinding binding_shimmerTransactionDetails = FragmentTransactionShimmerBinding.bind(shimmerTransactionDetails);

      id = R.id.svTransactionContent;
      NestedScrollView svTransactionContent = rootView.findViewById(id);
      if (svTransactionContent == null) {
        break missingId;
      }

      id = R.id.tvCryptoFee;
      TextView tvCryptoFee = rootView.findViewById(id);
      if (tvCryptoFee == null) {
        break missingId;
      }

      id = R.id.tvDateTimeTransaction;
      TextView tvDateTimeTransaction = rootView.findViewById(id);
      if (tvDateTimeTransaction == null) {
        break missingId;
      }

      id = R.id.tvDiffAmount;
      TextView tvDiffAmount = rootView.findViewById(id);
      if (tvDiffAmount == null) {
        break missingId;
      }

      id = R.id.tvErrorDescription;
      TextView tvErrorDescription = rootView.findViewById(id);
      if (tvErrorDescription == null) {
        break missingId;
      }

      id = R.id.tvFiatAmount;
      TextView tvFiatAmount = rootView.findViewById(id);
      if (tvFiatAmount == null) {
        break missingId;
      }

      id = R.id.tvFiatFee;
      TextView tvFiatFee = rootView.findViewById(id);
      if (tvFiatFee == null) {
        break missingId;
      }

      id = R.id.tvSelectorCategory;
      TextView tvSelectorCategory = rootView.findViewById(id);
      if (tvSelectorCategory == null) {
        break missingId;
      }

      id = R.id.tvStatusTransaction;
      TextView tvStatusTransaction = rootView.findViewById(id);
      if (tvStatusTransaction == null) {
        break missingId;
      }

      id = R.id.tvTransactionFeeLabel;
      TextView tvTransactionFeeLabel = rootView.findViewById(id);
      if (tvTransactionFeeLabel == null) {
        break missingId;
      }

      id = R.id.tvViewMoreDetails;
      TextView tvViewMoreDetails = rootView.findViewById(id);
      if (tvViewMoreDetails == null) {
        break missingId;
      }

      id = R.id.viewTransactionFeeDivider;
      // Last lookup, typed as plain View, so any view class under this id satisfies it.
      View viewTransactionFeeDivider = rootView.findViewById(id);
      if (viewTransactionFeeDivider == null) {
        break missingId;
      }

      // The root cast runs after every lookup, including the nested bind, so missing views are
      // reported before a wrong root type could raise ClassCastException.
      return new FragmentTransactionBinding((RelativeLayout) rootView, btnTransactionComplete,
          cardViewCategory, clTransactionContainer, cvViewWebViewDetail, etNoteBody,
          ivCategoryThumbnailColor, ivIconTransaction, llTransactionDetailsContent,
          llTransactionFeeAmountContainer, pullToRefreshTransaction, rvMembersTransaction,
          binding_shimmerTransactionDetails, svTransactionContent, tvCryptoFee,
          tvDateTimeTransaction, tvDiffAmount, tvErrorDescription, tvFiatAmount, tvFiatFee,
          tvSelectorCategory, tvStatusTransaction, tvTransactionFeeLabel, tvViewMoreDetails,
          viewTransactionFeeDivider);
    }
    // getResourceName turns the numeric id into its full name, of the form package:id/entry. A
    // missing tvFiatFee therefore gives a message ending in id/tvFiatFee.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
