/*
 * Inflates or binds the activity_immersion_task layout and holds a typed, final reference to each
 * view with an id that the screen code reads. Both inflate overloads build the view tree and pass
 * its root to bind, which looks up every required child by id in a fixed order. bind either builds
 * a binding holding all of them or throws, naming the first id it could not find. No binding can
 * exist with some views missing, so callers never need null checks on the public fields.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.camera.view.PreviewView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.lzyzsd.circleprogress.DonutProgress;

import im.whale.isd.R;
import im.whale.isd.common.widget.capture.CaptureButton;
import im.whale.isd.common.widget.capture.FocusImageView;
import im.whale.isd.task.immersive.ui.widget.NoTextPieChart;

import net.center.blurview.ShapeBlurView;

/**
 * Implementing ViewBinding lets code that only knows the interface still reach the layout root
 * through getRoot, for example to hand it to setContentView.
 */
public final class ActivityImmersionTaskBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. It is the view passed to bind, cast to
   * ConstraintLayout there, so the layout's top element must be a ConstraintLayout or bind fails
   * with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field from here down is final and non-null once the constructor runs, because
   * bind returns before construction if any lookup comes back null.
   */
  @NonNull
  public final CardView addNewGroupCv;

  @NonNull
  public final ImageView addNewGroupIv;

  @NonNull
  public final TextView addNewGroupTv;

  /**
   * Typed as ShapeBlurView from the net.center.blurview library, so its methods can be called
   * without a cast.
   */
  @NonNull
  public final ShapeBlurView blurView;

  @NonNull
  public final ConstraintLayout bottomBtnCl;

  @NonNull
  public final ConstraintLayout bottomBtnCommonCl;

  /**
   * Typed as the project's own CaptureButton widget rather than a plain View, so its
   * widget-specific API is reachable directly.
   */
  @NonNull
  public final CaptureButton captureBtn;

  @NonNull
  public final TextView connectionNumTv;

  @NonNull
  public final ConstraintLayout contentEtCl;

  @NonNull
  public final ImageView deleteFileIv;

  /**
   * A DonutProgress from the circleprogress library; callers set its progress through that
   * library's API.
   */
  @NonNull
  public final DonutProgress donutProgress;

  @NonNull
  public final FrameLayout doodleContainer;

  @NonNull
  public final ImageView editPenArrowIv;

  @NonNull
  public final ImageView editPenCircleIv;

  @NonNull
  public final ImageView editPenPenIv;

  @NonNull
  public final ImageView editPenRectIv;

  @NonNull
  public final ImageView editRevokeIv;

  /**
   * A RecyclerView shows nothing until the caller gives it a layout manager and an adapter; this
   * binding sets neither.
   */
  @NonNull
  public final RecyclerView exhibitAreaRv;

  @NonNull
  public final ImageView exitImmersionTaskIv;

  /**
   * Typed as the project's FocusImageView widget, found under the same root as previewView.
   */
  @NonNull
  public final FocusImageView focusView;

  @NonNull
  public final ConstraintLayout imageAreaInflateRange;

  @NonNull
  public final ConstraintLayout imageEditBtnCl;

  @NonNull
  public final CardView imgEmptyCv;

  @NonNull
  public final ImageView immersionCompleteIv;

  @NonNull
  public final CardView immersionFinishCv;

  @NonNull
  public final TextView immersionFinishTv;

  @NonNull
  public final LinearLayout immersionStateLl;

  /**
   * Typed as the project's NoTextPieChart, so its chart-specific calls need no cast.
   */
  @NonNull
  public final NoTextPieChart immersionStatePieChart;

  @NonNull
  public final ConstraintLayout matchingCl;

  @NonNull
  public final TextView matchingProgressTv;

  @NonNull
  public final ImageView matchingQuitBtn;

  @NonNull
  public final TextView matchingTv;

  @NonNull
  public final FrameLayout previewLayout;

  @NonNull
  public final ConstraintLayout previewVideoCl;

  /**
   * A CameraX PreviewView; a Preview use case shows frames here only after the caller hands it
   * this view's surface provider.
   */
  @NonNull
  public final PreviewView previewView;

  /**
   * AppCompatEditText, so text is read through getText, which returns an Editable that may be
   * empty but is read here like any EditText.
   */
  @NonNull
  public final AppCompatEditText remarkInputEditTxt;

  @NonNull
  public final ImageView returnTakePhotoIv;

  @NonNull
  public final ConstraintLayout softKeyboardMask;

  @NonNull
  public final CardView stopVoiceToTxtCv;

  @NonNull
  public final ConstraintLayout switchMask;

  @NonNull
  public final ConstraintLayout takePictureVideoCl;

  /**
   * A platform VideoView; nothing plays until the caller sets a source and starts it.
   */
  @NonNull
  public final VideoView videoView;

  @NonNull
  public final ImageView voiceGifIv;

  @NonNull
  public final CardView voiceToTxtCv;

  @NonNull
  public final TextView voiceTv;

  /**
   * Private, so instances come only from bind. Several parameters share a type (many ImageView,
   * ConstraintLayout, TextView and CardView), so swapping two of them in the call in bind would
   * still compile but wire the wrong view to a field. The argument order there must match this
   * list exactly.
   */
  private ActivityImmersionTaskBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView addNewGroupCv, @NonNull ImageView addNewGroupIv,
      @NonNull TextView addNewGroupTv, @NonNull ShapeBlurView blurView,
      @NonNull ConstraintLayout bottomBtnCl, @NonNull ConstraintLayout bottomBtnCommonCl,
      @NonNull CaptureButton captureBtn, @NonNull TextView connectionNumTv,
      @NonNull ConstraintLayout contentEtCl, @NonNull ImageView deleteFileIv,
      @NonNull DonutProgress donutProgress, @NonNull FrameLayout doodleContainer,
      @NonNull ImageView editPenArrowIv, @NonNull ImageView editPenCircleIv,
      @NonNull ImageView editPenPenIv, @NonNull ImageView editPenRectIv,
      @NonNull ImageView editRevokeIv, @NonNull RecyclerView exhibitAreaRv,
      @NonNull ImageView exitImmersionTaskIv, @NonNull FocusImageView focusView,
      @NonNull ConstraintLayout imageAreaInflateRange, @NonNull ConstraintLayout imageEditBtnCl,
      @NonNull CardView imgEmptyCv, @NonNull ImageView immersionCompleteIv,
      @NonNull CardView immersionFinishCv, @NonNull TextView immersionFinishTv,
      @NonNull LinearLayout immersionStateLl, @NonNull NoTextPieChart immersionStatePieChart,
      @NonNull ConstraintLayout matchingCl, @NonNull TextView matchingProgressTv,
      @NonNull ImageView matchingQuitBtn, @NonNull TextView matchingTv,
      @NonNull FrameLayout previewLayout, @NonNull ConstraintLayout previewVideoCl,
      @NonNull PreviewView previewView, @NonNull AppCompatEditText remarkInputEditTxt,
      @NonNull ImageView returnTakePhotoIv, @NonNull ConstraintLayout softKeyboardMask,
      @NonNull CardView stopVoiceToTxtCv, @NonNull ConstraintLayout switchMask,
      @NonNull ConstraintLayout takePictureVideoCl, @NonNull VideoView videoView,
      @NonNull ImageView voiceGifIv, @NonNull CardView voiceToTxtCv, @NonNull TextView voiceTv) {
    // Plain assignments only; the constructor repeats none of the null checks bind already made.
    this.rootView = rootView;
    this.addNewGroupCv = addNewGroupCv;
    this.addNewGroupIv = addNewGroupIv;
    this.addNewGroupTv = addNewGroupTv;
    this.blurView = blurView;
    this.bottomBtnCl = bottomBtnCl;
    this.bottomBtnCommonCl = bottomBtnCommonCl;
    this.captureBtn = captureBtn;
    this.connectionNumTv = connectionNumTv;
    this.contentEtCl = contentEtCl;
    this.deleteFileIv = deleteFileIv;
    this.donutProgress = donutProgress;
    this.doodleContainer = doodleContainer;
    this.editPenArrowIv = editPenArrowIv;
    this.editPenCircleIv = editPenCircleIv;
    this.editPenPenIv = editPenPenIv;
    this.editPenRectIv = editPenRectIv;
    this.editRevokeIv = editRevokeIv;
    this.exhibitAreaRv = exhibitAreaRv;
    this.exitImmersionTaskIv = exitImmersionTaskIv;
    this.focusView = focusView;
    this.imageAreaInflateRange = imageAreaInflateRange;
    this.imageEditBtnCl = imageEditBtnCl;
    this.imgEmptyCv = imgEmptyCv;
    this.immersionCompleteIv = immersionCompleteIv;
    this.immersionFinishCv = immersionFinishCv;
    this.immersionFinishTv = immersionFinishTv;
    this.immersionStateLl = immersionStateLl;
    this.immersionStatePieChart = immersionStatePieChart;
    this.matchingCl = matchingCl;
    this.matchingProgressTv = matchingProgressTv;
    this.matchingQuitBtn = matchingQuitBtn;
    this.matchingTv = matchingTv;
    this.previewLayout = previewLayout;
    this.previewVideoCl = previewVideoCl;
    this.previewView = previewView;
    this.remarkInputEditTxt = remarkInputEditTxt;
    this.returnTakePhotoIv = returnTakePhotoIv;
    this.softKeyboardMask = softKeyboardMask;
    this.stopVoiceToTxtCv = stopVoiceToTxtCv;
    this.switchMask = switchMask;
    this.takePictureVideoCl = takePictureVideoCl;
    this.videoView = videoView;
    this.voiceGifIv = voiceGifIv;
    this.voiceToTxtCv = voiceToTxtCv;
    this.voiceTv = voiceTv;
  }

  /**
   * Returns the exact view given to bind. After the one-argument inflate it has no parent yet, so
   * the caller must attach it, for example through setContentView.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form for an activity, which supplies no parent when it inflates its content view.
   */
  @NonNull
  public static ActivityImmersionTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no ViewGroup to build LayoutParams from, so layout_*
    // attributes on the root element are ignored until the view is attached somewhere.
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; otherwise addView below throws a
   * NullPointerException.
   */
  @NonNull
  public static ActivityImmersionTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, even when attachToParent is true. The inflater
    // then returns the layout's own root rather than parent, which is what bind needs. A non-null
    // parent still supplies LayoutParams for that root.
    View root = inflater.inflate(R.layout.activity_immersion_task, parent, false);
    // The root is added by hand only after inflation, so it ends up as the last child of parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // The same lookup path serves views inflated here and views inflated elsewhere.
    return bind(root);
  }

  /**
   * ViewBindings.findChildViewById searches the descendants of rootView by id, not rootView
   * itself. So the root's own id never satisfies a lookup, and a rootView that is not a ViewGroup
   * makes the first lookup fail. Works on a root inflated by any means, provided it came from this
   * layout.
   */
  @NonNull
  public static ActivityImmersionTaskBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Labeled block: each failed lookup breaks out with id holding the id that failed. The success
    // path returns from inside the block, so the code after it runs only on failure.
    missingId: {
      // id is assigned before each lookup so the value seen after a break is exactly the one that
      // failed. Ids are tried in this order, and only the first missing one is reported. If
      // capture_btn and voice_tv were both absent, the message would name capture_btn alone.
      id = R.id.add_new_group_cv;
      // The generic result is cast to the declared type at this assignment. A view with the right
      // id but the wrong class throws ClassCastException here, not the missing-view message below.
      CardView addNewGroupCv = ViewBindings.findChildViewById(rootView, id);
      if (addNewGroupCv == null) {
        break missingId;
      }

      id = R.id.add_new_group_iv;
      ImageView addNewGroupIv = ViewBindings.findChildViewById(rootView, id);
      if (addNewGroupIv == null) {
        break missingId;
      }

      id = R.id.add_new_group_tv;
      TextView addNewGroupTv = ViewBindings.findChildViewById(rootView, id);
      if (addNewGroupTv == null) {
        break missingId;
      }

      // For example, if the three add_new_group views are found but blur_view is not, the break
      // leaves id equal to R.id.blur_view, and the thrown message names that resource.
      id = R.id.blur_view;
      ShapeBlurView blurView = ViewBindings.findChildViewById(rootView, id);
      if (blurView == null) {
        break missingId;
      }

      id = R.id.bottom_btn_cl;
      ConstraintLayout bottomBtnCl = ViewBindings.findChildViewById(rootView, id);
      if (bottomBtnCl == null) {
        break missingId;
      }

      id = R.id.bottom_btn_common_cl;
      ConstraintLayout bottomBtnCommonCl = ViewBindings.findChildViewById(rootView, id);
      if (bottomBtnCommonCl == null) {
        break missingId;
      }

      // Each lookup is a separate tree search from rootView, so the cost grows with the number of
      // ids times the size of the tree; bind is meant to run once per inflated root.
      id = R.id.capture_btn;
      CaptureButton captureBtn = ViewBindings.findChildViewById(rootView, id);
      if (captureBtn == null) {
        break missingId;
      }

      id = R.id.connection_num_tv;
      TextView connectionNumTv = ViewBindings.findChildViewById(rootView, id);
      if (connectionNumTv == null) {
        break missingId;
      }

      id = R.id.content_et_cl;
      ConstraintLayout contentEtCl = ViewBindings.findChildViewById(rootView, id);
      if (contentEtCl == null) {
        break missingId;
      }

      id = R.id.delete_file_iv;
      ImageView deleteFileIv = ViewBindings.findChildViewById(rootView, id);
      if (deleteFileIv == null) {
        break missingId;
      }

      id = R.id.donut_progress;
      DonutProgress donutProgress = ViewBindings.findChildViewById(rootView, id);
      if (donutProgress == null) {
        break missingId;
      }

      id = R.id.doodle_container;
      FrameLayout doodleContainer = ViewBindings.findChildViewById(rootView, id);
      if (doodleContainer == null) {
        break missingId;
      }

      id = R.id.edit_pen_arrow_iv;
      ImageView editPenArrowIv = ViewBindings.findChildViewById(rootView, id);
      if (editPenArrowIv == null) {
        break missingId;
      }

      id = R.id.edit_pen_circle_iv;
      ImageView editPenCircleIv = ViewBindings.findChildViewById(rootView, id);
      if (editPenCircleIv == null) {
        break missingId;
      }

      id = R.id.edit_pen_pen_iv;
      ImageView editPenPenIv = ViewBindings.findChildViewById(rootView, id);
      if (editPenPenIv == null) {
        break missingId;
      }

      id = R.id.edit_pen_rect_iv;
      ImageView editPenRectIv = ViewBindings.findChildViewById(rootView, id);
      if (editPenRectIv == null) {
        break missingId;
      }

      id = R.id.edit_revoke_iv;
      ImageView editRevokeIv = ViewBindings.findChildViewById(rootView, id);
      if (editRevokeIv == null) {
        break missingId;
      }

      id = R.id.exhibit_area_rv;
      RecyclerView exhibitAreaRv = ViewBindings.findChildViewById(rootView, id);
      if (exhibitAreaRv == null) {
        break missingId;
      }

      id = R.id.exit_immersion_task_iv;
      ImageView exitImmersionTaskIv = ViewBindings.findChildViewById(rootView, id);
      if (exitImmersionTaskIv == null) {
        break missingId;
      }

      id = R.id.focus_view;
      // findChildViewById returns the first match its search reaches. If an id appears more than
      // once below rootView, which view is bound depends on the tree's child order, not on this
      // code.
      FocusImageView focusView = ViewBindings.findChildViewById(rootView, id);
      if (focusView == null) {
        break missingId;
      }

      id = R.id.image_area_inflate_range;
      ConstraintLayout imageAreaInflateRange = ViewBindings.findChildViewById(rootView, id);
      if (imageAreaInflateRange == null) {
        break missingId;
      }

      id = R.id.image_edit_btn_cl;
      ConstraintLayout imageEditBtnCl = ViewBindings.findChildViewById(rootView, id);
      if (imageEditBtnCl == null) {
        break missingId;
      }

      id = R.id.img_empty_cv;
      CardView imgEmptyCv = ViewBindings.findChildViewById(rootView, id);
      if (imgEmptyCv == null) {
        break missingId;
      }

      id = R.id.immersion_complete_iv;
      ImageView immersionCompleteIv = ViewBindings.findChildViewById(rootView, id);
      if (immersionCompleteIv == null) {
        break missingId;
      }

      id = R.id.immersion_finish_cv;
      CardView immersionFinishCv = ViewBindings.findChildViewById(rootView, id);
      if (immersionFinishCv == null) {
        break missingId;
      }

      id = R.id.immersion_finish_tv;
      TextView immersionFinishTv = ViewBindings.findChildViewById(rootView, id);
      if (immersionFinishTv == null) {
        break missingId;
      }

      id = R.id.immersion_state_ll;
      LinearLayout immersionStateLl = ViewBindings.findChildViewById(rootView, id);
      if (immersionStateLl == null) {
        break missingId;
      }

      id = R.id.immersion_state_pie_chart;
      // A custom view type like this one must be the class the layout actually inflates for this
      // id, or the cast at this assignment fails.
      NoTextPieChart immersionStatePieChart = ViewBindings.findChildViewById(rootView, id);
      if (immersionStatePieChart == null) {
        break missingId;
      }

      id = R.id.matching_cl;
      ConstraintLayout matchingCl = ViewBindings.findChildViewById(rootView, id);
      if (matchingCl == null) {
        break missingId;
      }

      id = R.id.matching_progress_tv;
      TextView matchingProgressTv = ViewBindings.findChildViewById(rootView, id);
      if (matchingProgressTv == null) {
        break missingId;
      }

      id = R.id.matching_quit_btn;
      ImageView matchingQuitBtn = ViewBindings.findChildViewById(rootView, id);
      if (matchingQuitBtn == null) {
        break missingId;
      }

      id = R.id.matching_tv;
      TextView matchingTv = ViewBindings.findChildViewById(rootView, id);
      if (matchingTv == null) {
        break missingId;
      }

      id = R.id.preview_layout;
      FrameLayout previewLayout = ViewBindings.findChildViewById(rootView, id);
      if (previewLayout == null) {
        break missingId;
      }

      id = R.id.preview_video_cl;
      ConstraintLayout previewVideoCl = ViewBindings.findChildViewById(rootView, id);
      if (previewVideoCl == null) {
        break missingId;
      }

      id = R.id.preview_view;
      // Binding the PreviewView needs no camera access; the camera is attached later by the
      // caller.
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.remark_input_edit_txt;
      AppCompatEditText remarkInputEditTxt = ViewBindings.findChildViewById(rootView, id);
      if (remarkInputEditTxt == null) {
        break missingId;
      }

      id = R.id.return_take_photo_iv;
      ImageView returnTakePhotoIv = ViewBindings.findChildViewById(rootView, id);
      if (returnTakePhotoIv == null) {
        break missingId;
      }

      id = R.id.soft_keyboard_mask;
      ConstraintLayout softKeyboardMask = ViewBindings.findChildViewById(rootView, id);
      if (softKeyboardMask == null) {
        break missingId;
      }

      id = R.id.stop_voice_to_txt_cv;
      CardView stopVoiceToTxtCv = ViewBindings.findChildViewById(rootView, id);
      if (stopVoiceToTxtCv == null) {
        break missingId;
      }

      id = R.id.switch_mask;
      ConstraintLayout switchMask = ViewBindings.findChildViewById(rootView, id);
      if (switchMask == null) {
        break missingId;
      }

      id = R.id.take_picture_video_cl;
      ConstraintLayout takePictureVideoCl = ViewBindings.findChildViewById(rootView, id);
      if (takePictureVideoCl == null) {
        break missingId;
      }

      id = R.id.video_view;
      // Nothing is played or prepared here; the VideoView is only looked up.
      VideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      id = R.id.voice_gif_iv;
      ImageView voiceGifIv = ViewBindings.findChildViewById(rootView, id);
      if (voiceGifIv == null) {
        break missingId;
      }

      id = R.id.voice_to_txt_cv;
      CardView voiceToTxtCv = ViewBindings.findChildViewById(rootView, id);
      if (voiceToTxtCv == null) {
        break missingId;
      }

      // Last required id. Reaching the return below means every one of the lookups above found a
      // view of the declared type.
      id = R.id.voice_tv;
      TextView voiceTv = ViewBindings.findChildViewById(rootView, id);
      if (voiceTv == null) {
        break missingId;
      }

      // The root cast happens only after all child lookups succeed. A root that is not a
      // ConstraintLayout therefore fails here with ClassCastException, even when every child
      // exists.
      return new ActivityImmersionTaskBinding((ConstraintLayout) rootView, addNewGroupCv,
          addNewGroupIv, addNewGroupTv, blurView, bottomBtnCl, bottomBtnCommonCl, captureBtn,
          connectionNumTv, contentEtCl, deleteFileIv, donutProgress, doodleContainer, editPenArrowIv,
          editPenCircleIv, editPenPenIv, editPenRectIv, editRevokeIv, exhibitAreaRv,
          exitImmersionTaskIv, focusView, imageAreaInflateRange, imageEditBtnCl, imgEmptyCv,
          immersionCompleteIv, immersionFinishCv, immersionFinishTv, immersionStateLl,
          immersionStatePieChart, matchingCl, matchingProgressTv, matchingQuitBtn, matchingTv,
          previewLayout, previewVideoCl, previewView, remarkInputEditTxt, returnTakePhotoIv,
          softKeyboardMask, stopVoiceToTxtCv, switchMask, takePictureVideoCl, videoView,
          voiceGifIv, voiceToTxtCv, voiceTv);
    }
    // Runs only after a break. getResourceName turns the int id into its full package:type/entry
    // form, so the message names the layout id instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind and inflate never receive a partly
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
