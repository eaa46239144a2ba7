/*
 * Binds the fragment_company_request layout to typed references: a button, an image view and two
 * text views under a ConstraintLayout root. Both inflate overloads end in bind, and bind can also
 * take a root that is already inflated. bind looks up each view by id in a fixed order and either
 * builds the holder or throws, naming the first id it could not find.
 */
package im.whale.isd.databinding;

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

import im.whale.isd.R;

public final class FragmentCompanyRequestBinding implements ViewBinding {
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

  private FragmentCompanyRequestBinding(@NonNull ConstraintLayout rootView,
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
  public static FragmentCompanyRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCompanyRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can resolve the root's layout attributes against
    // it. Attaching is left to the addView below, so the parent must not be null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_company_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCompanyRequestBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still set to the id just tried. For example, if
    // tv_request_result is absent, tv_request_subtitle is never searched and the exception names
    // tv_request_result.
    missingId: {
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

      // The root is cast unchecked, so a root that is not a ConstraintLayout throws
      // ClassCastException here even after all four lookups succeed.
      return new FragmentCompanyRequestBinding((ConstraintLayout) rootView, btnBack,
          ivRequestResult, tvRequestResult, tvRequestSubtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
