/*
 * Holds typed references to the twenty-six views of the view_video_coverage_with_anim layout, so
 * callers can reach them without repeated findViewById calls. An instance comes from inflate,
 * which adds the layout into a given parent and then binds that parent, or from bind, which takes
 * an existing view tree. bind looks up every required view in a fixed order and passes them all to
 * the private constructor. The first lookup that finds nothing ends the process with a
 * NullPointerException naming that view's resource. Once built, an instance only exposes final
 * fields and getRoot, so it does not change afterwards.
 */
package im.whale.isd.videoDevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.videoDevice.R;

/**
 * Every public field is final and is set once by the constructor from a lookup that bind has
 * already checked for null, so a caller holding an instance can use any field without a null
 * check.
 */
public final class ViewVideoCoverageWithAnimBinding implements ViewBinding {
  /**
   * Either the view passed to bind or, when the binding came from inflate, the parent the layout
   * was added to; getRoot returns it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final CardView cvAiEnable;

  @NonNull
  public final CardView cvAiEventOne;

  @NonNull
  public final CardView cvAiEventTwo;

  /**
   * Eight separate image fields with ids iv_ai_enable_type_image_0 to _7; there is no array, so
   * code that walks them in order must name all eight.
   */
  @NonNull
  public final ImageView ivAiEnableTypeImage0;

  @NonNull
  public final ImageView ivAiEnableTypeImage1;

  @NonNull
  public final ImageView ivAiEnableTypeImage2;

  @NonNull
  public final ImageView ivAiEnableTypeImage3;

  @NonNull
  public final ImageView ivAiEnableTypeImage4;

  @NonNull
  public final ImageView ivAiEnableTypeImage5;

  @NonNull
  public final ImageView ivAiEnableTypeImage6;

  @NonNull
  public final ImageView ivAiEnableTypeImage7;

  @NonNull
  public final ImageView ivAiEventOneImage;

  @NonNull
  public final ImageView ivAiEventOneTypeImage;

  @NonNull
  public final ImageView ivAiEventStatus;

  @NonNull
  public final ImageView ivAiEventTwoImage;

  @NonNull
  public final ImageView ivAiEventTwoTypeImage;

  @NonNull
  public final ImageView ivAiStatus;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivVideoCoverCameraOffline;

  /**
   * Declared as plain View rather than ImageView, so only View methods are available on it without
   * a cast.
   */
  @NonNull
  public final View ivVideoCoverCameraOfflineView;

  @NonNull
  public final ImageView ivVideoCoverDefaultSnapshotImg;

  @NonNull
  public final ImageView ivVideoCoverDefaultSnapshotImgBg;

  /**
   * Typed as LinearLayout, so its lookup in bind must find a view of that class.
   */
  @NonNull
  public final LinearLayout ivVideoCoverLiveState;

  @NonNull
  public final TextView tvAiEventOneTime;

  @NonNull
  public final TextView tvAiEventTwoTime;

  /**
   * Plain View like ivVideoCoverCameraOfflineView, so any view class with this id is accepted.
   */
  @NonNull
  public final View vGreenPoint;

