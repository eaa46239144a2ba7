/*
 * Binds the wl_layout_phone_input layout into an object holding its root ConstraintLayout, a phone
 * EditText, a separator View and a country-code TextView. The public root field and the private
 * rootView are the same object. inflate hands a new view to bind, which finds the three children
 * by ID and throws naming the first one that is missing.
 */
package im.whale.isd.login.databinding;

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

import im.whale.isd.login.R;

public final class WlLayoutPhoneInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final View phoneSeparationLine;

  /**
   * Public alias of the private rootView: bind passes the same cast root view for both, so root
   * and getRoot() return one object.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView tvCountryCode;

  private WlLayoutPhoneInputBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etPhone,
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
  public static WlLayoutPhoneInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WlLayoutPhoneInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent, when given, only shapes layout params; attaching is done separately and requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.wl_layout_phone_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WlLayoutPhoneInputBinding bind(@NonNull View rootView) {
    int id;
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

      // This cast sits between two lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException only when et_phone and phone_separation_line were both found.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.tv_country_code;
      TextView tvCountryCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCountryCode == null) {
        break missingId;
      }

      // rootView is passed twice here, filling both the private field and the public root.
      return new WlLayoutPhoneInputBinding((ConstraintLayout) rootView, etPhone, phoneSeparationLine, root,
          tvCountryCode);
    }
    // Builds the message from the ID left in id; for example, if tv_country_code is absent, the
    // name ends in id/tv_country_code.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
