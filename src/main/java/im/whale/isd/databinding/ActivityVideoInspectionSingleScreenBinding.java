/*
 * Binds the views of the activity_video_inspection_single_screen layout to typed final fields, so
 * callers can reach each widget without their own findViewById calls. Creation runs one way:
 * either inflate overload builds the root view from the layout resource and hands it to bind. bind
 * looks up every required child by id, then calls the private constructor that stores them.
 * Lookups stop at the first absent id and throw, so an instance exists only when every child was
 * found with a compatible type, and no field is null after construction. The root is kept
 * privately and exposed only through getRoot.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;
import im.whale.isd.task.widget.AutoHeightViewPager;
import im.whale.isd.videoDevice.widget.CircleButton;

public final class ActivityVideoInspectionSingleScreenBinding implements ViewBinding {
  /**
   * Root of the inflated layout; bind casts the view it receives to ConstraintLayout, so a layout
   * whose top element is another type fails there, not at a later field access.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clContent;

  /**
   * Typed as LinearLayout even though its neighbours with the cl prefix are ConstraintLayout; the
   * field type follows the layout element, not the name.
   */
  @NonNull
  public final LinearLayout clContentEmpty;

  @NonNull
  public final ConstraintLayout clFocal;

  @NonNull
  public final ConstraintLayout clMedia;

  @NonNull
  public final LinearLayout clRecord;

  @NonNull
  public final ConstraintLayout clZoom;

  /**
   * One of two FragmentContainerView fields, with preContent; the binding only holds the container
   * views and does not add or manage any fragment in them.
   */
  @NonNull
  public final FragmentContainerView content;

  @NonNull
  public final ImageView deviceCenter;

  /**
   * Uses the project's own CircleButton type, so the device_control element must be assignable to
   * that class or the typed lookup in bind fails with ClassCastException.
   */
  @NonNull
  public final CircleButton deviceControl;

  @NonNull
  public final ImageView imgAiAbilityStarted;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBigScreen;

  @NonNull
  public final ImageView ivFocalDown;

  @NonNull
  public final ImageView ivFocalUp;

  @NonNull
  public final ImageView ivPtc;

  @NonNull
  public final ImageView ivTalk;

  @NonNull
  public final ImageView ivTransport;

  @NonNull
  public final ImageView ivZoomDown;

  @NonNull
  public final ImageView ivZoomUp;

  @NonNull
  public final LinearLayout llCameraReverse;

  @NonNull
  public final LinearLayout llCameraUpright;

  @NonNull
  public final LinearLayout llScreenRotation;

  @NonNull
  public final FragmentContainerView preContent;

  @NonNull
  public final RelativeLayout rlBigScreen;

  @NonNull
  public final RelativeLayout rlTransport;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ConstraintLayout titleBar;

  @NonNull
  public final TextView tvAiAbilityStarted;

  /**
   * tvControl, tvDownload, tvRecorded, tvScreenshot and tvTalk are LinearLayout containers despite
   * the tv prefix; LinearLayout has no setText, so these fields cannot take text directly.
   */
  @NonNull
  public final LinearLayout tvControl;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final LinearLayout tvDownload;

  @NonNull
  public final TextView tvFocal;

  @NonNull
  public final LinearLayout tvRecorded;

  @NonNull
  public final LinearLayout tvScreenshot;

  @NonNull
  public final TextView tvShopName;

  @NonNull
  public final LinearLayout tvTalk;

  @NonNull
  public final TextView tvTitleCamera;

  @NonNull
  public final TextView tvTitleDirection;

  @NonNull
  public final TextView tvTransferNum;

  @NonNull
  public final TextView tvZoom;

  @NonNull
  public final View vBigScreen;

  /**
   * The four mask fields are plain View, so bind accepts any view class for v_mask_1 to v_mask_4.
   */
  @NonNull
  public final View vMask1;

  @NonNull
  public final View vMask2;

  @NonNull
  public final View vMask3;

  @NonNull
  public final View vMask4;

  /**
   * AutoHeightViewPager is a project widget; bind requires the view_pager element to be assignable
   * to it.
   */
  @NonNull
  public final AutoHeightViewPager viewPager;

  /**
   * Private, so bind is the only way to get an instance, and it calls this only after every lookup
   * succeeded. Many neighbouring parameters share a type, such as the run of ImageView arguments,
   * so swapping two arguments in the call from bind would still compile but wire the wrong views.
   */
  private ActivityVideoInspectionSingleScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull LinearLayout clContentEmpty,
      @NonNull ConstraintLayout clFocal, @NonNull ConstraintLayout clMedia,
      @NonNull LinearLayout clRecord, @NonNull ConstraintLayout clZoom,
      @NonNull FragmentContainerView content, @NonNull ImageView deviceCenter,
      @NonNull CircleButton deviceControl, @NonNull ImageView imgAiAbilityStarted,
      @NonNull ImageView ivBack, @NonNull ImageView ivBigScreen, @NonNull ImageView ivFocalDown,
      @NonNull ImageView ivFocalUp, @NonNull ImageView ivPtc, @NonNull ImageView ivTalk,
      @NonNull ImageView ivTransport, @NonNull ImageView ivZoomDown, @NonNull ImageView ivZoomUp,
      @NonNull LinearLayout llCameraReverse, @NonNull LinearLayout llCameraUpright,
      @NonNull LinearLayout llScreenRotation, @NonNull FragmentContainerView preContent,
      @NonNull RelativeLayout rlBigScreen, @NonNull RelativeLayout rlTransport,
      @NonNull ScrollView scrollView, @NonNull ConstraintLayout titleBar,
      @NonNull TextView tvAiAbilityStarted, @NonNull LinearLayout tvControl,
      @NonNull TextView tvDeviceName, @NonNull LinearLayout tvDownload, @NonNull TextView tvFocal,
      @NonNull LinearLayout tvRecorded, @NonNull LinearLayout tvScreenshot,
      @NonNull TextView tvShopName, @NonNull LinearLayout tvTalk, @NonNull TextView tvTitleCamera,
      @NonNull TextView tvTitleDirection, @NonNull TextView tvTransferNum,
      @NonNull TextView tvZoom, @NonNull View vBigScreen, @NonNull View vMask1,
      @NonNull View vMask2, @NonNull View vMask3, @NonNull View vMask4,
      @NonNull AutoHeightViewPager viewPager) {
    // Plain assignments with no checks or copies; each field refers to the very view in the
    // inflated hierarchy, so changes made through a field appear on screen directly.
    this.rootView = rootView;
    this.clContent = clContent;
    this.clContentEmpty = clContentEmpty;
    this.clFocal = clFocal;
    this.clMedia = clMedia;
    this.clRecord = clRecord;
    this.clZoom = clZoom;
    this.content = content;
    this.deviceCenter = deviceCenter;
    this.deviceControl = deviceControl;
    this.imgAiAbilityStarted = imgAiAbilityStarted;
    this.ivBack = ivBack;
    this.ivBigScreen = ivBigScreen;
    this.ivFocalDown = ivFocalDown;
    this.ivFocalUp = ivFocalUp;
    this.ivPtc = ivPtc;
    this.ivTalk = ivTalk;
    this.ivTransport = ivTransport;
    this.ivZoomDown = ivZoomDown;
    this.ivZoomUp = ivZoomUp;
    this.llCameraReverse = llCameraReverse;
    this.llCameraUpright = llCameraUpright;
    this.llScreenRotation = llScreenRotation;
    this.preContent = preContent;
    this.rlBigScreen = rlBigScreen;
    this.rlTransport = rlTransport;
    this.scrollView = scrollView;
    this.titleBar = titleBar;
    this.tvAiAbilityStarted = tvAiAbilityStarted;
    this.tvControl = tvControl;
    this.tvDeviceName = tvDeviceName;
    this.tvDownload = tvDownload;
    this.tvFocal = tvFocal;
    this.tvRecorded = tvRecorded;
    this.tvScreenshot = tvScreenshot;
    this.tvShopName = tvShopName;
    this.tvTalk = tvTalk;
    this.tvTitleCamera = tvTitleCamera;
    this.tvTitleDirection = tvTitleDirection;
    this.tvTransferNum = tvTransferNum;
    this.tvZoom = tvZoom;
    this.vBigScreen = vBigScreen;
    this.vMask1 = vMask1;
    this.vMask2 = vMask2;
    this.vMask3 = vMask3;
    this.vMask4 = vMask4;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Satisfies ViewBinding with the narrower ConstraintLayout return type; this is the same
    // object that was passed to bind.
    return rootView;
  }

  @NonNull
  public static ActivityVideoInspectionSingleScreenBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout_* attributes on the root element are not turned into
    // LayoutParams, since there is no container to generate them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoInspectionSingleScreenBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater build LayoutParams for the root
    // from the parent while still returning the inflated root itself rather than the parent, which
    // is the view bind needs.
    View root = inflater.inflate(R.layout.activity_video_inspection_single_screen, parent, false);
    // Attachment is done here by hand; with attachToParent true and parent null, parent.addView
    // throws NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so if a required child is missing, the root has already been
    // added to parent when the exception is thrown.
    return bind(root);
  }

  /**
   * Works on a view already inflated from this layout; rootView must be a ConstraintLayout and
   * must contain every listed id among its descendants.
   */
  @NonNull
  public static ActivityVideoInspectionSingleScreenBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block and reassigned before each lookup, so after any break it
    // still holds the id that was not found; that value is what the error message reports.
    int id;
    // A break from this block jumps to the error path below and skips the constructor call;
    // reaching the return means every lookup succeeded.
    missingId: {
      id = R.id.cl_content;
      // findChildViewById searches the descendants of rootView, so the root's own id is not
      // matched. Its generic result is cast to the declared local type, so a view with the right
      // id but an incompatible class throws ClassCastException instead of yielding null.
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      // Example: if cl_content is found but cl_content_empty is absent, id holds
      // R.id.cl_content_empty here, the break leaves the block, and the exception names
      // cl_content_empty; later ids are never checked, so only the first missing id in this order
      // is reported.
      id = R.id.cl_content_empty;
      LinearLayout clContentEmpty = ViewBindings.findChildViewById(rootView, id);
      if (clContentEmpty == null) {
        break missingId;
      }

      id = R.id.cl_focal;
      ConstraintLayout clFocal = ViewBindings.findChildViewById(rootView, id);
      if (clFocal == null) {
        break missingId;
      }

      id = R.id.cl_media;
      ConstraintLayout clMedia = ViewBindings.findChildViewById(rootView, id);
      if (clMedia == null) {
        break missingId;
      }

      id = R.id.cl_record;
      LinearLayout clRecord = ViewBindings.findChildViewById(rootView, id);
      if (clRecord == null) {
        break missingId;
      }

      id = R.id.cl_zoom;
      ConstraintLayout clZoom = ViewBindings.findChildViewById(rootView, id);
      if (clZoom == null) {
        break missingId;
      }

      id = R.id.content;
      FragmentContainerView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.device_center;
      ImageView deviceCenter = ViewBindings.findChildViewById(rootView, id);
      if (deviceCenter == null) {
        break missingId;
      }

      id = R.id.device_control;
      CircleButton deviceControl = ViewBindings.findChildViewById(rootView, id);
      if (deviceControl == null) {
        break missingId;
      }

      id = R.id.img_ai_ability_started;
      ImageView imgAiAbilityStarted = ViewBindings.findChildViewById(rootView, id);
      if (imgAiAbilityStarted == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_big_screen;
      ImageView ivBigScreen = ViewBindings.findChildViewById(rootView, id);
      if (ivBigScreen == null) {
        break missingId;
      }

      id = R.id.iv_focal_down;
      ImageView ivFocalDown = ViewBindings.findChildViewById(rootView, id);
      if (ivFocalDown == null) {
        break missingId;
      }

      id = R.id.iv_focal_up;
      ImageView ivFocalUp = ViewBindings.findChildViewById(rootView, id);
      if (ivFocalUp == null) {
        break missingId;
      }

      id = R.id.iv_ptc;
      ImageView ivPtc = ViewBindings.findChildViewById(rootView, id);
      if (ivPtc == null) {
        break missingId;
      }

      id = R.id.iv_talk;
      ImageView ivTalk = ViewBindings.findChildViewById(rootView, id);
      if (ivTalk == null) {
        break missingId;
      }

      id = R.id.iv_transport;
      ImageView ivTransport = ViewBindings.findChildViewById(rootView, id);
      if (ivTransport == null) {
        break missingId;
      }

      id = R.id.iv_zoom_down;
      ImageView ivZoomDown = ViewBindings.findChildViewById(rootView, id);
      if (ivZoomDown == null) {
        break missingId;
      }

      id = R.id.iv_zoom_up;
      ImageView ivZoomUp = ViewBindings.findChildViewById(rootView, id);
      if (ivZoomUp == null) {
        break missingId;
      }

      id = R.id.ll_camera_reverse;
      LinearLayout llCameraReverse = ViewBindings.findChildViewById(rootView, id);
      if (llCameraReverse == null) {
        break missingId;
      }

      id = R.id.ll_camera_upright;
      LinearLayout llCameraUpright = ViewBindings.findChildViewById(rootView, id);
      if (llCameraUpright == null) {
        break missingId;
      }

      id = R.id.ll_screen_rotation;
      LinearLayout llScreenRotation = ViewBindings.findChildViewById(rootView, id);
      if (llScreenRotation == null) {
        break missingId;
      }

      id = R.id.pre_content;
      FragmentContainerView preContent = ViewBindings.findChildViewById(rootView, id);
      if (preContent == null) {
        break missingId;
      }

      id = R.id.rl_big_screen;
      RelativeLayout rlBigScreen = ViewBindings.findChildViewById(rootView, id);
      if (rlBigScreen == null) {
        break missingId;
      }

      id = R.id.rl_transport;
      RelativeLayout rlTransport = ViewBindings.findChildViewById(rootView, id);
      if (rlTransport == null) {
        break missingId;
      }

      // scrollView and titleBar are camel-case resource ids unlike the underscored ones around
      // them; the R.id names must match the layout exactly.
      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.titleBar;
      ConstraintLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_ai_ability_started;
      TextView tvAiAbilityStarted = ViewBindings.findChildViewById(rootView, id);
      if (tvAiAbilityStarted == null) {
        break missingId;
      }

      id = R.id.tv_control;
      LinearLayout tvControl = ViewBindings.findChildViewById(rootView, id);
      if (tvControl == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_download;
      LinearLayout tvDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvDownload == null) {
        break missingId;
      }

      id = R.id.tv_focal;
      TextView tvFocal = ViewBindings.findChildViewById(rootView, id);
      if (tvFocal == null) {
        break missingId;
      }

      id = R.id.tv_recorded;
      LinearLayout tvRecorded = ViewBindings.findChildViewById(rootView, id);
      if (tvRecorded == null) {
        break missingId;
      }

      id = R.id.tv_screenshot;
      LinearLayout tvScreenshot = ViewBindings.findChildViewById(rootView, id);
      if (tvScreenshot == null) {
        break missingId;
      }

      id = R.id.tv_shop_name;
      TextView tvShopName = ViewBindings.findChildViewById(rootView, id);
      if (tvShopName == null) {
        break missingId;
      }

      id = R.id.tv_talk;
      LinearLayout tvTalk = ViewBindings.findChildViewById(rootView, id);
      if (tvTalk == null) {
        break missingId;
      }

      id = R.id.tv_title_camera;
      TextView tvTitleCamera = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleCamera == null) {
        break missingId;
      }

      id = R.id.tv_title_direction;
      TextView tvTitleDirection = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleDirection == null) {
        break missingId;
      }

      id = R.id.tv_transfer_num;
      TextView tvTransferNum = ViewBindings.findChildViewById(rootView, id);
      if (tvTransferNum == null) {
        break missingId;
      }

      id = R.id.tv_zoom;
      TextView tvZoom = ViewBindings.findChildViewById(rootView, id);
      if (tvZoom == null) {
        break missingId;
      }

      id = R.id.v_big_screen;
      View vBigScreen = ViewBindings.findChildViewById(rootView, id);
      if (vBigScreen == null) {
        break missingId;
      }

      id = R.id.v_mask_1;
      View vMask1 = ViewBindings.findChildViewById(rootView, id);
      if (vMask1 == null) {
        break missingId;
      }

      id = R.id.v_mask_2;
      View vMask2 = ViewBindings.findChildViewById(rootView, id);
      if (vMask2 == null) {
        break missingId;
      }

      id = R.id.v_mask_3;
      View vMask3 = ViewBindings.findChildViewById(rootView, id);
      if (vMask3 == null) {
        break missingId;
      }

      id = R.id.v_mask_4;
      View vMask4 = ViewBindings.findChildViewById(rootView, id);
      if (vMask4 == null) {
        break missingId;
      }

      id = R.id.view_pager;
      // Last lookup; past this check every local is non-null, which the constructor's @NonNull
      // parameters rely on.
      AutoHeightViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast only after all child lookups, so a wrong root type surfaces as
      // ClassCastException, never as the missing-id exception. Arguments must follow the
      // constructor's parameter order position by position.
      return new ActivityVideoInspectionSingleScreenBinding((ConstraintLayout) rootView, clContent,
          clContentEmpty, clFocal, clMedia, clRecord, clZoom, content, deviceCenter, deviceControl,
          imgAiAbilityStarted, ivBack, ivBigScreen, ivFocalDown, ivFocalUp, ivPtc, ivTalk,
          ivTransport, ivZoomDown, ivZoomUp, llCameraReverse, llCameraUpright, llScreenRotation,
          preContent, rlBigScreen, rlTransport, scrollView, titleBar, tvAiAbilityStarted, tvControl,
          tvDeviceName, tvDownload, tvFocal, tvRecorded, tvScreenshot, tvShopName, tvTalk,
          tvTitleCamera, tvTitleDirection, tvTransferNum, tvZoom, vBigScreen, vMask1, vMask2,
          vMask3, vMask4, viewPager);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, read from
    // rootView's own resources, so the message shows a readable name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is ever returned: callers get either a complete instance or this
    // NullPointerException carrying the missing resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