  /**
   * Private: only bind calls it, after every lookup has succeeded, so no argument reaches here as
   * null.
   */
  private ViewVideoCoverageWithAnimBinding(@NonNull View rootView, @NonNull CardView cvAiEnable,
      @NonNull CardView cvAiEventOne, @NonNull CardView cvAiEventTwo,
      @NonNull ImageView ivAiEnableTypeImage0, @NonNull ImageView ivAiEnableTypeImage1,
      @NonNull ImageView ivAiEnableTypeImage2, @NonNull ImageView ivAiEnableTypeImage3,
      @NonNull ImageView ivAiEnableTypeImage4, @NonNull ImageView ivAiEnableTypeImage5,
      @NonNull ImageView ivAiEnableTypeImage6, @NonNull ImageView ivAiEnableTypeImage7,
      @NonNull ImageView ivAiEventOneImage, @NonNull ImageView ivAiEventOneTypeImage,
      @NonNull ImageView ivAiEventStatus, @NonNull ImageView ivAiEventTwoImage,
      @NonNull ImageView ivAiEventTwoTypeImage, @NonNull ImageView ivAiStatus,
      @NonNull ImageView ivPlay, @NonNull ImageView ivVideoCoverCameraOffline,
      @NonNull View ivVideoCoverCameraOfflineView,
      @NonNull ImageView ivVideoCoverDefaultSnapshotImg,
      @NonNull ImageView ivVideoCoverDefaultSnapshotImgBg,
      @NonNull LinearLayout ivVideoCoverLiveState, @NonNull TextView tvAiEventOneTime,
      @NonNull TextView tvAiEventTwoTime, @NonNull View vGreenPoint) {
    this.rootView = rootView;
    this.cvAiEnable = cvAiEnable;
    this.cvAiEventOne = cvAiEventOne;
    this.cvAiEventTwo = cvAiEventTwo;
    this.ivAiEnableTypeImage0 = ivAiEnableTypeImage0;
    this.ivAiEnableTypeImage1 = ivAiEnableTypeImage1;
    this.ivAiEnableTypeImage2 = ivAiEnableTypeImage2;
    this.ivAiEnableTypeImage3 = ivAiEnableTypeImage3;
    this.ivAiEnableTypeImage4 = ivAiEnableTypeImage4;
    this.ivAiEnableTypeImage5 = ivAiEnableTypeImage5;
    this.ivAiEnableTypeImage6 = ivAiEnableTypeImage6;
    this.ivAiEnableTypeImage7 = ivAiEnableTypeImage7;
    this.ivAiEventOneImage = ivAiEventOneImage;
    this.ivAiEventOneTypeImage = ivAiEventOneTypeImage;
    this.ivAiEventStatus = ivAiEventStatus;
    this.ivAiEventTwoImage = ivAiEventTwoImage;
    this.ivAiEventTwoTypeImage = ivAiEventTwoTypeImage;
    this.ivAiStatus = ivAiStatus;
    this.ivPlay = ivPlay;
    this.ivVideoCoverCameraOffline = ivVideoCoverCameraOffline;
    this.ivVideoCoverCameraOfflineView = ivVideoCoverCameraOfflineView;
    this.ivVideoCoverDefaultSnapshotImg = ivVideoCoverDefaultSnapshotImg;
    this.ivVideoCoverDefaultSnapshotImgBg = ivVideoCoverDefaultSnapshotImgBg;
    this.ivVideoCoverLiveState = ivVideoCoverLiveState;
    this.tvAiEventOneTime = tvAiEventOneTime;
    this.tvAiEventTwoTime = tvAiEventTwoTime;
    this.vGreenPoint = vGreenPoint;
  }

