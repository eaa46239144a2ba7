/*
 * Holds typed references to the views of the demo_view_video_player layout, so callers reach them
 * as fields instead of repeating id lookups. Either inflate overload turns that layout resource
 * into a view tree and passes its root to bind. bind looks up 35 child views by id in a fixed
 * order and, only when every one is found, hands them with the root to the private constructor.
 * The first id that finds nothing stops the lookups and becomes a NullPointerException naming that
 * resource. The references never change after construction, and getRoot returns the same
 * RelativeLayout that the public layout field holds.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;
import im.whale.isd.common.widget.LoadingHintView;

public final class DemoViewVideoPlayerBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed through getRoot; bind stores this same
   * object in the public layout field as well.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout clLandscape;

  @NonNull
  public final ConstraintLayout clPortrait;

  @NonNull
  public final TextView currentTime;

  @NonNull
  public final TextView currentTime2;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBack2;

  @NonNull
  public final ImageView ivBtnPlay;

  @NonNull
  public final ImageView ivBtnPlay2;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivDownload2;

  @NonNull
  public final ImageView ivFull;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivPlay2;

  @NonNull
  public final ImageView ivScreenshots;

  @NonNull
  public final ImageView ivScreenshots2;

  @NonNull
  public final LinearLayout ivVideoCoverLiveState;

  /**
   * Unlike the other fields, this one is not found by id: bind casts the root itself into it, so
   * it is the very object getRoot returns.
   */
  @NonNull
  public final RelativeLayout layout;

  /**
   * Filled from the id linearLayout with declared type RelativeLayout, so the view carrying that
   * id must be a RelativeLayout or the lookup's assignment throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout linearLayout;

  @NonNull
  public final LinearLayout llDownLoad2;

  @NonNull
  public final LinearLayout llScreenshots;

  @NonNull
  public final LinearLayout llScreenshots2;

  /**
   * The view under loading_view must be this app's LoadingHintView class for the assignment in
   * bind to succeed.
   */
  @NonNull
  public final LoadingHintView loadingView;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final SeekBar seekBar2;

  @NonNull
  public final LinearLayout speedLayout;

  @NonNull
  public final FrameLayout surfaceContainer;

  @NonNull
  public final TextView totalTime;

  @NonNull
  public final TextView totalTime2;

  @NonNull
  public final TextView tvDemo;

  @NonNull
  public final TextView tvLiveSpeed;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvName2;

  @NonNull
  public final TextView tvSpeed;

  @NonNull
  public final TextView tvSpeed2;

  @NonNull
  public final View vGreenPoint;

  @NonNull
  public final View vMask;

  /**
   * Private, so bind is the only way to build an instance; it stores each argument without checks
   * and relies on bind having turned any null lookup into an exception first.
   */
  private DemoViewVideoPlayerBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout clLandscape, @NonNull ConstraintLayout clPortrait,
      @NonNull TextView currentTime, @NonNull TextView currentTime2, @NonNull ImageView ivBack,
      @NonNull ImageView ivBack2, @NonNull ImageView ivBtnPlay, @NonNull ImageView ivBtnPlay2,
      @NonNull ImageView ivCover, @NonNull ImageView ivDownload2, @NonNull ImageView ivFull,
      @NonNull ImageView ivPlay, @NonNull ImageView ivPlay2, @NonNull ImageView ivScreenshots,
      @NonNull ImageView ivScreenshots2, @NonNull LinearLayout ivVideoCoverLiveState,
      @NonNull RelativeLayout layout, @NonNull RelativeLayout linearLayout,
      @NonNull LinearLayout llDownLoad2, @NonNull LinearLayout llScreenshots,
      @NonNull LinearLayout llScreenshots2, @NonNull LoadingHintView loadingView,
      @NonNull SeekBar seekBar, @NonNull SeekBar seekBar2, @NonNull LinearLayout speedLayout,
      @NonNull FrameLayout surfaceContainer, @NonNull TextView totalTime,
      @NonNull TextView totalTime2, @NonNull TextView tvDemo, @NonNull TextView tvLiveSpeed,
      @NonNull TextView tvName, @NonNull TextView tvName2, @NonNull TextView tvSpeed,
      @NonNull TextView tvSpeed2, @NonNull View vGreenPoint, @NonNull View vMask) {
    this.rootView = rootView;
    this.clLandscape = clLandscape;
    this.clPortrait = clPortrait;
    this.currentTime = currentTime;
    this.currentTime2 = currentTime2;
    this.ivBack = ivBack;
    this.ivBack2 = ivBack2;
    this.ivBtnPlay = ivBtnPlay;
    this.ivBtnPlay2 = ivBtnPlay2;
    this.ivCover = ivCover;
    this.ivDownload2 = ivDownload2;
    this.ivFull = ivFull;
    this.ivPlay = ivPlay;
    this.ivPlay2 = ivPlay2;
    this.ivScreenshots = ivScreenshots;
    this.ivScreenshots2 = ivScreenshots2;
    this.ivVideoCoverLiveState = ivVideoCoverLiveState;
    this.layout = layout;
    this.linearLayout = linearLayout;
    this.llDownLoad2 = llDownLoad2;
    this.llScreenshots = llScreenshots;
    this.llScreenshots2 = llScreenshots2;
    this.loadingView = loadingView;
    this.seekBar = seekBar;
    this.seekBar2 = seekBar2;
    this.speedLayout = speedLayout;
    this.surfaceContainer = surfaceContainer;
    this.totalTime = totalTime;
    this.totalTime2 = totalTime2;
    this.tvDemo = tvDemo;
    this.tvLiveSpeed = tvLiveSpeed;
    this.tvName = tvName;
    this.tvName2 = tvName2;
    this.tvSpeed = tvSpeed;
    this.tvSpeed2 = tvSpeed2;
    this.vGreenPoint = vGreenPoint;
    this.vMask = vMask;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Narrows ViewBinding's View return type to RelativeLayout, so callers can use it as that
    // layout type without a cast.
    return rootView;
  }

  @NonNull
  public static DemoViewVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout attributes get no LayoutParams from a container and
    // the view stays detached until the caller adds getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent may be true only with a non-null parent, because attaching calls
   * parent.addView.
   */
  @NonNull
  public static DemoViewVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build LayoutParams from the root's
    // layout attributes without attaching it, and makes inflate return the new root rather than
    // parent, which is the view bind needs.
    View root = inflater.inflate(R.layout.demo_view_video_player, parent, false);
    // Attaching after inflation keeps those LayoutParams; the view is added before bind runs, so
    // if bind throws it is still left inside parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also accepts a root inflated elsewhere, as long as it holds every required id and is itself a
   * RelativeLayout; otherwise the first missing id raises a NullPointerException, or the root cast
   * raises ClassCastException.
   */
  @NonNull
  public static DemoViewVideoPlayerBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id, which names it in the exception below.
    int id;
    // Lookups stop at the first null, so each call reports at most one missing view; for example,
    // with cl_landscape present but cl_portrait absent, id still holds R.id.cl_portrait when the
    // block is left, and no later id is searched.
    missingId: {
      id = R.id.cl_landscape;
      ConstraintLayout clLandscape = ViewBindings.findChildViewById(rootView, id);
      if (clLandscape == null) {
        break missingId;
      }

      id = R.id.cl_portrait;
      ConstraintLayout clPortrait = ViewBindings.findChildViewById(rootView, id);
      if (clPortrait == null) {
        break missingId;
      }

      id = R.id.current_time;
      TextView currentTime = ViewBindings.findChildViewById(rootView, id);
      if (currentTime == null) {
        break missingId;
      }

      id = R.id.current_time_2;
      TextView currentTime2 = ViewBindings.findChildViewById(rootView, id);
      if (currentTime2 == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_back_2;
      ImageView ivBack2 = ViewBindings.findChildViewById(rootView, id);
      if (ivBack2 == null) {
        break missingId;
      }

      id = R.id.iv_btn_play;
      ImageView ivBtnPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnPlay == null) {
        break missingId;
      }

      id = R.id.iv_btn_play_2;
      ImageView ivBtnPlay2 = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnPlay2 == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_download_2;
      ImageView ivDownload2 = ViewBindings.findChildViewById(rootView, id);
      if (ivDownload2 == null) {
        break missingId;
      }

      id = R.id.iv_full;
      ImageView ivFull = ViewBindings.findChildViewById(rootView, id);
      if (ivFull == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.iv_play_2;
      ImageView ivPlay2 = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay2 == null) {
        break missingId;
      }

      id = R.id.iv_screenshots;
      ImageView ivScreenshots = ViewBindings.findChildViewById(rootView, id);
      if (ivScreenshots == null) {
        break missingId;
      }

      id = R.id.iv_screenshots_2;
      ImageView ivScreenshots2 = ViewBindings.findChildViewById(rootView, id);
      if (ivScreenshots2 == null) {
        break missingId;
      }

      id = R.id.iv_video_cover_live_state;
      LinearLayout ivVideoCoverLiveState = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoCoverLiveState == null) {
        break missingId;
      }

      // The root is taken directly rather than looked up; this cast runs only after the first 16
      // lookups succeed and throws ClassCastException if the root is not a RelativeLayout.
      RelativeLayout layout = (RelativeLayout) rootView;

      id = R.id.linearLayout;
      RelativeLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.ll_down_load_2;
      LinearLayout llDownLoad2 = ViewBindings.findChildViewById(rootView, id);
      if (llDownLoad2 == null) {
        break missingId;
      }

      id = R.id.ll_screenshots;
      LinearLayout llScreenshots = ViewBindings.findChildViewById(rootView, id);
      if (llScreenshots == null) {
        break missingId;
      }

      id = R.id.ll_screenshots_2;
      LinearLayout llScreenshots2 = ViewBindings.findChildViewById(rootView, id);
      if (llScreenshots2 == null) {
        break missingId;
      }

      id = R.id.loading_view;
      // The view with id loading_view must be this app's LoadingHintView class, or the assignment
      // throws ClassCastException.
      LoadingHintView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.seek_bar_2;
      SeekBar seekBar2 = ViewBindings.findChildViewById(rootView, id);
      if (seekBar2 == null) {
        break missingId;
      }

      id = R.id.speed_layout;
      LinearLayout speedLayout = ViewBindings.findChildViewById(rootView, id);
      if (speedLayout == null) {
        break missingId;
      }

      id = R.id.surface_container;
      FrameLayout surfaceContainer = ViewBindings.findChildViewById(rootView, id);
      if (surfaceContainer == null) {
        break missingId;
      }

      id = R.id.total_time;
      TextView totalTime = ViewBindings.findChildViewById(rootView, id);
      if (totalTime == null) {
        break missingId;
      }

      id = R.id.total_time_2;
      TextView totalTime2 = ViewBindings.findChildViewById(rootView, id);
      if (totalTime2 == null) {
        break missingId;
      }

      id = R.id.tv_demo;
      TextView tvDemo = ViewBindings.findChildViewById(rootView, id);
      if (tvDemo == null) {
        break missingId;
      }

      id = R.id.tv_live_speed;
      TextView tvLiveSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveSpeed == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_name_2;
      TextView tvName2 = ViewBindings.findChildViewById(rootView, id);
      if (tvName2 == null) {
        break missingId;
      }

      id = R.id.tv_speed;
      TextView tvSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed == null) {
        break missingId;
      }

      id = R.id.tv_speed_2;
      TextView tvSpeed2 = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed2 == null) {
        break missingId;
      }

      id = R.id.v_green_point;
      View vGreenPoint = ViewBindings.findChildViewById(rootView, id);
      if (vGreenPoint == null) {
        break missingId;
      }

      id = R.id.v_mask;
      View vMask = ViewBindings.findChildViewById(rootView, id);
      if (vMask == null) {
        break missingId;
      }

      // Reached only when all 35 lookups found a view; the root is cast again for the private
      // rootView field, so rootView and layout end up the same object.
      return new DemoViewVideoPlayerBinding((RelativeLayout) rootView, clLandscape, clPortrait,
          currentTime, currentTime2, ivBack, ivBack2, ivBtnPlay, ivBtnPlay2, ivCover, ivDownload2,
          ivFull, ivPlay, ivPlay2, ivScreenshots, ivScreenshots2, ivVideoCoverLiveState, layout,
          linearLayout, llDownLoad2, llScreenshots, llScreenshots2, loadingView, seekBar, seekBar2,
          speedLayout, surfaceContainer, totalTime, totalTime2, tvDemo, tvLiveSpeed, tvName, tvName2,
          tvSpeed, tvSpeed2, vGreenPoint, vMask);
    }
    // Runs only after a break, so id names the failed lookup; getResourceName turns that number
    // into its full package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    // In the case traced above, the message ends in id/cl_portrait, telling the maintainer which
    // view the layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
