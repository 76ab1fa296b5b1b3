/*
 * Binds the fragment_more_details_lite layout: a root ConstraintLayout with a nested toolbar
 * container, a back image, a title text and a WebView. Inflation and binding work as in the other
 * bindings here, with bind checking each of the four children and throwing on the first missing
 * one, so any binding it returns has all fields set.
 */
package com.dradavia.wallet.liteui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dradavia.wallet.liteui.R;

public final class FragmentMoreDetailsLiteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A child ConstraintLayout looked up by its own ID, distinct from the root that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout constraintToolbarContainer;

  @NonNull
  public final ImageView ivBackNavMoreDetails;

  @NonNull
  public final TextView tvSendAmountTitle;

  @NonNull
  public final WebView webViewMoreDetailsLite;

  private FragmentMoreDetailsLiteBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintToolbarContainer,
      @NonNull ImageView ivBackNavMoreDetails, @NonNull TextView tvSendAmountTitle,
      @NonNull WebView webViewMoreDetailsLite) {
    this.rootView = rootView;
    this.constraintToolbarContainer = constraintToolbarContainer;
    this.ivBackNavMoreDetails = ivBackNavMoreDetails;
    this.tvSendAmountTitle = tvSendAmountTitle;
    this.webViewMoreDetailsLite = webViewMoreDetailsLite;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMoreDetailsLiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMoreDetailsLiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the new view for bind; a true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_more_details_lite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMoreDetailsLiteBinding bind(@NonNull View rootView) {
    // The last looked-up ID is kept so a missing view can be reported by name.
    int id;
    // A null lookup breaks out past the return; id then holds the missing view's ID, for example
    // the WebView's if only it is absent.
    missingId: {
      id = R.id.constraintToolbarContainer;
      ConstraintLayout constraintToolbarContainer = rootView.findViewById(id);
      if (constraintToolbarContainer == null) {
        break missingId;
      }

      id = R.id.ivBackNavMoreDetails;
      ImageView ivBackNavMoreDetails = rootView.findViewById(id);
      if (ivBackNavMoreDetails == null) {
        break missingId;
      }

      id = R.id.tvSendAmountTitle;
      TextView tvSendAmountTitle = rootView.findViewById(id);
      if (tvSendAmountTitle == null) {
        break missingId;
      }

      id = R.id.webViewMoreDetailsLite;
      // bind only looks the WebView up and stores it; nothing here configures it.
      WebView webViewMoreDetailsLite = rootView.findViewById(id);
      if (webViewMoreDetailsLite == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the cast needs a ConstraintLayout root.
      return new FragmentMoreDetailsLiteBinding((ConstraintLayout) rootView,
          constraintToolbarContainer, ivBackNavMoreDetails, tvSendAmountTitle,
          webViewMoreDetailsLite);
    }
    // The ID is resolved to its resource name so the exception names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
