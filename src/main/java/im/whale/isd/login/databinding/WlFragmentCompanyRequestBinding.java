/*
 * Binds the company-request layout, which holds a Button, an ImageView and two TextViews over a
 * ConstraintLayout root. inflate builds the tree from R.layout.wl_fragment_company_request and
 * calls bind. bind looks up the four children in order and either returns the binding or throws
 * NullPointerException naming the first ID it could not find.
 */
package im.whale.isd.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.login.R;

public final class WlFragmentCompanyRequestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final ImageView ivRequestResult;

  @NonNull
  public final TextView tvRequestResult;

  @NonNull
  public final TextView tvRequestSubtitle;

  private WlFragmentCompanyRequestBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnBack, @NonNull ImageView ivRequestResult,
      @NonNull TextView tvRequestResult, @NonNull TextView tvRequestSubtitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.ivRequestResult = ivRequestResult;
    this.tvRequestResult = tvRequestResult;
    this.tvRequestSubtitle = tvRequestSubtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WlFragmentCompanyRequestBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the root is neither attached nor given layout params from a
    // container; the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WlFragmentCompanyRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflater and done by addView below, so bind always receives the
    // inflated root itself rather than the parent.
    View root = inflater.inflate(R.layout.wl_fragment_company_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WlFragmentCompanyRequestBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // btnBack is searched first, so a layout missing it and every other child reports only
      // btnBack.
      id = R.id.btnBack;
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.iv_request_result;
      ImageView ivRequestResult = ViewBindings.findChildViewById(rootView, id);
      if (ivRequestResult == null) {
        break missingId;
      }

      id = R.id.tv_request_result;
      TextView tvRequestResult = ViewBindings.findChildViewById(rootView, id);
      if (tvRequestResult == null) {
        break missingId;
      }

      id = R.id.tv_request_subtitle;
      TextView tvRequestSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRequestSubtitle == null) {
        break missingId;
      }

      // Runs only when all four lookups returned non-null; rootView is cast here, so a root of
      // another type throws ClassCastException instead.
      return new WlFragmentCompanyRequestBinding((ConstraintLayout) rootView, btnBack,
          ivRequestResult, tvRequestResult, tvRequestSubtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
