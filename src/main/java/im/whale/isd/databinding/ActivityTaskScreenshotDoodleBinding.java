/*
 * Wraps the view tree of the activity_task_screenshot_doodle layout, giving typed references to
 * its drawing tools, color choices, text input, finish controls and video player. Either inflate
 * overload creates the tree and passes its root to bind, which resolves each id in order and hands
 * the results to the private constructor. Every listed id is required: the first one missing ends
 * bind with a NullPointerException that names it. The root must be a ConstraintLayout because bind
 * casts it before building the binding.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

/**
 * Immutable holder: each reference is final and set once in the constructor, so each inflation of
 * the layout needs its own binding.
 */
public final class ActivityTaskScreenshotDoodleBinding implements ViewBinding {
  /**
   * Top view of the inflated layout, returned by getRoot; it is the object bind was given, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clRemark;

  @NonNull
  public final FrameLayout doodleContainer;

  @NonNull
  public final EditText etInput;

  /**
   * A ConstraintLayout Group, which sits in the view tree as a View and so is found by id like the
   * others; changing its visibility affects every view it references.
   */
  @NonNull
  public final Group gpImgEdit;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivCircle;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivPen;

  @NonNull
  public final ImageView ivRect;

  @NonNull
  public final ImageView ivRevoke;

  @NonNull
  public final ImageView ivText;

  @NonNull
  public final ImageView ivVideoInput;

  @NonNull
  public final LinearLayout llColor;

  @NonNull
  public final LinearLayout llEdit;

  @NonNull
  public final LinearLayout llFinish;

  @NonNull
  public final TextView tvBlack;

  @NonNull
  public final TextView tvBlue;

  @NonNull
  public final TextView tvFinish;

  @NonNull
  public final TextView tvGreen;

  @NonNull
  public final TextView tvMatchChecklist;

  @NonNull
  public final TextView tvPurple;

  @NonNull
  public final TextView tvRed;

  @NonNull
  public final TextView tvWhite;

  @NonNull
  public final TextView tvYellow;

  @NonNull
  public final VideoView videoView;

