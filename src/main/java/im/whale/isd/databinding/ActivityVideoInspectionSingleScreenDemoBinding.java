/*
 * Wraps the activity_video_inspection_single_screen_demo layout by finding each of its 30 required
 * child views once and holding them in public final fields, with the ConstraintLayout root kept
 * privately behind getRoot. Callers either pass an existing view tree to bind or call an inflate
 * overload, which inflates the layout and then hands off to bind. bind checks the children in a
 * fixed order and builds the binding only when every one is present. Otherwise it throws on the
 * first absent view, so a successfully returned binding never holds a null field.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;
import im.whale.isd.task.widget.AutoHeightViewPager;

/**
 * Instances are immutable: each view reference is set once in the private constructor and never
 * reassigned, so a binding stays tied to the single view tree it was built from.
 */
public final class ActivityVideoInspectionSingleScreenDemoBinding implements ViewBinding {
  /**
   * Private so callers reach the root only through getRoot, which exposes it as a
   * ConstraintLayout; bind casts the incoming root to that type before construction.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ConstraintLayout clMedia;

  @NonNull
  public final LinearLayout clMediaEmpty;

  @NonNull
  public final LinearLayout clRecord;

  /**
   * A FragmentContainerView, so fragments can be placed into it by its view id; preContent below
   * is a second such host in the same tree.
   */
  @NonNull
  public final FragmentContainerView content;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBigScreen;

  @NonNull
  public final ImageView ivPtc;

  @NonNull
  public final ImageView ivTransport;

  /**
   * Declared as a LinearLayout despite the iv prefix, because the field type follows the layout's
   * element type and not the id.
   */
  @NonNull
  public final LinearLayout ivVideoCoverLiveState;

  @NonNull
  public final FragmentContainerView preContent;

  @NonNull
  public final RelativeLayout rlBigScreen;

  @NonNull
  public final RelativeLayout rlTransport;

  @NonNull
  public final LinearLayout speedLayout;

  @NonNull
  public final ConstraintLayout titleBar;

  @NonNull
  public final LinearLayout tvControl;

  @NonNull
  public final TextView tvDemo;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final LinearLayout tvDownload;

  @NonNull
  public final LinearLayout tvRecorded;

  @NonNull
  public final LinearLayout tvScreenshot;

  @NonNull
  public final TextView tvShopName;

  @NonNull
  public final TextView tvSpeed;

  @NonNull
  public final TextView tvTransferNum;

  /**
   * Typed as plain View, so only View methods are available on it without a cast; the same holds
   * for vGreenPoint and the mask fields.
   */
  @NonNull
  public final View vBigScreen;

  @NonNull
  public final View vGreenPoint;

  @NonNull
  public final View vMask1;

  @NonNull
  public final View vMask3;

  @NonNull
  public final View vMask4;

  /**
   * The AutoHeightViewPager type comes from the project's own widget package, so this field gives
   * direct access to that subclass without casting.
   */
  @NonNull
  public final AutoHeightViewPager viewPager;

