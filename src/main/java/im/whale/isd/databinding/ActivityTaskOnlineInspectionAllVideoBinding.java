/*
 * Binds the views of the activity_task_online_inspection_all_video layout, whose root is a
 * ConstraintLayout, to typed final fields. The inflate overloads lead into bind, which finds 12
 * child views by id in a fixed order and passes them, with the root, to the private constructor.
 * If any lookup fails, bind throws and names the first absent id. The instance keeps those
 * references for the life of the view tree and never reassigns them.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import im.whale.isd.R;

public final class ActivityTaskOnlineInspectionAllVideoBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. bind casts the supplied root to ConstraintLayout after all
   * lookups succeed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llConfirm;

  @NonNull
  public final ConstraintLayout rlCapture;

  @NonNull
  public final ConstraintLayout rlRecord;

  /**
   * Typed as a plain ConstraintLayout, so the view under R.id.title_bar offers callers only
   * ConstraintLayout members.
   */
  @NonNull
  public final ConstraintLayout titleBar;

  @NonNull
  public final TextView tvCapture;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvRecord;

  @NonNull
  public final TextView tvSwitch;

  /**
   * Typed as a plain View, so whatever sits under R.id.v_capture binds whatever its concrete class
   * is. vRecord below works the same way.
   */
  @NonNull
  public final View vCapture;

  @NonNull
  public final View vRecord;

  @NonNull
  public final ViewPager viewPager;

  private ActivityTaskOnlineInspectionAllVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull LinearLayout llConfirm,
      @NonNull ConstraintLayout rlCapture, @NonNull ConstraintLayout rlRecord,
      @NonNull ConstraintLayout titleBar, @NonNull TextView tvCapture, @NonNull TextView tvConfirm,
      @NonNull TextView tvRecord, @NonNull TextView tvSwitch, @NonNull View vCapture,
      @NonNull View vRecord, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.llConfirm = llConfirm;
    this.rlCapture = rlCapture;
    this.rlRecord = rlRecord;
    this.titleBar = titleBar;
    this.tvCapture = tvCapture;
    this.tvConfirm = tvConfirm;
    this.tvRecord = tvRecord;
    this.tvSwitch = tvSwitch;
    this.vCapture = vCapture;
    this.vRecord = vRecord;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTaskOnlineInspectionAllVideoBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root starts without layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskOnlineInspectionAllVideoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so root is the layout's top view. The parent is passed only so the
    // inflater can build layout params from it.
    View root = inflater.inflate(R.layout.activity_task_online_inspection_all_video, parent, false);
    // A true flag with a null parent dereferences null in addView, so callers that attach must
    // pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTaskOnlineInspectionAllVideoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each id is stored before its lookup, and the block is left at the first null, so the throw
    // below names exactly that view. Only when all 12 views are found is the binding returned.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_confirm;
      LinearLayout llConfirm = ViewBindings.findChildViewById(rootView, id);
      if (llConfirm == null) {
        break missingId;
      }

      id = R.id.rl_capture;
      ConstraintLayout rlCapture = ViewBindings.findChildViewById(rootView, id);
      if (rlCapture == null) {
        break missingId;
      }

      id = R.id.rl_record;
      ConstraintLayout rlRecord = ViewBindings.findChildViewById(rootView, id);
      if (rlRecord == null) {
        break missingId;
      }

      id = R.id.title_bar;
      ConstraintLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_capture;
      TextView tvCapture = ViewBindings.findChildViewById(rootView, id);
      if (tvCapture == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_record;
      TextView tvRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvRecord == null) {
        break missingId;
      }

      id = R.id.tv_switch;
      TextView tvSwitch = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitch == null) {
        break missingId;
      }

      id = R.id.v_capture;
      View vCapture = ViewBindings.findChildViewById(rootView, id);
      if (vCapture == null) {
        break missingId;
      }

      id = R.id.v_record;
      View vRecord = ViewBindings.findChildViewById(rootView, id);
      if (vRecord == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityTaskOnlineInspectionAllVideoBinding((ConstraintLayout) rootView, ivClose,
          llConfirm, rlCapture, rlRecord, titleBar, tvCapture, tvConfirm, tvRecord, tvSwitch,
          vCapture, vRecord, viewPager);
    }
    // Resolves the id to its resource name for the message. The NullPointerException that follows
    // makes a layout lacking a required view fail at bind time rather than at the first use of a
    // field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