  /**
   * Called only from bind once every lookup has succeeded, so no field is ever null; argument
   * order must match the call at the end of bind.
   */
  private ActivityTaskScreenshotDoodleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRemark, @NonNull FrameLayout doodleContainer,
      @NonNull EditText etInput, @NonNull Group gpImgEdit, @NonNull ImageView ivArrow,
      @NonNull ImageView ivCircle, @NonNull ImageView ivClose, @NonNull ImageView ivPen,
      @NonNull ImageView ivRect, @NonNull ImageView ivRevoke, @NonNull ImageView ivText,
      @NonNull ImageView ivVideoInput, @NonNull LinearLayout llColor, @NonNull LinearLayout llEdit,
      @NonNull LinearLayout llFinish, @NonNull TextView tvBlack, @NonNull TextView tvBlue,
      @NonNull TextView tvFinish, @NonNull TextView tvGreen, @NonNull TextView tvMatchChecklist,
      @NonNull TextView tvPurple, @NonNull TextView tvRed, @NonNull TextView tvWhite,
      @NonNull TextView tvYellow, @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.clRemark = clRemark;
    this.doodleContainer = doodleContainer;
    this.etInput = etInput;
    this.gpImgEdit = gpImgEdit;
    this.ivArrow = ivArrow;
    this.ivCircle = ivCircle;
    this.ivClose = ivClose;
    this.ivPen = ivPen;
    this.ivRect = ivRect;
    this.ivRevoke = ivRevoke;
    this.ivText = ivText;
    this.ivVideoInput = ivVideoInput;
    this.llColor = llColor;
    this.llEdit = llEdit;
    this.llFinish = llFinish;
    this.tvBlack = tvBlack;
    this.tvBlue = tvBlue;
    this.tvFinish = tvFinish;
    this.tvGreen = tvGreen;
    this.tvMatchChecklist = tvMatchChecklist;
    this.tvPurple = tvPurple;
    this.tvRed = tvRed;
    this.tvWhite = tvWhite;
    this.tvYellow = tvYellow;
    this.videoView = videoView;
  }

  /**
   * Returns the ConstraintLayout that a host should set as its content or add to a container.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, leaving it to the caller to place getRoot() on
   * screen.
   */
  @NonNull
  public static ActivityTaskScreenshotDoodleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null, since the root is added through
   * parent.addView.
   */
  @NonNull
  public static ActivityTaskScreenshotDoodleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the new root as the return value, so bind always
    // receives this layout's own root and never the parent.
    View root = inflater.inflate(R.layout.activity_task_screenshot_doodle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view inflated from this layout; it throws if a required id is missing under
   * rootView or if rootView is not a ConstraintLayout.
   */
  @NonNull
  public static ActivityTaskScreenshotDoodleBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // Labeled block acting as the single failure exit: any lookup that returns null breaks out,
    // while a complete set returns from inside.
    missingId: {
      id = R.id.cl_remark;
      // findChildViewById searches the descendants of rootView; the id is recorded in id before
      // the lookup so the error path knows which one failed.
      ConstraintLayout clRemark = ViewBindings.findChildViewById(rootView, id);
      if (clRemark == null) {
        break missingId;
      }

      id = R.id.doodle_container;
      FrameLayout doodleContainer = ViewBindings.findChildViewById(rootView, id);
      if (doodleContainer == null) {
        break missingId;
      }

      id = R.id.et_input;
      EditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.gp_img_edit;
      Group gpImgEdit = ViewBindings.findChildViewById(rootView, id);
      if (gpImgEdit == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_circle;
      ImageView ivCircle = ViewBindings.findChildViewById(rootView, id);
      if (ivCircle == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_pen;
      ImageView ivPen = ViewBindings.findChildViewById(rootView, id);
      if (ivPen == null) {
        break missingId;
      }

      id = R.id.iv_rect;
      ImageView ivRect = ViewBindings.findChildViewById(rootView, id);
      if (ivRect == null) {
        break missingId;
      }

      id = R.id.iv_revoke;
      ImageView ivRevoke = ViewBindings.findChildViewById(rootView, id);
      if (ivRevoke == null) {
        break missingId;
      }

      id = R.id.iv_text;
      ImageView ivText = ViewBindings.findChildViewById(rootView, id);
      if (ivText == null) {
        break missingId;
      }

      id = R.id.iv_video_input;
      ImageView ivVideoInput = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoInput == null) {
        break missingId;
      }

      id = R.id.ll_color;
      LinearLayout llColor = ViewBindings.findChildViewById(rootView, id);
      if (llColor == null) {
        break missingId;
      }

      id = R.id.ll_edit;
      LinearLayout llEdit = ViewBindings.findChildViewById(rootView, id);
      if (llEdit == null) {
        break missingId;
      }

      id = R.id.ll_finish;
      LinearLayout llFinish = ViewBindings.findChildViewById(rootView, id);
      if (llFinish == null) {
        break missingId;
      }

      id = R.id.tv_black;
      TextView tvBlack = ViewBindings.findChildViewById(rootView, id);
      if (tvBlack == null) {
        break missingId;
      }

      id = R.id.tv_blue;
      TextView tvBlue = ViewBindings.findChildViewById(rootView, id);
      if (tvBlue == null) {
        break missingId;
      }

      id = R.id.tv_finish;
      TextView tvFinish = ViewBindings.findChildViewById(rootView, id);
      if (tvFinish == null) {
        break missingId;
      }

      id = R.id.tv_green;
      TextView tvGreen = ViewBindings.findChildViewById(rootView, id);
      if (tvGreen == null) {
        break missingId;
      }

      id = R.id.tv_match_checklist;
      TextView tvMatchChecklist = ViewBindings.findChildViewById(rootView, id);
      if (tvMatchChecklist == null) {
        break missingId;
      }

      id = R.id.tv_purple;
      TextView tvPurple = ViewBindings.findChildViewById(rootView, id);
      if (tvPurple == null) {
        break missingId;
      }

      id = R.id.tv_red;
      TextView tvRed = ViewBindings.findChildViewById(rootView, id);
      if (tvRed == null) {
        break missingId;
      }

      id = R.id.tv_white;
      TextView tvWhite = ViewBindings.findChildViewById(rootView, id);
      if (tvWhite == null) {
        break missingId;
      }

      id = R.id.tv_yellow;
      TextView tvYellow = ViewBindings.findChildViewById(rootView, id);
      if (tvYellow == null) {
        break missingId;
      }

      id = R.id.video_view;
      VideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed in is not a ConstraintLayout, even
      // when every child view was found.
      return new ActivityTaskScreenshotDoodleBinding((ConstraintLayout) rootView, clRemark,
          doodleContainer, etInput, gpImgEdit, ivArrow, ivCircle, ivClose, ivPen, ivRect, ivRevoke,
          ivText, ivVideoInput, llColor, llEdit, llFinish, tvBlack, tvBlue, tvFinish, tvGreen,
          tvMatchChecklist, tvPurple, tvRed, tvWhite, tvYellow, videoView);
    }
    // Only reached after a break, so id is the first failed lookup in checking order; if both
    // et_input and video_view were absent, et_input is reported because it is checked first.
    // getResourceName converts that numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