  /**
   * Satisfies ViewBinding; when the binding came from inflate, this is the parent that was passed
   * in, not a newly created view.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Adds the layout's views straight into parent and then binds parent itself, so parent must be
   * non-null and getRoot on the result returns parent.
   */
  @NonNull
  public static ViewVideoCoverageWithAnimBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked by hand because the NonNull annotation does not stop a null at run time; failing
    // here means the inflater never runs without a parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument LayoutInflater.inflate attaches the inflated views to parent, so the
    // lookups in bind below find them under parent.
    inflater.inflate(R.layout.view_video_coverage_with_anim, parent);
    return bind(parent);
  }

  /**
   * Looks up each required view beneath rootView in field order and stops at the first one that is
   * missing; for example, if iv_play is absent, the seventeen lookups before it succeed and the
   * exception names iv_play's resource.
   */
  @NonNull
  public static ViewVideoCoverageWithAnimBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id of the
    // lookup that failed.
    int id;
    // Every failed lookup breaks out of this block; the code after it is reached only through a
    // break, because the last statement inside returns.
    missingId: {
      // Each step stores its id before the lookup, which is what lets the error message below name
      // the right view.
      id = R.id.cv_ai_enable;
      // ViewBindings.findChildViewById returns null rather than throwing when nothing matches, and
      // the null check turns that into a break.
      CardView cvAiEnable = ViewBindings.findChildViewById(rootView, id);
      if (cvAiEnable == null) {
        break missingId;
      }

      id = R.id.cv_ai_event_one;
      CardView cvAiEventOne = ViewBindings.findChildViewById(rootView, id);
      if (cvAiEventOne == null) {
        break missingId;
      }

      id = R.id.cv_ai_event_two;
      CardView cvAiEventTwo = ViewBindings.findChildViewById(rootView, id);
      if (cvAiEventTwo == null) {
        break missingId;
      }

      id = R.id.iv_ai_enable_type_image_0;
      ImageView ivAiEnableTypeImage0 = ViewBindings.findChildViewById(rootView, id);
      if (ivAiEnableTypeImage0 == null) {
        break missingId;
      }

      id = R.id.iv_ai_enable_type_image_1;
      ImageView ivAiEnableTypeImage1 = ViewBindings.findChildViewById(rootView, id);
      if (ivAiEnableTypeImage1 == null) {
        break missingId;
      }

      id = R.id.iv_ai_enable_type_image_2;
      ImageView ivAiEnableTypeImage2 = ViewBindings.findChildViewById(rootView, id);
      if (ivAiEnableTypeImage2 == null) {
        break missingId;
      }

      id = R.id.iv_ai_enable_type_image_3;
      ImageView ivAiEnableTypeImage3 = ViewBindings.findChildViewById(rootView, id);
      if (ivAiEnableTypeImage3 == null) {
        break missingId;
      }

      id = R.id.iv_ai_enable_type_image_4;
      ImageView ivAiEnableTypeImage4 = ViewBindings.findChildViewById(rootView, id);
      if (ivAiEnableTypeImage4 == null) {
        break missingId;
      }

      id = R.id.iv_ai_enable_type_image_5;
      ImageView ivAiEnableTypeImage5 = ViewBindings.findChildViewById(rootView, id);
      if (ivAiEnableTypeImage5 == null) {
        break missingId;
      }

      id = R.id.iv_ai_enable_type_image_6;
      ImageView ivAiEnableTypeImage6 = ViewBindings.findChildViewById(rootView, id);
      if (ivAiEnableTypeImage6 == null) {
        break missingId;
      }

      id = R.id.iv_ai_enable_type_image_7;
      ImageView ivAiEnableTypeImage7 = ViewBindings.findChildViewById(rootView, id);
      if (ivAiEnableTypeImage7 == null) {
        break missingId;
      }

      id = R.id.iv_ai_event_one_image;
      ImageView ivAiEventOneImage = ViewBindings.findChildViewById(rootView, id);
      if (ivAiEventOneImage == null) {
        break missingId;
      }

      id = R.id.iv_ai_event_one_type_image;
      ImageView ivAiEventOneTypeImage = ViewBindings.findChildViewById(rootView, id);
      if (ivAiEventOneTypeImage == null) {
        break missingId;
      }

      id = R.id.iv_ai_event_status;
      ImageView ivAiEventStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivAiEventStatus == null) {
        break missingId;
      }

      id = R.id.iv_ai_event_two_image;
      ImageView ivAiEventTwoImage = ViewBindings.findChildViewById(rootView, id);
      if (ivAiEventTwoImage == null) {
        break missingId;
      }

      id = R.id.iv_ai_event_two_type_image;
      ImageView ivAiEventTwoTypeImage = ViewBindings.findChildViewById(rootView, id);
      if (ivAiEventTwoTypeImage == null) {
        break missingId;
      }

      id = R.id.iv_ai_status;
      ImageView ivAiStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivAiStatus == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.iv_video_cover_camera_offline;
      ImageView ivVideoCoverCameraOffline = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoCoverCameraOffline == null) {
        break missingId;
      }

      id = R.id.iv_video_cover_camera_offline_view;
      // Looked up as a plain View, so any view class with this id passes.
      View ivVideoCoverCameraOfflineView = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoCoverCameraOfflineView == null) {
        break missingId;
      }

      id = R.id.iv_video_cover_default_snapshot_img;
      ImageView ivVideoCoverDefaultSnapshotImg = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoCoverDefaultSnapshotImg == null) {
        break missingId;
      }

      id = R.id.iv_video_cover_default_snapshot_img_bg;
      ImageView ivVideoCoverDefaultSnapshotImgBg = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoCoverDefaultSnapshotImgBg == null) {
        break missingId;
      }

      id = R.id.iv_video_cover_live_state;
      // The generic result is cast to LinearLayout on assignment, so a view of another class with
      // this id fails with a ClassCastException rather than the missing-id error.
      LinearLayout ivVideoCoverLiveState = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoCoverLiveState == null) {
        break missingId;
      }

      id = R.id.tv_ai_event_one_time;
      TextView tvAiEventOneTime = ViewBindings.findChildViewById(rootView, id);
      if (tvAiEventOneTime == null) {
        break missingId;
      }

      id = R.id.tv_ai_event_two_time;
      TextView tvAiEventTwoTime = ViewBindings.findChildViewById(rootView, id);
      if (tvAiEventTwoTime == null) {
        break missingId;
      }

      id = R.id.v_green_point;
      View vGreenPoint = ViewBindings.findChildViewById(rootView, id);
      if (vGreenPoint == null) {
        break missingId;
      }

      // Reached only when all twenty-six lookups returned non-null views.
      return new ViewVideoCoverageWithAnimBinding(rootView, cvAiEnable, cvAiEventOne, cvAiEventTwo,
          ivAiEnableTypeImage0, ivAiEnableTypeImage1, ivAiEnableTypeImage2, ivAiEnableTypeImage3,
          ivAiEnableTypeImage4, ivAiEnableTypeImage5, ivAiEnableTypeImage6, ivAiEnableTypeImage7,
          ivAiEventOneImage, ivAiEventOneTypeImage, ivAiEventStatus, ivAiEventTwoImage,
          ivAiEventTwoTypeImage, ivAiStatus, ivPlay, ivVideoCoverCameraOffline,
          ivVideoCoverCameraOfflineView, ivVideoCoverDefaultSnapshotImg,
          ivVideoCoverDefaultSnapshotImgBg, ivVideoCoverLiveState, tvAiEventOneTime, tvAiEventTwoTime,
          vGreenPoint);
    }
    // Turns the failing id into its full resource name, in the package:type/entry form, for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException, so callers that catch layout
    // mismatches must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