  /**
   * Private, so bind is the only way to create an instance, and it calls this only after every
   * lookup returned a non-null view.
   */
  private ActivityVideoInspectionSingleScreenDemoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull ConstraintLayout clMedia,
      @NonNull LinearLayout clMediaEmpty, @NonNull LinearLayout clRecord,
      @NonNull FragmentContainerView content, @NonNull ImageView ivBack,
      @NonNull ImageView ivBigScreen, @NonNull ImageView ivPtc, @NonNull ImageView ivTransport,
      @NonNull LinearLayout ivVideoCoverLiveState, @NonNull FragmentContainerView preContent,
      @NonNull RelativeLayout rlBigScreen, @NonNull RelativeLayout rlTransport,
      @NonNull LinearLayout speedLayout, @NonNull ConstraintLayout titleBar,
      @NonNull LinearLayout tvControl, @NonNull TextView tvDemo, @NonNull TextView tvDeviceName,
      @NonNull LinearLayout tvDownload, @NonNull LinearLayout tvRecorded,
      @NonNull LinearLayout tvScreenshot, @NonNull TextView tvShopName, @NonNull TextView tvSpeed,
      @NonNull TextView tvTransferNum, @NonNull View vBigScreen, @NonNull View vGreenPoint,
      @NonNull View vMask1, @NonNull View vMask3, @NonNull View vMask4,
      @NonNull AutoHeightViewPager viewPager) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.clMedia = clMedia;
    this.clMediaEmpty = clMediaEmpty;
    this.clRecord = clRecord;
    this.content = content;
    this.ivBack = ivBack;
    this.ivBigScreen = ivBigScreen;
    this.ivPtc = ivPtc;
    this.ivTransport = ivTransport;
    this.ivVideoCoverLiveState = ivVideoCoverLiveState;
    this.preContent = preContent;
    this.rlBigScreen = rlBigScreen;
    this.rlTransport = rlTransport;
    this.speedLayout = speedLayout;
    this.titleBar = titleBar;
    this.tvControl = tvControl;
    this.tvDemo = tvDemo;
    this.tvDeviceName = tvDeviceName;
    this.tvDownload = tvDownload;
    this.tvRecorded = tvRecorded;
    this.tvScreenshot = tvScreenshot;
    this.tvShopName = tvShopName;
    this.tvSpeed = tvSpeed;
    this.tvTransferNum = tvTransferNum;
    this.vBigScreen = vBigScreen;
    this.vGreenPoint = vGreenPoint;
    this.vMask1 = vMask1;
    this.vMask3 = vMask3;
    this.vMask4 = vMask4;
    this.viewPager = viewPager;
  }

  /**
   * Returns the same root that was inflated or passed to bind, which is what an activity would
   * hand to setContentView.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating without a parent: the root gets no parent-derived layout params and is
   * not attached anywhere.
   */
  @NonNull
  public static ActivityVideoInspectionSingleScreenDemoBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoInspectionSingleScreenDemoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed as false here, so the inflater returns the layout's own root
    // rather than the parent; parent is still used to build the root's layout params.
    View root = inflater.inflate(R.layout.activity_video_inspection_single_screen_demo, parent, false);
    // Attaching is done by hand after inflation. If attachToParent is true while parent is null,
    // addView is called on null and throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the freshly inflated root, so a layout that lacks any required id fails here,
    // at inflate time.
    return bind(root);
  }

  @NonNull
  public static ActivityVideoInspectionSingleScreenDemoBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // A labeled block lets each failed lookup jump straight to the error code below; falling out
    // of the block is only possible by a break, because its last statement returns.
    missingId: {
      // id is overwritten just before each lookup, so when a break happens it still holds the id
      // of the view that was not found.
      id = R.id.cl_content;
      // findChildViewById searches the views beneath rootView, not rootView itself, and returns
      // null when nothing with that id is found.
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.cl_media;
      ConstraintLayout clMedia = ViewBindings.findChildViewById(rootView, id);
      if (clMedia == null) {
        break missingId;
      }

      id = R.id.cl_media_empty;
      LinearLayout clMediaEmpty = ViewBindings.findChildViewById(rootView, id);
      if (clMediaEmpty == null) {
        break missingId;
      }

      id = R.id.cl_record;
      LinearLayout clRecord = ViewBindings.findChildViewById(rootView, id);
      if (clRecord == null) {
        break missingId;
      }

      id = R.id.content;
      FragmentContainerView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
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

      id = R.id.iv_ptc;
      ImageView ivPtc = ViewBindings.findChildViewById(rootView, id);
      if (ivPtc == null) {
        break missingId;
      }

      id = R.id.iv_transport;
      ImageView ivTransport = ViewBindings.findChildViewById(rootView, id);
      if (ivTransport == null) {
        break missingId;
      }

      id = R.id.iv_video_cover_live_state;
      LinearLayout ivVideoCoverLiveState = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoCoverLiveState == null) {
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

      id = R.id.speed_layout;
      LinearLayout speedLayout = ViewBindings.findChildViewById(rootView, id);
      if (speedLayout == null) {
        break missingId;
      }

      id = R.id.titleBar;
      ConstraintLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_control;
      LinearLayout tvControl = ViewBindings.findChildViewById(rootView, id);
      if (tvControl == null) {
        break missingId;
      }

      id = R.id.tv_demo;
      TextView tvDemo = ViewBindings.findChildViewById(rootView, id);
      if (tvDemo == null) {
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

      id = R.id.tv_speed;
      TextView tvSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed == null) {
        break missingId;
      }

      id = R.id.tv_transfer_num;
      TextView tvTransferNum = ViewBindings.findChildViewById(rootView, id);
      if (tvTransferNum == null) {
        break missingId;
      }

      id = R.id.v_big_screen;
      View vBigScreen = ViewBindings.findChildViewById(rootView, id);
      if (vBigScreen == null) {
        break missingId;
      }

      id = R.id.v_green_point;
      View vGreenPoint = ViewBindings.findChildViewById(rootView, id);
      if (vGreenPoint == null) {
        break missingId;
      }

      id = R.id.v_mask_1;
      View vMask1 = ViewBindings.findChildViewById(rootView, id);
      if (vMask1 == null) {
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

      // This is the last required view; if it and every earlier one are found, execution reaches
      // the return below instead of the throw.
      id = R.id.view_pager;
      AutoHeightViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // rootView is cast here, so a root that is not a ConstraintLayout fails with a
      // ClassCastException even when all children were found.
      return new ActivityVideoInspectionSingleScreenDemoBinding((ConstraintLayout) rootView,
          clContent, clMedia, clMediaEmpty, clRecord, content, ivBack, ivBigScreen, ivPtc,
          ivTransport, ivVideoCoverLiveState, preContent, rlBigScreen, rlTransport, speedLayout,
          titleBar, tvControl, tvDemo, tvDeviceName, tvDownload, tvRecorded, tvScreenshot,
          tvShopName, tvSpeed, tvTransferNum, vBigScreen, vGreenPoint, vMask1, vMask3, vMask4,
          viewPager);
    }
    // Example: if cl_content through content are found but iv_back is absent, id holds
    // R.id.iv_back, and getResourceName yields a name of the form package:id/iv_back.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException whose message ends with that resource name,
    // which identifies the missing view without knowing its numeric id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
