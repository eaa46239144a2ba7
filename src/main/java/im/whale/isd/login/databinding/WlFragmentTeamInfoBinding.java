/*
 * Binds the views of the wl_fragment_team_info layout to typed fields, giving one object that
 * holds the root ConstraintLayout and its 16 required child views. Callers either inflate the
 * layout through inflate, which hands the new view to bind, or pass an existing view to bind
 * directly. bind looks up each child by resource ID in a fixed order and builds the object only if
 * every lookup succeeds. Otherwise it throws and names the first ID it could not find, so a
 * binding never exists with some fields unset.
 */
package im.whale.isd.login.databinding;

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

import im.whale.isd.login.R;

public final class WlFragmentTeamInfoBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same view object that bind received,
   * cast to ConstraintLayout.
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
   * Declared as a LinearLayout whatever its name suggests; if the view with this ID is of another
   * class, bind fails at the assignment with a ClassCastException, because the generic lookup
   * returns whatever type the variable declares.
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

  @NonNull
  public final View vChooseMask;

  private WlFragmentTeamInfoBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnCommit,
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

  /**
   * Passes no parent, so the root gets no layout params from a container and is not attached; the
   * caller must add getRoot() to a view tree itself.
   */
  @NonNull
  public static WlFragmentTeamInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WlFragmentTeamInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so that a non-null parent only supplies layout
    // params, then attaches by hand below; attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.wl_fragment_team_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WlFragmentTeamInfoBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup being tried; it is still set when a break leaves the block, so
    // the throw after the block reports exactly the first missing view.
    int id;
    // Leaving this labeled block by break means a lookup failed, and the code after it throws; the
    // only normal exit is the return at its end.
    missingId: {
      id = R.id.btnCommit;
      // ViewBindings.findChildViewById searches the views below rootView and returns null when
      // nothing matches, which is the null each check tests.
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

      // This is the last of the 16 lookups; reaching the constructor call means all of them found
      // a view.
      id = R.id.v_choose_mask;
      View vChooseMask = ViewBindings.findChildViewById(rootView, id);
      if (vChooseMask == null) {
        break missingId;
      }

      // The ConstraintLayout cast happens only after all lookups, so a root of another class fails
      // here with ClassCastException rather than with the missing-ID message.
      return new WlFragmentTeamInfoBinding((ConstraintLayout) rootView, btnCommit, cbBookDemo,
          etInputYourEmail, etInputYourName, ivBack, scrollView, tvAgreement, tvChooseCountry,
          tvChooseCountryError, tvChooseResidence, tvInputYourEmailError, tvInputYourNameError,
          tvResidenceError, tvSubTitle, tvTitle, vChooseMask);
    }
    // getResourceName turns the numeric ID into the package:type/entry form; for example, if
    // btnCommit is found but cb_book_demo is not, the message ends in id/cb_book_demo.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so a caller never receives a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
