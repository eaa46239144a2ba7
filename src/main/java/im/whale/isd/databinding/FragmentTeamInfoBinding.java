/*
 * Binds the fragment_team_info layout, a ConstraintLayout root holding sixteen required child
 * views: a button, a check box, two EditTexts, an ImageView, a LinearLayout, nine TextViews and a
 * plain View. bind resolves them one by one in the order the fields are declared and constructs
 * the binding only when all sixteen are present. Otherwise it throws with the resource name of the
 * first missing view. With the constructor private, the inflate overloads and bind are the only
 * ways to obtain an instance.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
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

public final class FragmentTeamInfoBinding implements ViewBinding {
  /**
   * Returned by getRoot and typed as ConstraintLayout, so bind requires the inflated root to be
   * one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCommit;

  @NonNull
  public final CheckBox cbBookDemo;

  @NonNull
  public final EditText etInputYourEmail;

  @NonNull
  public final EditText etInputYourName;

  @NonNull
  public final ImageView ivBack;

  /**
   * Typed as LinearLayout; bind fetches it by R.id.scroll_view.
   */
  @NonNull
  public final LinearLayout scrollView;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvChooseCountry;

  @NonNull
  public final TextView tvChooseCountryError;

  @NonNull
  public final TextView tvChooseResidence;

  @NonNull
  public final TextView tvInputYourEmailError;

  @NonNull
  public final TextView tvInputYourNameError;

  @NonNull
  public final TextView tvResidenceError;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * A plain View, so bind accepts any view class under v_choose_mask.
   */
  @NonNull
  public final View vChooseMask;

  /**
   * Parameter order must match the argument order in bind's return statement; many parameters
   * share the TextView type, so a swap would still compile and silently mix up fields.
   */
  private FragmentTeamInfoBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnCommit,
      @NonNull CheckBox cbBookDemo, @NonNull EditText etInputYourEmail,
      @NonNull EditText etInputYourName, @NonNull ImageView ivBack,
      @NonNull LinearLayout scrollView, @NonNull TextView tvAgreement,
      @NonNull TextView tvChooseCountry, @NonNull TextView tvChooseCountryError,
      @NonNull TextView tvChooseResidence, @NonNull TextView tvInputYourEmailError,
      @NonNull TextView tvInputYourNameError, @NonNull TextView tvResidenceError,
      @NonNull TextView tvSubTitle, @NonNull TextView tvTitle, @NonNull View vChooseMask) {
    this.rootView = rootView;
    this.btnCommit = btnCommit;
    this.cbBookDemo = cbBookDemo;
    this.etInputYourEmail = etInputYourEmail;
    this.etInputYourName = etInputYourName;
    this.ivBack = ivBack;
    this.scrollView = scrollView;
    this.tvAgreement = tvAgreement;
    this.tvChooseCountry = tvChooseCountry;
    this.tvChooseCountryError = tvChooseCountryError;
    this.tvChooseResidence = tvChooseResidence;
    this.tvInputYourEmailError = tvInputYourEmailError;
    this.tvInputYourNameError = tvInputYourNameError;
    this.tvResidenceError = tvResidenceError;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
    this.vChooseMask = vChooseMask;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTeamInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Overload for callers without a container: the view comes back detached, and with no parent
    // its root layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTeamInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached even when attachToParent is true and then added with
    // addView; a true flag with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.fragment_team_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTeamInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Each ID constant must exist in the layout under exactly this name; btnCommit and
      // tvAgreement are camel case while the rest are snake_case.
      id = R.id.btnCommit;
      Button btnCommit = ViewBindings.findChildViewById(rootView, id);
      if (btnCommit == null) {
        break missingId;
      }

      id = R.id.cb_book_demo;
      CheckBox cbBookDemo = ViewBindings.findChildViewById(rootView, id);
      if (cbBookDemo == null) {
        break missingId;
      }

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

      // Lookups run top to bottom and stop at the first miss. If btnCommit through ivBack are
      // found but scroll_view is absent, id is R.id.scroll_view at the break, and the remaining
      // ten views are never searched.
      id = R.id.scroll_view;
      LinearLayout scrollView = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.tv_choose_residence;
      TextView tvChooseResidence = ViewBindings.findChildViewById(rootView, id);
      if (tvChooseResidence == null) {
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

      id = R.id.tv_residence_error;
      TextView tvResidenceError = ViewBindings.findChildViewById(rootView, id);
      if (tvResidenceError == null) {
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

      id = R.id.v_choose_mask;
      View vChooseMask = ViewBindings.findChildViewById(rootView, id);
      if (vChooseMask == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new FragmentTeamInfoBinding((ConstraintLayout) rootView, btnCommit, cbBookDemo,
          etInputYourEmail, etInputYourName, ivBack, scrollView, tvAgreement, tvChooseCountry,
          tvChooseCountryError, tvChooseResidence, tvInputYourEmailError, tvInputYourNameError,
          tvResidenceError, tvSubTitle, tvTitle, vChooseMask);
    }
    // id is the last ID assigned before the break, so the message names exactly the view that was
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
