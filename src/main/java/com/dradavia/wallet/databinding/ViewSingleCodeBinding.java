/*
 * Binds two ConstraintLayout containers, six NonInterceptableEventsEditText fields and six
 * ImageViews from view_single_code. The layout's views are inflated straight into a parent the
 * caller supplies, and that parent then acts as the root. inflate passes the parent to bind. bind
 * resolves the fourteen IDs in order and throws NullPointerException naming the first one that is
 * absent.
 */
package com.dradavia.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.R;
import com.dradavia.wallet.ui.custom.pin.NonInterceptableEventsEditText;

public final class ViewSingleCodeBinding implements ViewBinding {
  /**
   * This holds the parent passed to inflate, or whatever view bind was handed, typed only as View.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout clContainerIndicatorsNumbers;

  @NonNull
  public final ConstraintLayout clContainerIndicatorsPoints;

  /**
   * The six etPin fields and the six ivPoint fields are bound by separate IDs. bind requires all
   * twelve, so a layout with fewer of them fails instead of producing a shorter set.
   */
  @NonNull
  public final NonInterceptableEventsEditText etPin1;

  @NonNull
  public final NonInterceptableEventsEditText etPin2;

  @NonNull
  public final NonInterceptableEventsEditText etPin3;

  @NonNull
  public final NonInterceptableEventsEditText etPin4;

  @NonNull
  public final NonInterceptableEventsEditText etPin5;

  @NonNull
  public final NonInterceptableEventsEditText etPin6;

  @NonNull
  public final ImageView ivPoint1;

  @NonNull
  public final ImageView ivPoint2;

  @NonNull
  public final ImageView ivPoint3;

  @NonNull
  public final ImageView ivPoint4;

  @NonNull
  public final ImageView ivPoint5;

  @NonNull
  public final ImageView ivPoint6;

  private ViewSingleCodeBinding(@NonNull View rootView,
      @NonNull ConstraintLayout clContainerIndicatorsNumbers,
      @NonNull ConstraintLayout clContainerIndicatorsPoints,
      @NonNull NonInterceptableEventsEditText etPin1,
      @NonNull NonInterceptableEventsEditText etPin2,
      @NonNull NonInterceptableEventsEditText etPin3,
      @NonNull NonInterceptableEventsEditText etPin4,
      @NonNull NonInterceptableEventsEditText etPin5,
      @NonNull NonInterceptableEventsEditText etPin6, @NonNull ImageView ivPoint1,
      @NonNull ImageView ivPoint2, @NonNull ImageView ivPoint3, @NonNull ImageView ivPoint4,
      @NonNull ImageView ivPoint5, @NonNull ImageView ivPoint6) {
    // Every value here has already passed bind's null check; the constructor adds no checks of its
    // own.
    this.rootView = rootView;
    this.clContainerIndicatorsNumbers = clContainerIndicatorsNumbers;
    this.clContainerIndicatorsPoints = clContainerIndicatorsPoints;
    this.etPin1 = etPin1;
    this.etPin2 = etPin2;
    this.etPin3 = etPin3;
    this.etPin4 = etPin4;
    this.etPin5 = etPin5;
    this.etPin6 = etPin6;
    this.ivPoint1 = ivPoint1;
    this.ivPoint2 = ivPoint2;
    this.ivPoint3 = ivPoint3;
    this.ivPoint4 = ivPoint4;
    this.ivPoint5 = ivPoint5;
    this.ivPoint6 = ivPoint6;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSingleCodeBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The null check comes first, because the views are added straight into parent. A null parent
    // fails with message "parent" before any inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's content to parent. So bind searches parent,
    // and getRoot returns the caller's own view group.
    inflater.inflate(R.layout.view_single_code, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewSingleCodeBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      // The two container lookups come first. A layout missing a container reports that before any
      // etPin or ivPoint problem.
      id = R.id.clContainerIndicatorsNumbers;
      ConstraintLayout clContainerIndicatorsNumbers = rootView.findViewById(id);
      if (clContainerIndicatorsNumbers == null) {
        break missingId;
      }

      id = R.id.clContainerIndicatorsPoints;
      ConstraintLayout clContainerIndicatorsPoints = rootView.findViewById(id);
      if (clContainerIndicatorsPoints == null) {
        break missingId;
      }

      // The generic result of findViewById is cast to NonInterceptableEventsEditText on
      // assignment. A plain EditText under this ID throws ClassCastException, not the missing-view
      // exception.
      id = R.id.etPin1;
      NonInterceptableEventsEditText etPin1 = rootView.findViewById(id);
      if (etPin1 == null) {
        break missingId;
      }

      id = R.id.etPin2;
      NonInterceptableEventsEditText etPin2 = rootView.findViewById(id);
      if (etPin2 == null) {
        break missingId;
      }

      id = R.id.etPin3;
      NonInterceptableEventsEditText etPin3 = rootView.findViewById(id);
      if (etPin3 == null) {
        break missingId;
      }

      id = R.id.etPin4;
      NonInterceptableEventsEditText etPin4 = rootView.findViewById(id);
      if (etPin4 == null) {
        break missingId;
      }

      id = R.id.etPin5;
      NonInterceptableEventsEditText etPin5 = rootView.findViewById(id);
      if (etPin5 == null) {
        break missingId;
      }

      id = R.id.etPin6;
      NonInterceptableEventsEditText etPin6 = rootView.findViewById(id);
      if (etPin6 == null) {
        break missingId;
      }

      id = R.id.ivPoint1;
      ImageView ivPoint1 = rootView.findViewById(id);
      if (ivPoint1 == null) {
        break missingId;
      }

      id = R.id.ivPoint2;
      ImageView ivPoint2 = rootView.findViewById(id);
      if (ivPoint2 == null) {
        break missingId;
      }

      id = R.id.ivPoint3;
      ImageView ivPoint3 = rootView.findViewById(id);
      if (ivPoint3 == null) {
        break missingId;
      }

      id = R.id.ivPoint4;
      ImageView ivPoint4 = rootView.findViewById(id);
      if (ivPoint4 == null) {
        break missingId;
      }

      id = R.id.ivPoint5;
      ImageView ivPoint5 = rootView.findViewById(id);
      if (ivPoint5 == null) {
        break missingId;
      }

      id = R.id.ivPoint6;
      ImageView ivPoint6 = rootView.findViewById(id);
      if (ivPoint6 == null) {
        break missingId;
      }

      // rootView is passed without a cast, so the root may be any View that contains all fourteen
      // IDs.
      return new ViewSingleCodeBinding(rootView, clContainerIndicatorsNumbers,
          clContainerIndicatorsPoints, etPin1, etPin2, etPin3, etPin4, etPin5, etPin6, ivPoint1,
          ivPoint2, ivPoint3, ivPoint4, ivPoint5, ivPoint6);
    }
    // For example, if etPin1 through etPin5 are found but etPin6 is not, id holds R.id.etPin6 and
    // the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
