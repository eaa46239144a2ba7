/*
 * Binds the appid screen's layout to typed fields. inflate builds R.layout.activity_appid and
 * passes the root to bind. bind fetches eight required children by ID, among them a Next button,
 * an EditText for company info, a scan icon and an error TextView, and passes them to the private
 * constructor. The first ID not found stops the lookups and raises a NullPointerException naming
 * it, so a returned binding always has every field set.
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

/**
 * The constructor is private, so bind is the only factory; every public field is final and
 * assigned once.
 */
public final class ActivityAppidBinding implements ViewBinding {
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

  private ActivityAppidBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnNext,
      @NonNull EditText etCompanyPrivateInfo, @NonNull ImageView ivBack,
      @NonNull ImageView ivScanCompanySlug, @NonNull LinearLayout llCompanyPrivateInfo,
      @NonNull TextView tvCompanyInfoError, @NonNull TextView tvSubTitle,
      @NonNull TextView tvTitle) {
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
    // Returns the view given to bind, cast to ConstraintLayout there.
    return rootView;
  }

  @NonNull
  public static ActivityAppidBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is not attached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; parent only supplies layout params, and the addView below
    // requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_appid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppidBinding bind(@NonNull View rootView) {
    int id;
    // Each ID is stored before its lookup, so a null lookup breaks out with id naming exactly that
    // view. For example, if iv_scan_company_slug is absent, the first three lookups succeed, the
    // error names it, and the four IDs after it go unchecked.
    missingId: {
      // This ID uses the camel-case name R.id.btnNext, unlike the underscored IDs below.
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

      // Reached only after all eight lookups succeed; the cast throws ClassCastException if the
      // layout's root is not a ConstraintLayout.
      return new ActivityAppidBinding((ConstraintLayout) rootView, btnNext, etCompanyPrivateInfo,
          ivBack, ivScanCompanySlug, llCompanyPrivateInfo, tvCompanyInfoError, tvSubTitle, tvTitle);
    }
    // getResourceName maps the int ID to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
