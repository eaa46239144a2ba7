/*
 * Holds typed, final references to the views of the add_device_control_point_layout layout, whose
 * root is a ConstraintLayout. Callers either inflate the layout with one of the two inflate
 * methods or pass an already inflated view to bind. Both paths end in bind, which looks up every
 * required child by id and builds the instance through the private constructor. Each reference is
 * set once, so a binding stays tied to the view tree it was built from.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

public final class AddDeviceControlPointLayoutBinding implements ViewBinding {
  /**
   * Private root returned by getRoot. The public root field below is the same object, because bind
   * passes the cast rootView for both arguments.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cdInfo;

  @NonNull
  public final AppCompatEditText etPointName;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivDescribe;

  @NonNull
  public final ImageView ivPointImage;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final ImageView ivStart;

  @NonNull
  public final View line;

  @NonNull
  public final View line2;

  @NonNull
  public final View line3;

  @NonNull
  public final View line4;

  /**
   * Same object as rootView. bind takes it by casting rootView rather than by searching for a
   * child, so this field can never trigger the missing-view error.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvDefault;

  @NonNull
  public final TextView tvDescribe;

  @NonNull
  public final TextView tvImgDefault;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, which has already checked that each argument is
   * non-null.
   */
  private AddDeviceControlPointLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cdInfo, @NonNull AppCompatEditText etPointName, @NonNull ImageView ivClose,
      @NonNull ImageView ivDescribe, @NonNull ImageView ivPointImage, @NonNull ImageView ivSelect,
      @NonNull ImageView ivStart, @NonNull View line, @NonNull View line2, @NonNull View line3,
      @NonNull View line4, @NonNull ConstraintLayout root, @NonNull TextView tvConfirm,
      @NonNull TextView tvDefault, @NonNull TextView tvDescribe, @NonNull TextView tvImgDefault,
      @NonNull TextView tvInfo, @NonNull TextView tvName, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cdInfo = cdInfo;
    this.etPointName = etPointName;
    this.ivClose = ivClose;
    this.ivDescribe = ivDescribe;
    this.ivPointImage = ivPointImage;
    this.ivSelect = ivSelect;
    this.ivStart = ivStart;
    this.line = line;
    this.line2 = line2;
    this.line3 = line3;
    this.line4 = line4;
    this.root = root;
    this.tvConfirm = tvConfirm;
    this.tvDefault = tvDefault;
    this.tvDescribe = tvDescribe;
    this.tvImgDefault = tvImgDefault;
    this.tvInfo = tvInfo;
    this.tvName = tvName;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddDeviceControlPointLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddDeviceControlPointLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout's own root rather than the
    // parent. When a parent is given, it is still used to build the root's layout params.
    View root = inflater.inflate(R.layout.add_device_control_point_layout, parent, false);
    // When attachToParent is true, the parent must be non-null; with a null parent, this addView
    // call throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddDeviceControlPointLayoutBinding bind(@NonNull View rootView) {
    // Holds the id being looked up at each step. When a lookup fails, it still names the first
    // absent view, so the throw after the block can report it.
    int id;
    // Each failed lookup breaks out of this labeled block and skips the return, falling through to
    // the exception below. Only a pass that finds every view reaches the constructor.
    missingId: {
      id = R.id.cd_info;
      // The result is assigned to a CardView, so a view with this id of another type fails with
      // ClassCastException rather than with the missing-view error.
      CardView cdInfo = ViewBindings.findChildViewById(rootView, id);
      if (cdInfo == null) {
        break missingId;
      }

      id = R.id.et_point_name;
      AppCompatEditText etPointName = ViewBindings.findChildViewById(rootView, id);
      if (etPointName == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_describe;
      ImageView ivDescribe = ViewBindings.findChildViewById(rootView, id);
      if (ivDescribe == null) {
        break missingId;
      }

      id = R.id.iv_point_image;
      ImageView ivPointImage = ViewBindings.findChildViewById(rootView, id);
      if (ivPointImage == null) {
        break missingId;
      }

      id = R.id.iv_select;
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.iv_start;
      ImageView ivStart = ViewBindings.findChildViewById(rootView, id);
      if (ivStart == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.line_2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.line_3;
      View line3 = ViewBindings.findChildViewById(rootView, id);
      if (line3 == null) {
        break missingId;
      }

      id = R.id.line_4;
      View line4 = ViewBindings.findChildViewById(rootView, id);
      if (line4 == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a ConstraintLayout, before any of
      // the remaining lookups run.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_default;
      TextView tvDefault = ViewBindings.findChildViewById(rootView, id);
      if (tvDefault == null) {
        break missingId;
      }

      id = R.id.tv_describe;
      TextView tvDescribe = ViewBindings.findChildViewById(rootView, id);
      if (tvDescribe == null) {
        break missingId;
      }

      id = R.id.tv_img_default;
      TextView tvImgDefault = ViewBindings.findChildViewById(rootView, id);
      if (tvImgDefault == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new AddDeviceControlPointLayoutBinding((ConstraintLayout) rootView, cdInfo,
          etPointName, ivClose, ivDescribe, ivPointImage, ivSelect, ivStart, line, line2, line3,
          line4, root, tvConfirm, tvDefault, tvDescribe, tvImgDefault, tvInfo, tvName, tvTitle);
    }
    // Example: if every view through tv_info is found but tv_name is not, id still equals
    // R.id.tv_name here. The message then ends with the full resource name of tv_name, in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
