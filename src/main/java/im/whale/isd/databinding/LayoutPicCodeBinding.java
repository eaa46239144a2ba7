/*
 * Binds the picture-code layout and holds typed references to its seven named children: a button,
 * two divider views, an edit text, an image view and two text views. inflate inflates
 * R.layout.layout_pic_code and hands the root to bind. bind checks each child by ID in a fixed
 * order and throws on the first one that is missing. A returned binding is therefore fully
 * populated, and its fields are final and never reassigned.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

/**
 * Use the {@link LayoutPicCodeBinding#inflate} or
 * {@link LayoutPicCodeBinding#bind(View)} to create
 * an instance of this class.
 */
public final class LayoutPicCodeBinding implements ViewBinding {
  /**
   * getRoot exposes this field; it holds the same view that bind received, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnSure;

  @NonNull
  public final View divider;

  @NonNull
  public final View divider1;

  @NonNull
  public final AppCompatEditText etPicCoder;

  @NonNull
  public final AppCompatImageView ivPicCoder;

  @NonNull
  public final AppCompatTextView tvChangePic;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * The constructor is private, so bind is the only path that creates an instance, and it runs
   * only after all seven lookups succeed.
   */
  private LayoutPicCodeBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton btnSure,
      @NonNull View divider, @NonNull View divider1, @NonNull AppCompatEditText etPicCoder,
      @NonNull AppCompatImageView ivPicCoder, @NonNull AppCompatTextView tvChangePic,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnSure = btnSure;
    this.divider = divider;
    this.divider1 = divider1;
    this.etPicCoder = etPicCoder;
    this.ivPicCoder = ivPicCoder;
    this.tvChangePic = tvChangePic;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPicCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload calls the three-argument one with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPicCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater. The view is added by hand below, so a true
    // flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_pic_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPicCodeBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup leaves id set to the ID that was not found and jumps past the return to the
    // error path.
    missingId: {
      // Lookups run in declaration order, and that order decides which ID is reported. For
      // example, if both divider and tv_title are missing, divider is checked first, so the
      // message names divider.
      id = R.id.btn_sure;
      AppCompatButton btnSure = ViewBindings.findChildViewById(rootView, id);
      if (btnSure == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.divider_1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.et_pic_coder;
      AppCompatEditText etPicCoder = ViewBindings.findChildViewById(rootView, id);
      if (etPicCoder == null) {
        break missingId;
      }

      id = R.id.iv_pic_coder;
      AppCompatImageView ivPicCoder = ViewBindings.findChildViewById(rootView, id);
      if (ivPicCoder == null) {
        break missingId;
      }

      id = R.id.tv_change_pic;
      AppCompatTextView tvChangePic = ViewBindings.findChildViewById(rootView, id);
      if (tvChangePic == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast happens only here, after all seven lookups. A root that is not a
      // ConstraintLayout raises ClassCastException instead of the missing-view error.
      return new LayoutPicCodeBinding((ConstraintLayout) rootView, btnSure, divider, divider1,
          etPicCoder, ivPicCoder, tvChangePic, tvTitle);
    }
    // The numeric id is turned into its resource name so the NullPointerException message
    // identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
