/*
 * Binds the layout R.layout.activity_wireless_connection2_device_detail by finding thirty-two
 * descendant views of a root by id. It packs them, with the root cast to ConstraintLayout, into
 * one object whose public fields are final. Both inflate overloads inflate the layout and delegate
 * to bind, so every instance passes the same checks. Lookups run in declaration order and stop at
 * the first absent id, which is then named in a NullPointerException. Two fields use app view
 * classes, CircleButton and AutoHeightViewPager, so the layout must use those classes at the
 * matching ids.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import im.whale.isd.videoDevice.widget.CircleButton;

public final class ActivityWirelessConnection2DeviceDetailBinding implements ViewBinding {
  /**
   * Unlike the other fields, this one is never looked up by id: bind receives the root directly
   * and only casts it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btNextStep;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final LinearLayout clContentEmpty;

  @NonNull
  public final ConstraintLayout clMedia;

  @NonNull
  public final LinearLayout clRecord;

  /**
   * Bound from R.id.content in the app's own im.whale.isd.R, not the platform's
   * android.R.id.content.
   */
  @NonNull
  public final FragmentContainerView content;

  @NonNull
  public final CircleButton deviceControl;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBigScreen;

  @NonNull
  public final ImageView ivPtc;

  @NonNull
  public final ImageView ivTalk;

  @NonNull
  public final ImageView ivTransport;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final LinearLayout llCameraReverse;

  @NonNull
  public final LinearLayout llCameraUpright;

  @NonNull
  public final RelativeLayout rlBigScreen;

  @NonNull
  public final RelativeLayout rlTransport;

  @NonNull
  public final ConstraintLayout titleBar;

  @NonNull
  public final LinearLayout tvControl;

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
  public final LinearLayout tvTalk;

  @NonNull
  public final TextView tvTransferNum;

  /**
   * This field and the four mask fields are typed as plain View, so a view of any class at their
   * ids is accepted; only its absence can fail the lookup.
   */
  @NonNull
  public final View vBigScreen;

  @NonNull
  public final View vMask1;

  @NonNull
  public final View vMask2;

  @NonNull
  public final View vMask3;

  @NonNull
  public final View vMask4;

  @NonNull
  public final AutoHeightViewPager viewPager;

  /**
   * Takes the root and then the thirty-two children in the same order as the field declarations.
   * Several parameters share a type, such as the five ImageViews and the nine LinearLayouts, so
   * two swapped arguments in bind would still compile and would bind the wrong views.
   */
  private ActivityWirelessConnection2DeviceDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btNextStep, @NonNull ConstraintLayout clContent,
      @NonNull LinearLayout clContentEmpty, @NonNull ConstraintLayout clMedia,
      @NonNull LinearLayout clRecord, @NonNull FragmentContainerView content,
      @NonNull CircleButton deviceControl, @NonNull ImageView ivBack, @NonNull ImageView ivBigScreen,
      @NonNull ImageView ivPtc, @NonNull ImageView ivTalk, @NonNull ImageView ivTransport,
      @NonNull LinearLayout linearLayout3, @NonNull LinearLayout llCameraReverse,
      @NonNull LinearLayout llCameraUpright, @NonNull RelativeLayout rlBigScreen,
      @NonNull RelativeLayout rlTransport, @NonNull ConstraintLayout titleBar,
      @NonNull LinearLayout tvControl, @NonNull TextView tvDeviceName,
      @NonNull LinearLayout tvDownload, @NonNull LinearLayout tvRecorded,
      @NonNull LinearLayout tvScreenshot, @NonNull TextView tvShopName, @NonNull LinearLayout tvTalk,
      @NonNull TextView tvTransferNum, @NonNull View vBigScreen, @NonNull View vMask1,
      @NonNull View vMask2, @NonNull View vMask3, @NonNull View vMask4,
      @NonNull AutoHeightViewPager viewPager) {
    this.rootView = rootView;
    this.btNextStep = btNextStep;
    this.clContent = clContent;
    this.clContentEmpty = clContentEmpty;
    this.clMedia = clMedia;
    this.clRecord = clRecord;
    this.content = content;
    this.deviceControl = deviceControl;
    this.ivBack = ivBack;
    this.ivBigScreen = ivBigScreen;
    this.ivPtc = ivPtc;
    this.ivTalk = ivTalk;
    this.ivTransport = ivTransport;
    this.linearLayout3 = linearLayout3;
    this.llCameraReverse = llCameraReverse;
    this.llCameraUpright = llCameraUpright;
    this.rlBigScreen = rlBigScreen;
    this.rlTransport = rlTransport;
    this.titleBar = titleBar;
    this.tvControl = tvControl;
    this.tvDeviceName = tvDeviceName;
    this.tvDownload = tvDownload;
    this.tvRecorded = tvRecorded;
    this.tvScreenshot = tvScreenshot;
    this.tvShopName = tvShopName;
    this.tvTalk = tvTalk;
    this.tvTransferNum = tvTransferNum;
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
    return rootView;
  }

  @NonNull
  public static ActivityWirelessConnection2DeviceDetailBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so placing getRoot() into a container is left to the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWirelessConnection2DeviceDetailBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the inflated root instead of parent.
    // Attaching is done by hand on the next step, which requires a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_wireless_connection2_device_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWirelessConnection2DeviceDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A break from this labeled block skips the constructor call and lands on the throw, with id
    // left at the failed lookup. Example: if bt_next_step through cl_record are present but
    // content is absent, id equals R.id.content at the break, so the message names content and no
    // later id is tried.
    missingId: {
      id = R.id.bt_next_step;
      // findChildViewById is generic, so assigning its result to a Button inserts a cast. A view
      // of another class at bt_next_step throws ClassCastException here instead of reaching the
      // missing-view message.
      Button btNextStep = ViewBindings.findChildViewById(rootView, id);
      if (btNextStep == null) {
        break missingId;
      }

      id = R.id.cl_content;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.cl_content_empty;
      LinearLayout clContentEmpty = ViewBindings.findChildViewById(rootView, id);
      if (clContentEmpty == null) {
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

      id = R.id.content;
      FragmentContainerView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.device_control;
      // CircleButton is an app class, so the view at device_control must be that class or a
      // subclass for the implicit cast to pass.
      CircleButton deviceControl = ViewBindings.findChildViewById(rootView, id);
      if (deviceControl == null) {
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

      id = R.id.linearLayout3;
      LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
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

      id = R.id.tv_talk;
      LinearLayout tvTalk = ViewBindings.findChildViewById(rootView, id);
      if (tvTalk == null) {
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
      // Last lookup: getting past this check means every one of the thirty-two ids was found under
      // rootView.
      AutoHeightViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after every child lookup succeeds. So when the
      // root has the wrong class and a child is also missing, the missing id is reported rather
      // than a ClassCastException.
      return new ActivityWirelessConnection2DeviceDetailBinding((ConstraintLayout) rootView,
          btNextStep, clContent, clContentEmpty, clMedia, clRecord, content, deviceControl, ivBack,
          ivBigScreen, ivPtc, ivTalk, ivTransport, linearLayout3, llCameraReverse, llCameraUpright,
          rlBigScreen, rlTransport, titleBar, tvControl, tvDeviceName, tvDownload, tvRecorded,
          tvScreenshot, tvShopName, tvTalk, tvTransferNum, vBigScreen, vMask1, vMask2, vMask3,
          vMask4, viewPager);
    }
    // Reached only through a break, so id is always one of the lookups above. getResourceName
    // gives a package:type/entry string, such as one ending in id/content, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so callers of bind and inflate never receive a binding
    // with absent views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
