/*
 * Gives typed access to the fifteen child views of the activity_register layout and its
 * LinearLayout root. The inflate overloads create the tree and pass it to bind, which also serves
 * trees inflated elsewhere. bind checks the children one by one in a fixed order, and the private
 * constructor stores them only when all are present. The first absent child ends binding with a
 * NullPointerException naming its resource, so a caller never receives a partly filled binding.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;
import im.whale.isd.common.widget.ViewTopTitleBar;

public final class ActivityRegisterBinding implements ViewBinding {
  /**
   * Returned by getRoot; the fifteen public fields were all found among its descendants rather
   * than on it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnComplete;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etPasswordAgain;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final EditText etRealName;

  @NonNull
  public final ImageView ivSeePassword;

  @NonNull
  public final ImageView ivSeePasswordAgain;

  @NonNull
  public final RelativeLayout rlPassword;

  @NonNull
  public final RelativeLayout rlPasswordAgain;

  /**
   * A ViewTopTitleBar from the app's common widget package; bind requires the top_bar element to
   * be of that type, or the typed lookup's assignment fails with ClassCastException.
   */
  @NonNull
  public final ViewTopTitleBar topBar;

  @NonNull
  public final TextView tvErrorMsg1;

  @NonNull
  public final TextView tvErrorMsg2;

  @NonNull
  public final TextView tvErrorMsg3;

  @NonNull
  public final TextView tvErrorMsg4;

  @NonNull
  public final TextView tvRegisterTitle;

  private ActivityRegisterBinding(@NonNull LinearLayout rootView, @NonNull Button btnComplete,
      @NonNull EditText etPassword, @NonNull EditText etPasswordAgain, @NonNull EditText etPhone,
      @NonNull EditText etRealName, @NonNull ImageView ivSeePassword,
      @NonNull ImageView ivSeePasswordAgain, @NonNull RelativeLayout rlPassword,
      @NonNull RelativeLayout rlPasswordAgain, @NonNull ViewTopTitleBar topBar,
      @NonNull TextView tvErrorMsg1, @NonNull TextView tvErrorMsg2, @NonNull TextView tvErrorMsg3,
      @NonNull TextView tvErrorMsg4, @NonNull TextView tvRegisterTitle) {
    this.rootView = rootView;
    this.btnComplete = btnComplete;
    this.etPassword = etPassword;
    this.etPasswordAgain = etPasswordAgain;
    this.etPhone = etPhone;
    this.etRealName = etRealName;
    this.ivSeePassword = ivSeePassword;
    this.ivSeePasswordAgain = ivSeePasswordAgain;
    this.rlPassword = rlPassword;
    this.rlPasswordAgain = rlPasswordAgain;
    this.topBar = topBar;
    this.tvErrorMsg1 = tvErrorMsg1;
    this.tvErrorMsg2 = tvErrorMsg2;
    this.tvErrorMsg3 = tvErrorMsg3;
    this.tvErrorMsg4 = tvErrorMsg4;
    this.tvRegisterTitle = tvRegisterTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so the root gets layout params from parent, then attaches it
   * separately if asked; a true attachToParent with a null parent throws a NullPointerException at
   * addView.
   */
  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree inflated from this layout; the root must be a LinearLayout, and each child
   * is searched for among its descendants.
   */
  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this block with id left at the missing view's id; the code
    // after the block runs only on that path.
    missingId: {
      // Order matters for error reports: with btnComplete and tvErrorMsg3 both missing,
      // btnComplete is reported, because its lookup runs first and breaks out before tvErrorMsg3
      // is tried.
      id = R.id.btnComplete;
      Button btnComplete = ViewBindings.findChildViewById(rootView, id);
      if (btnComplete == null) {
        break missingId;
      }

      id = R.id.etPassword;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.etPasswordAgain;
      EditText etPasswordAgain = ViewBindings.findChildViewById(rootView, id);
      if (etPasswordAgain == null) {
        break missingId;
      }

      id = R.id.etPhone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.etRealName;
      EditText etRealName = ViewBindings.findChildViewById(rootView, id);
      if (etRealName == null) {
        break missingId;
      }

      id = R.id.ivSeePassword;
      ImageView ivSeePassword = ViewBindings.findChildViewById(rootView, id);
      if (ivSeePassword == null) {
        break missingId;
      }

      id = R.id.ivSeePasswordAgain;
      ImageView ivSeePasswordAgain = ViewBindings.findChildViewById(rootView, id);
      if (ivSeePasswordAgain == null) {
        break missingId;
      }

      id = R.id.rlPassword;
      RelativeLayout rlPassword = ViewBindings.findChildViewById(rootView, id);
      if (rlPassword == null) {
        break missingId;
      }

      id = R.id.rlPasswordAgain;
      RelativeLayout rlPasswordAgain = ViewBindings.findChildViewById(rootView, id);
      if (rlPasswordAgain == null) {
        break missingId;
      }

      id = R.id.top_bar;
      ViewTopTitleBar topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tvErrorMsg1;
      TextView tvErrorMsg1 = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorMsg1 == null) {
        break missingId;
      }

      id = R.id.tvErrorMsg2;
      TextView tvErrorMsg2 = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorMsg2 == null) {
        break missingId;
      }

      id = R.id.tvErrorMsg3;
      TextView tvErrorMsg3 = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorMsg3 == null) {
        break missingId;
      }

      id = R.id.tvErrorMsg4;
      TextView tvErrorMsg4 = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorMsg4 == null) {
        break missingId;
      }

      id = R.id.tv_register_title;
      TextView tvRegisterTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRegisterTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all fifteen lookups; a different root
      // type throws ClassCastException rather than the missing-view error.
      return new ActivityRegisterBinding((LinearLayout) rootView, btnComplete, etPassword,
          etPasswordAgain, etPhone, etRealName, ivSeePassword, ivSeePasswordAgain, rlPassword,
          rlPasswordAgain, topBar, tvErrorMsg1, tvErrorMsg2, tvErrorMsg3, tvErrorMsg4,
          tvRegisterTitle);
    }
    // getResourceName turns the int id into its readable name, so a missing etPhone is reported
    // with a name ending in id/etPhone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
