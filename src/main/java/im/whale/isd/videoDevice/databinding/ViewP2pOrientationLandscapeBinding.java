/*
 * Wraps the views of the landscape player layout so callers reach each child through a typed field
 * instead of repeated id lookups. The inflate overloads create the layout and then hand the root
 * to bind. bind resolves every child id in a fixed order and casts each to its declared widget
 * type. It then either builds the binding or throws, naming the first id it could not find. All
 * fields are assigned once in the private constructor, and getRoot returns the top
 * ConstraintLayout, which is also exposed as landscapeLayout.
 */
package im.whale.isd.videoDevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.videoDevice.R;

/**
 * Instances come only from bind, called directly or through inflate, so every non-null guarantee
 * on the fields rests on the checks done there.
 */
public final class ViewP2pOrientationLandscapeBinding implements ViewBinding {
  /**
   * Backs getRoot; it is the same object as landscapeLayout, since bind passes the root for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clMenu;

  @NonNull
  public final TextView currentTime;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivLiveFlag;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivRecord;

  @NonNull
  public final ImageView ivScreenshots;

  @NonNull
  public final ImageView ivVoice;

  @NonNull
  public final ConstraintLayout landscapeLayout;

  @NonNull
  public final LinearLayout llRecordTime;

  @NonNull
  public final LinearLayout llScreenshots;

  @NonNull
  public final LinearLayout llSeekBar;

  @NonNull
  public final LinearLayout llVoice;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView totalTime;

  @NonNull
  public final TextView tvBitrate;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRecordFinish;

  @NonNull
  public final TextView tvRecordTime;

  @NonNull
  public final TextView tvScaleFactor;

  @NonNull
  public final TextView tvSpeed;

  /**
   * Typed as a plain View, so bind stores whatever the lookup returns for this id without a cast.
   */
  @NonNull
  public final View vRedPoint;

