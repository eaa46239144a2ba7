/*
 * Gives typed, non-null references to the thirteen child views of the fragment_aigorithm layout
 * and to its ConstraintLayout root. Callers can use either inflate overload, which both end in
 * bind, or pass an already inflated view straight to bind. bind looks up each id in a fixed order
 * and builds the instance only when every lookup succeeds, so a constructed binding never holds a
 * null field. All fields are final and set once in the private constructor, so the references
 * cannot be swapped after binding.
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

public final class FragmentAigorithmBinding implements ViewBinding {
  /**
   * Kept private and reachable only through getRoot, which returns this same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clAlgorithmicMode;

  @NonNull
  public final ConstraintLayout clDeviceDetailGroup2;

  @NonNull
  public final ConstraintLayout clFunctionCheck;

  @NonNull
  public final ConstraintLayout clSetLine;

  /**
   * Typed as a plain View because bind assigns it without a narrower class, so any widget carrying
   * this id satisfies the lookup.
   */
  @NonNull
  public final View deviceNameLine1;

  @NonNull
  public final ImageView ivAlgorithmicMode;

  @NonNull
  public final ImageView ivDeviceNameArrow;

  @NonNull
  public final ImageView ivFunctionCheck;

  @NonNull
  public final TextView tvAlgorithmicMode;

  @NonNull
  public final TextView tvAlgorithmicMode2;

  @NonNull
  public final TextView tvAlgorithmicTitle;

  @NonNull
  public final TextView tvFunctionCheck;

  @NonNull
  public final TextView tvSetLine;

  private FragmentAigorithmBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clAlgorithmicMode, @NonNull ConstraintLayout clDeviceDetailGroup2,
      @NonNull ConstraintLayout clFunctionCheck, @NonNull ConstraintLayout clSetLine,
      @NonNull View deviceNameLine1, @NonNull ImageView ivAlgorithmicMode,
      @NonNull ImageView ivDeviceNameArrow, @NonNull ImageView ivFunctionCheck,
      @NonNull TextView tvAlgorithmicMode, @NonNull TextView tvAlgorithmicMode2,
      @NonNull TextView tvAlgorithmicTitle, @NonNull TextView tvFunctionCheck,
      @NonNull TextView tvSetLine) {
    this.rootView = rootView;
    this.clAlgorithmicMode = clAlgorithmicMode;
    this.clDeviceDetailGroup2 = clDeviceDetailGroup2;
    this.clFunctionCheck = clFunctionCheck;
    this.clSetLine = clSetLine;
    this.deviceNameLine1 = deviceNameLine1;
    this.ivAlgorithmicMode = ivAlgorithmicMode;
    this.ivDeviceNameArrow = ivDeviceNameArrow;
    this.ivFunctionCheck = ivFunctionCheck;
    this.tvAlgorithmicMode = tvAlgorithmicMode;
    this.tvAlgorithmicMode2 = tvAlgorithmicMode2;
    this.tvAlgorithmicTitle = tvAlgorithmicTitle;
    this.tvFunctionCheck = tvFunctionCheck;
    this.tvSetLine = tvSetLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAigorithmBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root's own layout attributes from the XML are not resolved
    // against any container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAigorithmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false because inflate returns the parent, not the layout's root,
    // when it attaches; attaching separately below lets bind receive the layout's own root while
    // the parent still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_aigorithm, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true; addView appends the root as the
      // parent's last child.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAigorithmBinding bind(@NonNull View rootView) {
    // Reassigned before every lookup so that, after a break, it still holds the id that was not
    // found.
    int id;
    // The labeled block lets each failed lookup jump straight to the error path; execution leaves
    // the block normally only through a break, because its last statement returns.
    missingId: {
      id = R.id.cl_algorithmic_mode;
      // The generic result is cast to the declared type, so a view of another class with this id
      // throws ClassCastException instead of yielding null.
      ConstraintLayout clAlgorithmicMode = ViewBindings.findChildViewById(rootView, id);
      if (clAlgorithmicMode == null) {
        break missingId;
      }

      id = R.id.cl_device_detail_group2;
      ConstraintLayout clDeviceDetailGroup2 = ViewBindings.findChildViewById(rootView, id);
      if (clDeviceDetailGroup2 == null) {
        break missingId;
      }

      id = R.id.cl_function_check;
      ConstraintLayout clFunctionCheck = ViewBindings.findChildViewById(rootView, id);
      if (clFunctionCheck == null) {
        break missingId;
      }

      id = R.id.cl_set_line;
      ConstraintLayout clSetLine = ViewBindings.findChildViewById(rootView, id);
      if (clSetLine == null) {
        break missingId;
      }

      id = R.id.device_name_line1;
      View deviceNameLine1 = ViewBindings.findChildViewById(rootView, id);
      if (deviceNameLine1 == null) {
        break missingId;
      }

      id = R.id.iv_algorithmic_mode;
      ImageView ivAlgorithmicMode = ViewBindings.findChildViewById(rootView, id);
      if (ivAlgorithmicMode == null) {
        break missingId;
      }

      id = R.id.iv_device_name_arrow;
      ImageView ivDeviceNameArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceNameArrow == null) {
        break missingId;
      }

      id = R.id.iv_function_check;
      ImageView ivFunctionCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivFunctionCheck == null) {
        break missingId;
      }

      id = R.id.tv_algorithmic_mode;
      TextView tvAlgorithmicMode = ViewBindings.findChildViewById(rootView, id);
      if (tvAlgorithmicMode == null) {
        break missingId;
      }

      id = R.id.tv_algorithmic_mode_2;
      TextView tvAlgorithmicMode2 = ViewBindings.findChildViewById(rootView, id);
      if (tvAlgorithmicMode2 == null) {
        break missingId;
      }

      id = R.id.tv_algorithmic_title;
      TextView tvAlgorithmicTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAlgorithmicTitle == null) {
        break missingId;
      }

      id = R.id.tv_function_check;
      TextView tvFunctionCheck = ViewBindings.findChildViewById(rootView, id);
      if (tvFunctionCheck == null) {
        break missingId;
      }

      id = R.id.tv_set_line;
      TextView tvSetLine = ViewBindings.findChildViewById(rootView, id);
      if (tvSetLine == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the given view is not a ConstraintLayout, and
      // it is reached only after all thirteen child lookups succeed.
      return new FragmentAigorithmBinding((ConstraintLayout) rootView, clAlgorithmicMode,
          clDeviceDetailGroup2, clFunctionCheck, clSetLine, deviceNameLine1, ivAlgorithmicMode,
          ivDeviceNameArrow, ivFunctionCheck, tvAlgorithmicMode, tvAlgorithmicMode2,
          tvAlgorithmicTitle, tvFunctionCheck, tvSetLine);
    }
    // Example: if cl_set_line is absent, id still holds R.id.cl_set_line, and getResourceName
    // turns it into the package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
