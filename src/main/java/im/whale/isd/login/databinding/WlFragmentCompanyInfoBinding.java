/*
 * Binds the company-info form layout to typed view references. inflate builds the tree from
 * R.layout.wl_fragment_company_info, attaches it only if asked, and hands the root to bind. bind
 * looks up twenty-six required children by ID and passes them, with the root, to the private
 * constructor. Every field is final and set exactly once, so an instance exists only when all
 * lookups succeed; otherwise bind throws first. The public fields point into the same tree that
 * getRoot returns, so changes made through them show up in that root's hierarchy.
 */
package im.whale.isd.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.login.R;

public final class WlFragmentCompanyInfoBinding implements ViewBinding {
  /**
   * Root of the inflated tree, exposed only through getRoot; bind casts it to ConstraintLayout, so
   * a layout with any other root type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCommit;

  @NonNull
  public final CheckBox cbBookDemo;

  @NonNull
  public final EditText etInputYourCompanyName;

  @NonNull
  public final EditText etInputYourEmail;

  @NonNull
  public final EditText etInputYourName;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvChooseCountry;

  /**
   * Each of the nine ...Error TextViews is a separate required child of the layout; bind fails if
   * any one of them is absent, whether or not it is ever shown.
   */
  @NonNull
  public final TextView tvChooseCountryError;

  @NonNull
  public final TextView tvChooseIndustryType;

  @NonNull
  public final TextView tvChooseJob;

  @NonNull
  public final TextView tvChooseResidence;

  @NonNull
  public final TextView tvChooseStaffSize;

  @NonNull
  public final TextView tvChooseYourScene;

  @NonNull
  public final TextView tvIndustryNameError;

  @NonNull
  public final TextView tvInputCompanyNameError;

  @NonNull
  public final TextView tvInputYourEmailError;

  @NonNull
  public final TextView tvInputYourNameError;

  @NonNull
  public final TextView tvJobError;

  @NonNull
  public final TextView tvResidenceError;

  @NonNull
  public final TextView tvStaffSizeError;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvYourSceneError;

  /**
   * Typed as a plain View, so only View methods are available without a cast, and any view class
   * under v_choose_mask satisfies the lookup.
   */
  @NonNull
  public final View vChooseMask;

