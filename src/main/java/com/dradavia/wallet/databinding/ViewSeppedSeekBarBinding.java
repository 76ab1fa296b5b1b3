/*
 * Binds the view_sepped_seek_bar layout, exposing its FrameLayout root both through getRoot and as
 * steppedSeekBarContainer, plus one child view, thumb. inflate builds the tree and hands the root
 * to bind. bind throws naming the thumb ID if that child is absent.
 */
package com.dradavia.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.R;

public final class ViewSeppedSeekBarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout steppedSeekBarContainer;

  @NonNull
  public final View thumb;

  private ViewSeppedSeekBarBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout steppedSeekBarContainer, @NonNull View thumb) {
    this.rootView = rootView;
    this.steppedSeekBarContainer = steppedSeekBarContainer;
    this.thumb = thumb;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSeppedSeekBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSeppedSeekBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. A true attachToParent makes addView run on parent, which must
    // then be non-null.
    View root = inflater.inflate(R.layout.view_sepped_seek_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSeppedSeekBarBinding bind(@NonNull View rootView) {
    // The container is the root itself cast to FrameLayout, not a looked-up child, so
    // steppedSeekBarContainer and getRoot return the same object. A non-FrameLayout root throws
    // ClassCastException here, before thumb is searched.
    FrameLayout steppedSeekBarContainer = (FrameLayout) rootView;

    int id;
    missingId: {
      // thumb is the only child looked up, and it is kept as a plain View, so any view type under
      // this ID is accepted.
      id = R.id.thumb;
      View thumb = rootView.findViewById(id);
      if (thumb == null) {
        break missingId;
      }

      return new ViewSeppedSeekBarBinding((FrameLayout) rootView, steppedSeekBarContainer, thumb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
