/*
 * Binds the fragment_latest_news layout, a ConstraintLayout root holding a RecyclerView and an
 * included toolbar, whose children are reached through a nested ViewNavbarBinding. As in the other
 * bindings, inflate routes into bind, which finds each view by id and throws with the missing id's
 * name if one is absent.
 */
package com.dradavia.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.R;

public final class FragmentLatestNewsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvLatestNews;

  /**
   * Holds a binding object, not a view, so toolbar children are reached through its fields and not
   * looked up again here.
   */
  @NonNull
  public final ViewNavbarBinding viewCustomToolbar;

  private FragmentLatestNewsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvLatestNews, @NonNull ViewNavbarBinding viewCustomToolbar) {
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
  public static FragmentLatestNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLatestNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout's own root comes back; an explicit addView follows when
    // attaching is requested.
    View root = inflater.inflate(R.layout.fragment_latest_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLatestNewsBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its id.
    int id;
    // A failed lookup breaks here with id naming the missing view, and the return is skipped.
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
      // The toolbar is found as a plain View and then handed to ViewNavbarBinding.bind, which
      // resolves that layout's own children.
      ViewNavbarBinding binding_viewCustomToolbar = ViewNavbarBinding.bind(viewCustomToolbar);

      return new FragmentLatestNewsBinding((ConstraintLayout) rootView, rvLatestNews,
          binding_viewCustomToolbar);
    }
    // Turns the id into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
