/*
 * Maps fragment_company to nine typed views under a ConstraintLayout root: five ConstraintLayout
 * rows, an ImageView and three TextViews. inflate builds the view tree, and bind walks the nine
 * ids in alphabetical order of their names. bind either returns a binding with every field set or
 * throws for the first id that is not found. Because lookups stop at the first miss, a broken
 * layout reports one id per run even when several are missing.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import im.whale.isd.R;

/**
 * Views of fragment_company: title, create a company or a team, join by invite code or QR code, and back.
 */
public final class FragmentCompanyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clCreateNewCompany;

  @NonNull
  public final ConstraintLayout clInputCompanyCode;

  @NonNull
  public final ConstraintLayout clJoinCompany;

  @NonNull
  public final ConstraintLayout clJoinTeam;

  @NonNull
  public final ConstraintLayout clScanCompanyQrcode;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private; bind is the sole caller and passes views it has already checked for null.
   */
  private FragmentCompanyBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clCreateNewCompany, @NonNull ConstraintLayout clInputCompanyCode, @NonNull ConstraintLayout clJoinCompany, @NonNull ConstraintLayout clJoinTeam, @NonNull ConstraintLayout clScanCompanyQrcode, @NonNull ImageView ivBack, @NonNull TextView tvBack, @NonNull TextView tvSubTitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clCreateNewCompany = clCreateNewCompany;
    this.clInputCompanyCode = clInputCompanyCode;
    this.clJoinCompany = clJoinCompany;
    this.clJoinTeam = clJoinTeam;
    this.clScanCompanyQrcode = clScanCompanyQrcode;
    this.ivBack = ivBack;
    this.tvBack = tvBack;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCompanyBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating detached with no parent; the caller adds getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCompanyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; when attachToParent is true, the root is added afterwards
    // with addView.
    View root = inflater.inflate(R.layout.fragment_company, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCompanyBinding bind(@NonNull View rootView) {
    int id;
    // ViewBindings.findChildViewById searches the views below rootView, not rootView itself, so an
    // id on the root does not satisfy a check.
    missingId: {
      id = R.id.cl_create_new_company;
      ConstraintLayout clCreateNewCompany = ViewBindings.findChildViewById(rootView, id);
      if (clCreateNewCompany == null) {
        break missingId;
      }

      id = R.id.cl_input_company_code;
      ConstraintLayout clInputCompanyCode = ViewBindings.findChildViewById(rootView, id);
      if (clInputCompanyCode == null) {
        break missingId;
      }

      id = R.id.cl_join_company;
      ConstraintLayout clJoinCompany = ViewBindings.findChildViewById(rootView, id);
      if (clJoinCompany == null) {
        break missingId;
      }

      id = R.id.cl_join_team;
      ConstraintLayout clJoinTeam = ViewBindings.findChildViewById(rootView, id);
      if (clJoinTeam == null) {
        break missingId;
      }

      id = R.id.cl_scan_company_qrcode;
      ConstraintLayout clScanCompanyQrcode = ViewBindings.findChildViewById(rootView, id);
      if (clScanCompanyQrcode == null) {
        break missingId;
      }

      // iv_back and tv_back are two separate required views; a layout that drops either one fails
      // here even if the other is present.
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tv_back;
      TextView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null views; the cast then requires the
      // root to be a ConstraintLayout.
      return new FragmentCompanyBinding((ConstraintLayout) rootView, clCreateNewCompany, clInputCompanyCode, clJoinCompany, clJoinTeam, clScanCompanyQrcode, ivBack, tvBack, tvSubTitle, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers of bind are not forced to handle a broken
    // layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
