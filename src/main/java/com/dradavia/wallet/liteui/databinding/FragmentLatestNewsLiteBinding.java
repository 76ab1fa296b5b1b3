/*
 * Binds the latest news layout: a RecyclerView and a toolbar whose own views are reached through a
 * nested ViewNavbarLiteBinding. Inflation of R.layout.fragment_latest_news_lite is followed by
 * bind, which finds both children by id, wraps the toolbar view, and only then constructs the
 * object.
 */
package com.dradavia.wallet.liteui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.liteui.R;

public final class FragmentLatestNewsLiteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvLatestNews;

  /**
   * Holds a nested binding rather than the raw toolbar view, giving access to the toolbar's own
   * children.
   */
  @NonNull
  public final ViewNavbarLiteBinding viewCustomToolbar;

  private FragmentLatestNewsLiteBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvLatestNews, @NonNull ViewNavbarLiteBinding viewCustomToolbar) {
    this.rootView = rootView;
    this.rvLatestNews = rvLatestNews;
    this.viewCustomToolbar = viewCustomToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLatestNewsLiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLatestNewsLiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the new root is returned; parent only shapes its layout
    // params.
    View root = inflater.inflate(R.layout.fragment_latest_news_lite, parent, false);
    // Requires a non-null parent when attaching.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLatestNewsLiteBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error message.
    int id;
    // id is updated before each lookup, so a missing rvLatestNews leaves R.id.rvLatestNews and
    // skips the toolbar lookup entirely.
    missingId: {
      id = R.id.rvLatestNews;
      RecyclerView rvLatestNews = rootView.findViewById(id);
      if (rvLatestNews == null) {
        break missingId;
      }

      id = R.id.viewCustomToolbar;
      View viewCustomToolbar = rootView.findViewById(id);
      if (viewCustomToolbar == null) {
        break missingId;
      }
      // The found toolbar view is passed to ViewNavbarLiteBinding.bind, and that result is what
      // the field stores.
      ViewNavbarLiteBinding binding_viewCustomToolbar = ViewNavbarLiteBinding.bind(viewCustomToolbar);

      return new FragmentLatestNewsLiteBinding((ConstraintLayout) rootView, rvLatestNews,
          binding_viewCustomToolbar);
    }
    // Names the failing id in package:type/entry form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
