/*
 * Inflates the exchange-send shimmer layout or wraps an existing tree, and exposes its
 * ShimmerFrameLayout root and sixteen child views as final fields. Every child is held as a plain
 * View, so bind looks each one up without a cast and only checks that it exists. Both inflate
 * overloads delegate to bind, which walks the ids in a fixed order and throws a
 * NullPointerException naming the first one missing. Only after all sixteen succeed is the root
 * cast and the binding built.
 */
package com.dradavia.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.R;
import com.facebook.shimmer.ShimmerFrameLayout;

public final class LayoutShimmerExchangeSendDialogBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  /**
   * The child fields are typed View, so they give access only to the View API; anything more
   * specific needs a cast by the caller.
   */
  @NonNull
  public final View viewDividerFirst;

  @NonNull
  public final View viewDividerSecond;

  @NonNull
  public final View viewDividerThree;

  @NonNull
  public final View viewDropdownFirst;

  @NonNull
  public final View viewIconFirst;

  @NonNull
  public final View viewIconSecond;

  @NonNull
  public final View viewIconThree;

  @NonNull
  public final View viewSecondSubTitleFirst;

  @NonNull
  public final View viewSecondSubTitleSecond;

  @NonNull
  public final View viewSecondSubTitleThree;

  @NonNull
  public final View viewSubTitleFirst;

  @NonNull
  public final View viewSubTitleSecond;

  @NonNull
  public final View viewSubTitleThree;

  @NonNull
  public final View viewTitleFirst;

  @NonNull
  public final View viewTitleSecond;

  @NonNull
  public final View viewTitleThree;

  /**
   * The arguments are positional and all of type View, so the compiler cannot catch two swapped
   * children. bind passes them in the same order as the fields are declared.
   */
  private LayoutShimmerExchangeSendDialogBinding(@NonNull ShimmerFrameLayout rootView,
      @NonNull View viewDividerFirst, @NonNull View viewDividerSecond,
      @NonNull View viewDividerThree, @NonNull View viewDropdownFirst, @NonNull View viewIconFirst,
      @NonNull View viewIconSecond, @NonNull View viewIconThree,
      @NonNull View viewSecondSubTitleFirst, @NonNull View viewSecondSubTitleSecond,
      @NonNull View viewSecondSubTitleThree, @NonNull View viewSubTitleFirst,
      @NonNull View viewSubTitleSecond, @NonNull View viewSubTitleThree,
      @NonNull View viewTitleFirst, @NonNull View viewTitleSecond, @NonNull View viewTitleThree) {
    this.rootView = rootView;
    this.viewDividerFirst = viewDividerFirst;
    this.viewDividerSecond = viewDividerSecond;
    this.viewDividerThree = viewDividerThree;
    this.viewDropdownFirst = viewDropdownFirst;
    this.viewIconFirst = viewIconFirst;
    this.viewIconSecond = viewIconSecond;
    this.viewIconThree = viewIconThree;
    this.viewSecondSubTitleFirst = viewSecondSubTitleFirst;
    this.viewSecondSubTitleSecond = viewSecondSubTitleSecond;
    this.viewSecondSubTitleThree = viewSecondSubTitleThree;
    this.viewSubTitleFirst = viewSubTitleFirst;
    this.viewSubTitleSecond = viewSubTitleSecond;
    this.viewSubTitleThree = viewSubTitleThree;
    this.viewTitleFirst = viewTitleFirst;
    this.viewTitleSecond = viewTitleSecond;
    this.viewTitleThree = viewTitleThree;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShimmerExchangeSendDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // This inflates detached: no parent supplies layout params for the root and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShimmerExchangeSendDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params here. The addView below
    // attaches it, which throws if attachToParent is true and parent is null. bind receives the
    // inflated root either way.
    View root = inflater.inflate(R.layout.layout_shimmer_exchange_send_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShimmerExchangeSendDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.viewDividerFirst;
      // There is no cast, so any view type with this id passes. findViewById also searches the
      // root, so an id placed on the root itself would match.
      View viewDividerFirst = rootView.findViewById(id);
      if (viewDividerFirst == null) {
        break missingId;
      }

      id = R.id.viewDividerSecond;
      View viewDividerSecond = rootView.findViewById(id);
      if (viewDividerSecond == null) {
        break missingId;
      }

      id = R.id.viewDividerThree;
      View viewDividerThree = rootView.findViewById(id);
      if (viewDividerThree == null) {
        break missingId;
      }

      // The dropdown has a single entry, unlike the triples of divider, icon, title and subtitle
      // views.
      id = R.id.viewDropdownFirst;
      View viewDropdownFirst = rootView.findViewById(id);
      if (viewDropdownFirst == null) {
        break missingId;
      }

      id = R.id.viewIconFirst;
      View viewIconFirst = rootView.findViewById(id);
      if (viewIconFirst == null) {
        break missingId;
      }

      id = R.id.viewIconSecond;
      View viewIconSecond = rootView.findViewById(id);
      if (viewIconSecond == null) {
        break missingId;
      }

      id = R.id.viewIconThree;
      View viewIconThree = rootView.findViewById(id);
      if (viewIconThree == null) {
        break missingId;
      }

      id = R.id.viewSecondSubTitleFirst;
      View viewSecondSubTitleFirst = rootView.findViewById(id);
      if (viewSecondSubTitleFirst == null) {
        break missingId;
      }

      id = R.id.viewSecondSubTitleSecond;
      View viewSecondSubTitleSecond = rootView.findViewById(id);
      if (viewSecondSubTitleSecond == null) {
        break missingId;
      }

      id = R.id.viewSecondSubTitleThree;
      View viewSecondSubTitleThree = rootView.findViewById(id);
      if (viewSecondSubTitleThree == null) {
        break missingId;
      }

      // The subtitle and title triples are checked after the second-subtitle triple. This check
      // order decides which id is reported when several are absent.
      id = R.id.viewSubTitleFirst;
      View viewSubTitleFirst = rootView.findViewById(id);
      if (viewSubTitleFirst == null) {
        break missingId;
      }

      id = R.id.viewSubTitleSecond;
      View viewSubTitleSecond = rootView.findViewById(id);
      if (viewSubTitleSecond == null) {
        break missingId;
      }

      id = R.id.viewSubTitleThree;
      View viewSubTitleThree = rootView.findViewById(id);
      if (viewSubTitleThree == null) {
        break missingId;
      }

      id = R.id.viewTitleFirst;
      View viewTitleFirst = rootView.findViewById(id);
      if (viewTitleFirst == null) {
        break missingId;
      }

      id = R.id.viewTitleSecond;
      View viewTitleSecond = rootView.findViewById(id);
      if (viewTitleSecond == null) {
        break missingId;
      }

      id = R.id.viewTitleThree;
      View viewTitleThree = rootView.findViewById(id);
      if (viewTitleThree == null) {
        break missingId;
      }

      // The root cast runs only here, after every lookup has passed, so a root that is not a
      // ShimmerFrameLayout throws ClassCastException instead of the missing-view error.
      return new LayoutShimmerExchangeSendDialogBinding((ShimmerFrameLayout) rootView,
          viewDividerFirst, viewDividerSecond, viewDividerThree, viewDropdownFirst, viewIconFirst,
          viewIconSecond, viewIconThree, viewSecondSubTitleFirst, viewSecondSubTitleSecond,
          viewSecondSubTitleThree, viewSubTitleFirst, viewSubTitleSecond, viewSubTitleThree,
          viewTitleFirst, viewTitleSecond, viewTitleThree);
    }
    // For example, a tree with the three dividers but no viewDropdownFirst leaves id at
    // R.id.viewDropdownFirst. That resource's full name is reported and the twelve later views are
    // never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
