/*
 * Wraps the inflated phone input layout and keeps direct references to its EditText, separator
 * View and country-code TextView, so callers need no repeated ID lookups. The inflate overloads
 * inflate R.layout.layout_phone_input and then pass the result to bind. bind checks each required
 * child in a fixed order and throws on the first one it cannot find, so a built binding always has
 * every field set.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

/**
 * Use the {@link LayoutPhoneInputBinding#inflate} or
 * {@link LayoutPhoneInputBinding#bind(View)} to create
 * an instance of this class.
 */
public final class LayoutPhoneInputBinding implements ViewBinding {
  /**
   * getRoot returns this same object, which is the cast root view passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final View phoneSeparationLine;

  /**
   * Points to the same ConstraintLayout as rootView, because bind passes the cast root view for
   * both arguments.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView tvCountryCode;

  private LayoutPhoneInputBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etPhone,
      @NonNull View phoneSeparationLine, @NonNull ConstraintLayout root,
      @NonNull TextView tvCountryCode) {
    this.rootView = rootView;
    this.etPhone = etPhone;
    this.phoneSeparationLine = phoneSeparationLine;
    this.root = root;
    this.tvCountryCode = tvCountryCode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPhoneInputBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a parent and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPhoneInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root can take its layout params, and attaching is done by
    // the next step. If attachToParent is true, parent must therefore be non-null.
    View root = inflater.inflate(R.layout.layout_phone_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPhoneInputBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this block with id still holding the missing view's ID, and
    // the code after the block reports it.
    missingId: {
      id = R.id.et_phone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.phone_separation_line;
      View phoneSeparationLine = ViewBindings.findChildViewById(rootView, id);
      if (phoneSeparationLine == null) {
        break missingId;
      }

      // The cast runs before the country-code lookup. A root that is not a ConstraintLayout
      // therefore fails with ClassCastException even if tv_country_code is also missing.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.tv_country_code;
      TextView tvCountryCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCountryCode == null) {
        break missingId;
      }

      return new LayoutPhoneInputBinding((ConstraintLayout) rootView, etPhone, phoneSeparationLine,
          root, tvCountryCode);
    }
    // getResourceName turns the numeric ID into its resource name, so the message names the view
    // instead of showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