  /**
   * Private, so instances come only from bind; it stores the arguments as given without checks,
   * relying on bind having already confirmed each one is non-null.
   */
  private WlFragmentCompanyInfoBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnCommit,
      @NonNull CheckBox cbBookDemo, @NonNull EditText etInputYourCompanyName,
      @NonNull EditText etInputYourEmail, @NonNull EditText etInputYourName,
      @NonNull ImageView ivBack, @NonNull NestedScrollView scrollView,
      @NonNull TextView tvAgreement, @NonNull TextView tvChooseCountry,
      @NonNull TextView tvChooseCountryError, @NonNull TextView tvChooseIndustryType,
      @NonNull TextView tvChooseJob, @NonNull TextView tvChooseResidence,
      @NonNull TextView tvChooseStaffSize, @NonNull TextView tvChooseYourScene,
      @NonNull TextView tvIndustryNameError, @NonNull TextView tvInputCompanyNameError,
      @NonNull TextView tvInputYourEmailError, @NonNull TextView tvInputYourNameError,
      @NonNull TextView tvJobError, @NonNull TextView tvResidenceError,
      @NonNull TextView tvStaffSizeError, @NonNull TextView tvSubTitle, @NonNull TextView tvTitle,
      @NonNull TextView tvYourSceneError, @NonNull View vChooseMask) {
    this.rootView = rootView;
    this.btnCommit = btnCommit;
    this.cbBookDemo = cbBookDemo;
    this.etInputYourCompanyName = etInputYourCompanyName;
    this.etInputYourEmail = etInputYourEmail;
    this.etInputYourName = etInputYourName;
    this.ivBack = ivBack;
    this.scrollView = scrollView;
    this.tvAgreement = tvAgreement;
    this.tvChooseCountry = tvChooseCountry;
    this.tvChooseCountryError = tvChooseCountryError;
    this.tvChooseIndustryType = tvChooseIndustryType;
    this.tvChooseJob = tvChooseJob;
    this.tvChooseResidence = tvChooseResidence;
    this.tvChooseStaffSize = tvChooseStaffSize;
    this.tvChooseYourScene = tvChooseYourScene;
    this.tvIndustryNameError = tvIndustryNameError;
    this.tvInputCompanyNameError = tvInputCompanyNameError;
    this.tvInputYourEmailError = tvInputYourEmailError;
    this.tvInputYourNameError = tvInputYourNameError;
    this.tvJobError = tvJobError;
    this.tvResidenceError = tvResidenceError;
    this.tvStaffSizeError = tvStaffSizeError;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
    this.tvYourSceneError = tvYourSceneError;
    this.vChooseMask = vChooseMask;
  }

  /**
   * Returns the same view bind received, with a return type narrowed from ViewBinding's View so
   * callers can use ConstraintLayout methods without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so inflation has no container to build the root's
   * layout params from; the caller must add getRoot() to a parent itself.
   */
  @NonNull
  public static WlFragmentCompanyInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater always gets attach set to false here, so the parent only supplies layout params
   * for the root; attaching is done by addView when attachToParent is true, which needs a non-null
   * parent or addView throws NullPointerException.
   */
  @NonNull
  public static WlFragmentCompanyInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wl_fragment_company_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the layout's ConstraintLayout root; each child is searched for below it,
   * never matched against rootView itself.
   */
  @NonNull
  public static WlFragmentCompanyInfoBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // The labelled block lets any failed lookup jump past the constructor with id still holding
    // the ID that failed; success returns from inside the block, so the code after it runs only on
    // failure.
    missingId: {
      id = R.id.btnCommit;
      // findChildViewById searches rootView's children and their subtrees and returns null when
      // the ID is absent; its generic result is cast to Button on assignment, so a view of an
      // unrelated class under this ID throws ClassCastException.
      Button btnCommit = ViewBindings.findChildViewById(rootView, id);
      if (btnCommit == null) {
        break missingId;
      }

      id = R.id.cb_book_demo;
      CheckBox cbBookDemo = ViewBindings.findChildViewById(rootView, id);
      if (cbBookDemo == null) {
        break missingId;
      }

      id = R.id.et_input_your_company_name;
      EditText etInputYourCompanyName = ViewBindings.findChildViewById(rootView, id);
      if (etInputYourCompanyName == null) {
        break missingId;
      }

      // Lookups run in declaration order and stop at the first null, so if both
      // et_input_your_email and tv_title are missing, only et_input_your_email is named in the
      // exception.
      id = R.id.et_input_your_email;
      EditText etInputYourEmail = ViewBindings.findChildViewById(rootView, id);
      if (etInputYourEmail == null) {
        break missingId;
      }

      id = R.id.et_input_your_name;
      EditText etInputYourName = ViewBindings.findChildViewById(rootView, id);
      if (etInputYourName == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tvAgreement;
      TextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.tv_choose_country;
      TextView tvChooseCountry = ViewBindings.findChildViewById(rootView, id);
      if (tvChooseCountry == null) {
        break missingId;
      }

      id = R.id.tv_choose_country_error;
      TextView tvChooseCountryError = ViewBindings.findChildViewById(rootView, id);
      if (tvChooseCountryError == null) {
        break missingId;
      }

      id = R.id.tv_choose_industry_type;
      TextView tvChooseIndustryType = ViewBindings.findChildViewById(rootView, id);
      if (tvChooseIndustryType == null) {
        break missingId;
      }

      id = R.id.tv_choose_job;
      TextView tvChooseJob = ViewBindings.findChildViewById(rootView, id);
      if (tvChooseJob == null) {
        break missingId;
      }

      id = R.id.tv_choose_residence;
      TextView tvChooseResidence = ViewBindings.findChildViewById(rootView, id);
      if (tvChooseResidence == null) {
        break missingId;
      }

      id = R.id.tv_choose_staff_size;
      TextView tvChooseStaffSize = ViewBindings.findChildViewById(rootView, id);
      if (tvChooseStaffSize == null) {
        break missingId;
      }

      id = R.id.tv_choose_your_scene;
      TextView tvChooseYourScene = ViewBindings.findChildViewById(rootView, id);
      if (tvChooseYourScene == null) {
        break missingId;
      }

      id = R.id.tv_industry_name_error;
      TextView tvIndustryNameError = ViewBindings.findChildViewById(rootView, id);
      if (tvIndustryNameError == null) {
        break missingId;
      }

      id = R.id.tv_input_company_name_error;
      TextView tvInputCompanyNameError = ViewBindings.findChildViewById(rootView, id);
      if (tvInputCompanyNameError == null) {
        break missingId;
      }

      id = R.id.tv_input_your_email_error;
      TextView tvInputYourEmailError = ViewBindings.findChildViewById(rootView, id);
      if (tvInputYourEmailError == null) {
        break missingId;
      }

      id = R.id.tv_input_your_name_error;
      TextView tvInputYourNameError = ViewBindings.findChildViewById(rootView, id);
      if (tvInputYourNameError == null) {
        break missingId;
      }

      id = R.id.tv_job_error;
      TextView tvJobError = ViewBindings.findChildViewById(rootView, id);
      if (tvJobError == null) {
        break missingId;
      }

      id = R.id.tv_residence_error;
      TextView tvResidenceError = ViewBindings.findChildViewById(rootView, id);
      if (tvResidenceError == null) {
        break missingId;
      }

      id = R.id.tv_staff_size_error;
      TextView tvStaffSizeError = ViewBindings.findChildViewById(rootView, id);
      if (tvStaffSizeError == null) {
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

      id = R.id.tv_your_scene_error;
      TextView tvYourSceneError = ViewBindings.findChildViewById(rootView, id);
      if (tvYourSceneError == null) {
        break missingId;
      }

      id = R.id.v_choose_mask;
      View vChooseMask = ViewBindings.findChildViewById(rootView, id);
      if (vChooseMask == null) {
        break missingId;
      }

      // Reached only after all twenty-six lookups succeed; the root's type is checked only at this
      // cast, so a non-ConstraintLayout root passes every lookup and then fails here.
      return new WlFragmentCompanyInfoBinding((ConstraintLayout) rootView, btnCommit, cbBookDemo,
          etInputYourCompanyName, etInputYourEmail, etInputYourName, ivBack, scrollView,
          tvAgreement, tvChooseCountry, tvChooseCountryError, tvChooseIndustryType, tvChooseJob,
          tvChooseResidence, tvChooseStaffSize, tvChooseYourScene, tvIndustryNameError,
          tvInputCompanyNameError, tvInputYourEmailError, tvInputYourNameError, tvJobError,
          tvResidenceError, tvStaffSizeError, tvSubTitle, tvTitle, tvYourSceneError, vChooseMask);
    }
    // Converts the numeric ID into its resource name, in package:type/entry form, so the message
    // names the XML ID; a missing tv_job_error yields a message ending in id/tv_job_error.
    String missingId = rootView.getResources().getResourceName(id);
    // No partly filled binding escapes; the caller receives this NullPointerException instead of
    // an instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
