/*
 * Binds the join-company status layout, whose five children are a Button, an ImageView and three
 * TextViews, one of them named btnLogout. inflate builds the tree from
 * R.layout.wl_fragment_join_company and calls bind. bind finds each child under the
 * ConstraintLayout root and builds the binding. It throws NullPointerException naming the first
 * missing ID, so no instance exists for an incomplete layout.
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

public final class WlFragmentJoinCompanyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnJoinCompanyStatusEnter;

  /**
   * Declared and looked up as a TextView, so callers get TextView methods only; a Button in the
   * layout would still satisfy the lookup, since Button extends TextView.
   */
  @NonNull
  public final TextView btnLogout;

  @NonNull
  public final ImageView ivJoinCompanyStatusIcon;

  @NonNull
  public final TextView tvJoinCompanyStatusMsg;

  @NonNull
  public final TextView tvJoinCompanyStatusTitle;

  private WlFragmentJoinCompanyBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnJoinCompanyStatusEnter, @NonNull TextView btnLogout,
      @NonNull ImageView ivJoinCompanyStatusIcon, @NonNull TextView tvJoinCompanyStatusMsg,
      @NonNull TextView tvJoinCompanyStatusTitle) {
    this.rootView = rootView;
    this.btnJoinCompanyStatusEnter = btnJoinCompanyStatusEnter;
    this.btnLogout = btnLogout;
    this.ivJoinCompanyStatusIcon = ivJoinCompanyStatusIcon;
    this.tvJoinCompanyStatusMsg = tvJoinCompanyStatusMsg;
    this.tvJoinCompanyStatusTitle = tvJoinCompanyStatusTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WlFragmentJoinCompanyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WlFragmentJoinCompanyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the parent must be non-null, because addView is called on it after
    // inflation.
    View root = inflater.inflate(R.layout.wl_fragment_join_company, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WlFragmentJoinCompanyBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.btn_join_company_status_enter;
      Button btnJoinCompanyStatusEnter = ViewBindings.findChildViewById(rootView, id);
      if (btnJoinCompanyStatusEnter == null) {
        break missingId;
      }

      id = R.id.btn_logout;
      // This local's TextView type sets the cast applied to findChildViewById's result; changing
      // the field's type needs this line and the constructor parameter changed with it.
      TextView btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.iv_join_company_status_icon;
      ImageView ivJoinCompanyStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivJoinCompanyStatusIcon == null) {
        break missingId;
      }

      id = R.id.tv_join_company_status_msg;
      TextView tvJoinCompanyStatusMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvJoinCompanyStatusMsg == null) {
        break missingId;
      }

      id = R.id.tv_join_company_status_title;
      TextView tvJoinCompanyStatusTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvJoinCompanyStatusTitle == null) {
        break missingId;
      }

      // The root is cast here, after all five children are found, so a non-ConstraintLayout root
      // throws ClassCastException rather than the missing-view error.
      return new WlFragmentJoinCompanyBinding((ConstraintLayout) rootView,
          btnJoinCompanyStatusEnter, btnLogout, ivJoinCompanyStatusIcon, tvJoinCompanyStatusMsg,
          tvJoinCompanyStatusTitle);
    }
    // id still holds the last ID tried, which is the one that returned null; if only
    // tv_join_company_status_title is missing, four lookups succeed and the message names that
    // fifth ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