  /**
   * Private so that a binding cannot exist with any view unset; bind has already checked every
   * argument for null.
   */
  private ViewP2pOrientationLandscapeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clMenu, @NonNull TextView currentTime, @NonNull ImageView ivBack,
      @NonNull ImageView ivLiveFlag, @NonNull ImageView ivPlay, @NonNull ImageView ivRecord,
      @NonNull ImageView ivScreenshots, @NonNull ImageView ivVoice,
      @NonNull ConstraintLayout landscapeLayout, @NonNull LinearLayout llRecordTime,
      @NonNull LinearLayout llScreenshots, @NonNull LinearLayout llSeekBar,
      @NonNull LinearLayout llVoice, @NonNull SeekBar seekBar, @NonNull TextView totalTime,
      @NonNull TextView tvBitrate, @NonNull TextView tvName, @NonNull TextView tvRecordFinish,
      @NonNull TextView tvRecordTime, @NonNull TextView tvScaleFactor, @NonNull TextView tvSpeed,
      @NonNull View vRedPoint) {
    this.rootView = rootView;
    this.clMenu = clMenu;
    this.currentTime = currentTime;
    this.ivBack = ivBack;
    this.ivLiveFlag = ivLiveFlag;
    this.ivPlay = ivPlay;
    this.ivRecord = ivRecord;
    this.ivScreenshots = ivScreenshots;
    this.ivVoice = ivVoice;
    this.landscapeLayout = landscapeLayout;
    this.llRecordTime = llRecordTime;
    this.llScreenshots = llScreenshots;
    this.llSeekBar = llSeekBar;
    this.llVoice = llVoice;
    this.seekBar = seekBar;
    this.totalTime = totalTime;
    this.tvBitrate = tvBitrate;
    this.tvName = tvName;
    this.tvRecordFinish = tvRecordFinish;
    this.tvRecordTime = tvRecordTime;
    this.tvScaleFactor = tvScaleFactor;
    this.tvSpeed = tvSpeed;
    this.vRedPoint = vRedPoint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating without a parent: with null and false, no layout params come from a
   * container and nothing is attached.
   */
  @NonNull
  public static ViewP2pOrientationLandscapeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewP2pOrientationLandscapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false here, even when attachToParent is true. The parent is still
    // passed so the root's layout params are generated from it. Attaching is done by hand below,
    // so root is the inflated layout itself rather than the parent that inflate would return when
    // attaching.
    View root = inflater.inflate(R.layout.view_p2p_orientation_landscape, parent, false);
    // When attachToParent is true, a null parent fails here with a NullPointerException, so
    // callers asking for attachment must supply one.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in declaration order, so when several children are missing the exception names the
   * first one hit; for example, with both iv_play and seek_bar absent, the message reports
   * iv_play. A child found under the right id but of another widget type fails the cast with a
   * ClassCastException instead.
   */
  @NonNull
  public static ViewP2pOrientationLandscapeBinding bind(@NonNull View rootView) {
    // Any missing child leaves the block early; id then names the view that was not found.
    int id;
    missingId: {
      id = R.id.cl_menu;
      ConstraintLayout clMenu = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clMenu == null) {
        break missingId;
      }

      id = R.id.current_time;
      TextView currentTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (currentTime == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_live_flag;
      ImageView ivLiveFlag = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivLiveFlag == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.iv_record;
      ImageView ivRecord = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivRecord == null) {
        break missingId;
      }

      id = R.id.iv_screenshots;
      ImageView ivScreenshots = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivScreenshots == null) {
        break missingId;
      }

      id = R.id.iv_voice;
      ImageView ivVoice = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivVoice == null) {
        break missingId;
      }

      // The root itself serves as landscapeLayout, so no lookup happens and id keeps
      // R.id.iv_voice. A root that is not a ConstraintLayout throws ClassCastException here rather
      // than reaching the missing-id report.
      ConstraintLayout landscapeLayout = (ConstraintLayout) rootView;

      id = R.id.ll_record_time;
      LinearLayout llRecordTime = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llRecordTime == null) {
        break missingId;
      }

      id = R.id.ll_screenshots;
      LinearLayout llScreenshots = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llScreenshots == null) {
        break missingId;
      }

      id = R.id.ll_seek_bar;
      LinearLayout llSeekBar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llSeekBar == null) {
        break missingId;
      }

      id = R.id.ll_voice;
      LinearLayout llVoice = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llVoice == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      SeekBar seekBar = (SeekBar) ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.total_time;
      TextView totalTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (totalTime == null) {
        break missingId;
      }

      id = R.id.tv_bitrate;
      TextView tvBitrate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBitrate == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_record_finish;
      TextView tvRecordFinish = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRecordFinish == null) {
        break missingId;
      }

      id = R.id.tv_record_time;
      TextView tvRecordTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRecordTime == null) {
        break missingId;
      }

      id = R.id.tv_scale_factor;
      TextView tvScaleFactor = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvScaleFactor == null) {
        break missingId;
      }

      id = R.id.tv_speed;
      TextView tvSpeed = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed == null) {
        break missingId;
      }

      id = R.id.v_red_point;
      View vRedPoint = ViewBindings.findChildViewById(rootView, id);
      if (vRedPoint == null) {
        break missingId;
      }

      // Reached only when every lookup succeeds; the root is cast again for the rootView
      // parameter, and the same object is passed as landscapeLayout.
      return new ViewP2pOrientationLandscapeBinding((ConstraintLayout) rootView, clMenu,
          currentTime, ivBack, ivLiveFlag, ivPlay, ivRecord, ivScreenshots, ivVoice,
          landscapeLayout, llRecordTime, llScreenshots, llSeekBar, llVoice, seekBar, totalTime,
          tvBitrate, tvName, tvRecordFinish, tvRecordTime, tvScaleFactor, tvSpeed, vRedPoint);
    }
    // getResourceName turns the numeric id into the package:type/entry form, so a missing iv_back
    // yields a message ending in id/iv_back.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
