/*
 * Gives typed access to the fragment_set_device_name layout: a ConstraintLayout root holding the
 * clEdit container, the etName EditText, a close icon and three text views. Inflation goes through
 * the two inflate overloads into bind. bind finds the six children by ID in order and builds the
 * binding only if all exist. Otherwise it throws a NullPointerException carrying the resource name
 * of the first child not found.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

public final class FragmentSetDeviceNameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clEdit;

  @NonNull
  public final EditText etName;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvNextStep;

  @NonNull
  public final TextView tvStepExtra;

  @NonNull
  public final TextView tvStepTitle;

  /**
   * Called only by bind once every lookup has succeeded, so each final reference is non-null for
   * the binding's life.
   */
  private FragmentSetDeviceNameBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clEdit, @NonNull EditText etName, @NonNull ImageView ivClose,
      @NonNull TextView tvNextStep, @NonNull TextView tvStepExtra, @NonNull TextView tvStepTitle) {
    this.rootView = rootView;
    this.clEdit = clEdit;
    this.etName = etName;
    this.ivClose = ivClose;
    this.tvNextStep = tvNextStep;
    this.tvStepExtra = tvStepExtra;
    this.tvStepTitle = tvStepTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSetDeviceNameBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container until the
    // caller adds it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSetDeviceNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params here; adding to it is done separately. attachToParent
    // true with a null parent throws from addView.
    View root = inflater.inflate(R.layout.fragment_set_device_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSetDeviceNameBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID kept for the error message.
    int id;
    missingId: {
      // Lookups follow field order. If et_name and tv_step_title were both absent, only et_name is
      // reported, because the block exits at its check.
      id = R.id.cl_edit;
      ConstraintLayout clEdit = ViewBindings.findChildViewById(rootView, id);
      if (clEdit == null) {
        break missingId;
      }

      id = R.id.et_name;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_next_step;
      TextView tvNextStep = ViewBindings.findChildViewById(rootView, id);
      if (tvNextStep == null) {
        break missingId;
      }

      id = R.id.tv_step_extra;
      TextView tvStepExtra = ViewBindings.findChildViewById(rootView, id);
      if (tvStepExtra == null) {
        break missingId;
      }

      id = R.id.tv_step_title;
      TextView tvStepTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStepTitle == null) {
        break missingId;
      }

      return new FragmentSetDeviceNameBinding((ConstraintLayout) rootView, clEdit, etName, ivClose,
          tvNextStep, tvStepExtra, tvStepTitle);
    }
    // The integer ID is converted to its package:type/entry resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
