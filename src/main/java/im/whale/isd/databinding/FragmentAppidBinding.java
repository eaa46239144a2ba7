/*
 * Binds the fragment_appid layout, giving final, non-null references to its ConstraintLayout root
 * and eight child views: a button, a text input, two images, a linear container and three labels.
 * The inflate overloads create the view hierarchy and hand its root to bind. bind resolves each id
 * in sequence and constructs the binding only when none is missing; otherwise it throws, naming
 * the missing resource. Because the constructor is private, every binding in use has passed that
 * full check.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

public final class FragmentAppidBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final EditText etCompanyPrivateInfo;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivScanCompanySlug;

  @NonNull
  public final LinearLayout llCompanyPrivateInfo;

  @NonNull
  public final TextView tvCompanyInfoError;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Each argument arrives already non-null from bind, which is the constructor's only caller.
   */
  private FragmentAppidBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnNext,
      @NonNull EditText etCompanyPrivateInfo, @NonNull ImageView ivBack,
      @NonNull ImageView ivScanCompanySlug, @NonNull LinearLayout llCompanyPrivateInfo,
      @NonNull TextView tvCompanyInfoError, @NonNull TextView tvSubTitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.etCompanyPrivateInfo = etCompanyPrivateInfo;
    this.ivBack = ivBack;
    this.ivScanCompanySlug = ivScanCompanySlug;
    this.llCompanyPrivateInfo = llCompanyPrivateInfo;
    this.tvCompanyInfoError = tvCompanyInfoError;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAppidBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAppidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view equal to the layout root, which
    // bind needs in order to cast it to ConstraintLayout.
    View root = inflater.inflate(R.layout.fragment_appid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAppidBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Unlike the other ids this one is spelled btnNext in the resources, so the R.id field name
      // matches that spelling exactly.
      id = R.id.btnNext;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.et_company_private_info;
      EditText etCompanyPrivateInfo = ViewBindings.findChildViewById(rootView, id);
      if (etCompanyPrivateInfo == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_scan_company_slug;
      ImageView ivScanCompanySlug = ViewBindings.findChildViewById(rootView, id);
      if (ivScanCompanySlug == null) {
        break missingId;
      }

      id = R.id.ll_company_private_info;
      // A view with this id that is not a LinearLayout fails the generic cast with
      // ClassCastException rather than taking the missing-view path.
      LinearLayout llCompanyPrivateInfo = ViewBindings.findChildViewById(rootView, id);
      if (llCompanyPrivateInfo == null) {
        break missingId;
      }

      id = R.id.tv_company_info_error;
      TextView tvCompanyInfoError = ViewBindings.findChildViewById(rootView, id);
      if (tvCompanyInfoError == null) {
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

      // The root is cast only after all eight children are found, so a wrong root type surfaces as
      // ClassCastException, not as a missing-id error.
      return new FragmentAppidBinding((ConstraintLayout) rootView, btnNext, etCompanyPrivateInfo,
          ivBack, ivScanCompanySlug, llCompanyPrivateInfo, tvCompanyInfoError, tvSubTitle, tvTitle);
    }
    // getResourceName converts the failing integer id into a readable resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
