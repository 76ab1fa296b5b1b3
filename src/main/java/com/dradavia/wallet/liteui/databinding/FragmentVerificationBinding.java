/*
 * Wraps an inflated fragment_verification layout with a ConstraintLayout root, and exposes twelve
 * child views as final fields. Two of these are ConstraintLayout Group helpers, which callers can
 * use to change the visibility of several views at once. inflate creates the view tree and
 * delegates to bind. bind resolves each id in turn and returns a binding only when none is
 * missing; otherwise it throws a NullPointerException naming the first absent id. Callers
 * typically keep one binding per inflated view and read the fields from it, since nothing in the
 * object changes after construction.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.liteui.R;
import com.dradavia.wallet.liteui.custom.progress.LiquidProgressViewLite;
import com.dradavia.wallet.liteui.custom.verification.VerificationCardView;

/**
 * A view binding class with access to the views of the layout XML file "fragment_verification.xml".
 */
public final class FragmentVerificationBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; callers use that view as the fragment's content.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnUpload;

  /**
   * A Group is a ConstraintLayout helper that lists other views by id, and setting its visibility
   * applies to each view it lists.
   */
  @NonNull
  public final Group groupEmptyStub;

  @NonNull
  public final Group groupSuccessfullyUploaded;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final ImageView ivUploadDocs;

  /**
   * Declared as the liteui LiquidProgressViewLite type, so the layout element with this id must be
   * that class or a subclass.
   */
  @NonNull
  public final LiquidProgressViewLite progressBar;

  @NonNull
  public final TextView tvSuccessUpload;

  @NonNull
  public final TextView tvTitleScreen;

  @NonNull
  public final TextView tvUploadSubTitle;

  @NonNull
  public final TextView tvUploadTitle;

  @NonNull
  public final VerificationCardView verificationCardView;

  /**
   * Private constructor; bind is the only path that creates instances, after confirming that all
   * twelve views exist.
   */
  private FragmentVerificationBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnUpload,
      @NonNull Group groupEmptyStub, @NonNull Group groupSuccessfullyUploaded,
      @NonNull ImageView ivBack, @NonNull ImageView ivCheck, @NonNull ImageView ivUploadDocs,
      @NonNull LiquidProgressViewLite progressBar, @NonNull TextView tvSuccessUpload,
      @NonNull TextView tvTitleScreen, @NonNull TextView tvUploadSubTitle,
      @NonNull TextView tvUploadTitle, @NonNull VerificationCardView verificationCardView) {
    this.rootView = rootView;
    this.btnUpload = btnUpload;
    this.groupEmptyStub = groupEmptyStub;
    this.groupSuccessfullyUploaded = groupSuccessfullyUploaded;
    this.ivBack = ivBack;
    this.ivCheck = ivCheck;
    this.ivUploadDocs = ivUploadDocs;
    this.progressBar = progressBar;
    this.tvSuccessUpload = tvSuccessUpload;
    this.tvTitleScreen = tvTitleScreen;
    this.tvUploadSubTitle = tvUploadSubTitle;
    this.tvUploadTitle = tvUploadTitle;
    this.verificationCardView = verificationCardView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates {@link FragmentVerificationBinding} with the contents of the rootView XML.
   */
  @NonNull
  public static FragmentVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the inflated root has no layout params from a container until someone
    // adds it to one.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates {@link FragmentVerificationBinding} with the contents of the rootView XML
   * and adds the inflated view to parent when attachToParent is true.
   */
  @NonNull
  public static FragmentVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so parent only supplies layout params. addView below attaches the
    // root when attachToParent is true, keeping the returned root the inflated layout rather than
    // the parent.
    View root = inflater.inflate(R.layout.fragment_verification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the provided View to a new instance of {@link FragmentVerificationBinding}.
   * Throws NullPointerException if a required view is missing.
   */
  @NonNull
  public static FragmentVerificationBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that cannot be found.
    int id;
    // Each step sets id before the lookup so that, on a null result, the break leaves id pointing
    // at the missing view for the error message below.
    missingId: {
      id = R.id.btnUpload;
      Button btnUpload = rootView.findViewById(id);
      if (btnUpload == null) {
        break missingId;
      }

      id = R.id.groupEmptyStub;
      // Group is a View subclass, so findViewById finds it by id like any other child of the root.
      Group groupEmptyStub = rootView.findViewById(id);
      if (groupEmptyStub == null) {
        break missingId;
      }

      id = R.id.groupSuccessfullyUploaded;
      Group groupSuccessfullyUploaded = rootView.findViewById(id);
      if (groupSuccessfullyUploaded == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivCheck;
      ImageView ivCheck = rootView.findViewById(id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.ivUploadDocs;
      ImageView ivUploadDocs = rootView.findViewById(id);
      if (ivUploadDocs == null) {
        break missingId;
      }

      id = R.id.progressBar;
      LiquidProgressViewLite progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvSuccessUpload;
      TextView tvSuccessUpload = rootView.findViewById(id);
      if (tvSuccessUpload == null) {
        break missingId;
      }

      id = R.id.tvTitleScreen;
      TextView tvTitleScreen = rootView.findViewById(id);
      if (tvTitleScreen == null) {
        break missingId;
      }

      id = R.id.tvUploadSubTitle;
      TextView tvUploadSubTitle = rootView.findViewById(id);
      if (tvUploadSubTitle == null) {
        break missingId;
      }

      id = R.id.tvUploadTitle;
      TextView tvUploadTitle = rootView.findViewById(id);
      if (tvUploadTitle == null) {
        break missingId;
      }

      id = R.id.verificationCardView;
      VerificationCardView verificationCardView = rootView.findViewById(id);
      if (verificationCardView == null) {
        break missingId;
      }

      // Reached only once all twelve lookups returned non-null. A root that is not a
      // ConstraintLayout would fail this cast with ClassCastException.
      return new FragmentVerificationBinding((ConstraintLayout) rootView, btnUpload,
          groupEmptyStub, groupSuccessfullyUploaded, ivBack, ivCheck, ivUploadDocs, progressBar,
          tvSuccessUpload, tvTitleScreen, tvUploadSubTitle, tvUploadTitle, verificationCardView);
    }
    // Turns the stored id into a readable resource name such as <package>:id/btnUpload when the
    // first lookup fails, and puts it in the thrown message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
