/*
 * Binds the children of the portrait time-rule layout to typed, non-null fields so callers can
 * reach each view without repeated id lookups. Calls run inflate(inflater) to inflate(inflater,
 * parent, attach) to bind(root) to the private constructor, and bind can also be called alone on a
 * view that was inflated elsewhere. bind resolves 34 required children by id in a fixed order and
 * stops at the first one that is absent, throwing an exception that names that id. The root
 * ConstraintLayout is not looked up; it is exposed both through getRoot() and as portraitLayout.
 */
package im.whale.isd.videoDevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.common.widget.blur.BlurBGImageView;
import im.whale.isd.videoDevice.R;
import im.whale.isd.videoDevice.widget.TimeRuleView;

/**
 * 竖屏状态下的时间尺视图
 * */
public final class ViewP2pTimeRuleOrientationPortraitBinding implements ViewBinding {
  /**
   * The inflated top-level layout returned by getRoot(); bind passes the same object in as
   * portraitLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * One of two BlurBGImageView fields; ivMenuBg is the other, and bind checks both for presence
   * like every other child.
   */
  @NonNull
  public final BlurBGImageView blurEmpty;

  @NonNull
  public final ConstraintLayout clBottomMenu;

  @NonNull
  public final ConstraintLayout clDate;

  @NonNull
  public final ConstraintLayout clMenu;

  @NonNull
  public final ConstraintLayout clTimeRule;

  @NonNull
  public final View emptyLine;

  @NonNull
  public final ImageView ivFull;

  @NonNull
  public final ImageView ivLiveFlag;

  @NonNull
  public final BlurBGImageView ivMenuBg;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivRecord;

  @NonNull
  public final ImageView ivRefresh;

  @NonNull
  public final ImageView ivScreenshots;

  @NonNull
  public final ImageView ivVoice;

  /**
   * A ConstraintLayout Guideline is a positioning helper that is never drawn, yet bind still
   * treats its absence as a missing view.
   */
  @NonNull
  public final Guideline line;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final LinearLayout llP2pLive;

  @NonNull
  public final LinearLayout llRecordTime;

  @NonNull
  public final LinearLayout llRefresh;

  @NonNull
  public final LinearLayout llScreenshots;

  /**
   * Not resolved by id: bind casts the root view itself, so this is the same instance as rootView
   * and getRoot().
   */
  @NonNull
  public final ConstraintLayout portraitLayout;

  @NonNull
  public final LinearLayout speedLayout;

  @NonNull
  public final TimeRuleView timeRule;

  @NonNull
  public final TextView tvBitrate;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvRecordFinish;

  @NonNull
  public final TextView tvRecordTime;

  @NonNull
  public final TextView tvScaleFactor;

  @NonNull
  public final TextView tvSpeed;

  @NonNull
  public final TextView tvSpeedV;

  @NonNull
  public final TextView tvTimeShow;

  @NonNull
  public final TextView tvTimeShowInBottom;

  @NonNull
  public final TextView tvWeek;

  @NonNull
  public final View vRedPoint;

  /**
   * Only bind calls this, and only after every lookup has returned non-null, so no argument is
   * ever null here; the references are stored as given.
   */
  private ViewP2pTimeRuleOrientationPortraitBinding(@NonNull ConstraintLayout rootView,
      @NonNull BlurBGImageView blurEmpty, @NonNull ConstraintLayout clBottomMenu,
      @NonNull ConstraintLayout clDate, @NonNull ConstraintLayout clMenu,
      @NonNull ConstraintLayout clTimeRule, @NonNull View emptyLine, @NonNull ImageView ivFull,
      @NonNull ImageView ivLiveFlag, @NonNull BlurBGImageView ivMenuBg, @NonNull ImageView ivPlay,
      @NonNull ImageView ivRecord, @NonNull ImageView ivRefresh, @NonNull ImageView ivScreenshots,
      @NonNull ImageView ivVoice, @NonNull Guideline line, @NonNull LinearLayout llEmpty,
      @NonNull LinearLayout llP2pLive, @NonNull LinearLayout llRecordTime,
      @NonNull LinearLayout llRefresh, @NonNull LinearLayout llScreenshots,
      @NonNull ConstraintLayout portraitLayout, @NonNull LinearLayout speedLayout,
      @NonNull TimeRuleView timeRule, @NonNull TextView tvBitrate, @NonNull TextView tvDate,
      @NonNull TextView tvHint, @NonNull TextView tvRecordFinish, @NonNull TextView tvRecordTime,
      @NonNull TextView tvScaleFactor, @NonNull TextView tvSpeed, @NonNull TextView tvSpeedV,
      @NonNull TextView tvTimeShow, @NonNull TextView tvTimeShowInBottom, @NonNull TextView tvWeek,
      @NonNull View vRedPoint) {
    this.rootView = rootView;
    this.blurEmpty = blurEmpty;
    this.clBottomMenu = clBottomMenu;
    this.clDate = clDate;
    this.clMenu = clMenu;
    this.clTimeRule = clTimeRule;
    this.emptyLine = emptyLine;
    this.ivFull = ivFull;
    this.ivLiveFlag = ivLiveFlag;
    this.ivMenuBg = ivMenuBg;
    this.ivPlay = ivPlay;
    this.ivRecord = ivRecord;
    this.ivRefresh = ivRefresh;
    this.ivScreenshots = ivScreenshots;
    this.ivVoice = ivVoice;
    this.line = line;
    this.llEmpty = llEmpty;
    this.llP2pLive = llP2pLive;
    this.llRecordTime = llRecordTime;
    this.llRefresh = llRefresh;
    this.llScreenshots = llScreenshots;
    this.portraitLayout = portraitLayout;
    this.speedLayout = speedLayout;
    this.timeRule = timeRule;
    this.tvBitrate = tvBitrate;
    this.tvDate = tvDate;
    this.tvHint = tvHint;
    this.tvRecordFinish = tvRecordFinish;
    this.tvRecordTime = tvRecordTime;
    this.tvScaleFactor = tvScaleFactor;
    this.tvSpeed = tvSpeed;
    this.tvSpeedV = tvSpeedV;
    this.tvTimeShow = tvTimeShow;
    this.tvTimeShowInBottom = tvTimeShowInBottom;
    this.tvWeek = tvWeek;
    this.vRedPoint = vRedPoint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Satisfies ViewBinding so generic code can obtain the inflated hierarchy without knowing this
    // class.
    return rootView;
  }

  /**
   * Passes a null parent with no attach, so the returned root belongs to no parent and the caller
   * must add it to a hierarchy.
   */
  @NonNull
  public static ViewP2pTimeRuleOrientationPortraitBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true the parent must be non-null, because the null parent is dereferenced
   * by addView below.
   */
  @NonNull
  public static ViewP2pTimeRuleOrientationPortraitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so inflate returns the layout's own root rather than the
    // parent, which is the view bind needs; attaching is done separately below.
    View root = inflater.inflate(R.layout.view_p2p_time_rule_orientation_portrait, parent, false);
    if (attachToParent) {
      // Adding after inflation gives the same result as attaching during inflate, while keeping a
      // reference to the child root.
      parent.addView(root);
    }
    // A layout missing any required id fails in bind, even when the root has already been added to
    // the parent.
    return bind(root);
  }

  @NonNull
  public static ViewP2pTimeRuleOrientationPortraitBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after any break it still holds the id of the
    // lookup that failed.
    int id;
    // Each failed lookup breaks out of this block to the error path below; completing every lookup
    // returns from inside the block instead.
    missingId: {
      id = R.id.blur_empty;
      // findChildViewById searches the descendants of rootView. Its generic result is assigned to
      // the declared type, so a view under this id that has a different class fails with a cast
      // error rather than taking the missing-id path.
      BlurBGImageView blurEmpty = ViewBindings.findChildViewById(rootView, id);
      if (blurEmpty == null) {
        break missingId;
      }

      id = R.id.cl_bottom_menu;
      ConstraintLayout clBottomMenu = ViewBindings.findChildViewById(rootView, id);
      if (clBottomMenu == null) {
        break missingId;
      }

      id = R.id.cl_date;
      ConstraintLayout clDate = ViewBindings.findChildViewById(rootView, id);
      if (clDate == null) {
        break missingId;
      }

      id = R.id.cl_menu;
      ConstraintLayout clMenu = ViewBindings.findChildViewById(rootView, id);
      if (clMenu == null) {
        break missingId;
      }

      id = R.id.cl_time_rule;
      ConstraintLayout clTimeRule = ViewBindings.findChildViewById(rootView, id);
      if (clTimeRule == null) {
        break missingId;
      }

      id = R.id.empty_line;
      View emptyLine = ViewBindings.findChildViewById(rootView, id);
      if (emptyLine == null) {
        break missingId;
      }

      id = R.id.iv_full;
      ImageView ivFull = ViewBindings.findChildViewById(rootView, id);
      if (ivFull == null) {
        break missingId;
      }

      id = R.id.iv_live_flag;
      ImageView ivLiveFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivLiveFlag == null) {
        break missingId;
      }

      id = R.id.iv_menu_bg;
      BlurBGImageView ivMenuBg = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuBg == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.iv_record;
      ImageView ivRecord = ViewBindings.findChildViewById(rootView, id);
      if (ivRecord == null) {
        break missingId;
      }

      id = R.id.iv_refresh;
      ImageView ivRefresh = ViewBindings.findChildViewById(rootView, id);
      if (ivRefresh == null) {
        break missingId;
      }

      id = R.id.iv_screenshots;
      ImageView ivScreenshots = ViewBindings.findChildViewById(rootView, id);
      if (ivScreenshots == null) {
        break missingId;
      }

      id = R.id.iv_voice;
      ImageView ivVoice = ViewBindings.findChildViewById(rootView, id);
      if (ivVoice == null) {
        break missingId;
      }

      id = R.id.line;
      Guideline line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.ll_empty;
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.ll_p2p_live;
      LinearLayout llP2pLive = ViewBindings.findChildViewById(rootView, id);
      if (llP2pLive == null) {
        break missingId;
      }

      id = R.id.ll_record_time;
      LinearLayout llRecordTime = ViewBindings.findChildViewById(rootView, id);
      if (llRecordTime == null) {
        break missingId;
      }

      id = R.id.ll_refresh;
      LinearLayout llRefresh = ViewBindings.findChildViewById(rootView, id);
      if (llRefresh == null) {
        break missingId;
      }

      id = R.id.ll_screenshots;
      LinearLayout llScreenshots = ViewBindings.findChildViewById(rootView, id);
      if (llScreenshots == null) {
        break missingId;
      }

      // This cast has no id and no null check; a root that is not a ConstraintLayout throws
      // ClassCastException, and the missing-id message is never produced.
      ConstraintLayout portraitLayout = (ConstraintLayout) rootView;

      // Lookups continue after the root cast; the cast does not touch id, so a later failure still
      // reports the correct child.
      id = R.id.speed_layout;
      LinearLayout speedLayout = ViewBindings.findChildViewById(rootView, id);
      if (speedLayout == null) {
        break missingId;
      }

      id = R.id.time_rule;
      // The custom TimeRuleView is resolved in the same way as the framework views and must be
      // present under the time_rule id.
      TimeRuleView timeRule = ViewBindings.findChildViewById(rootView, id);
      if (timeRule == null) {
        break missingId;
      }

      id = R.id.tv_bitrate;
      TextView tvBitrate = ViewBindings.findChildViewById(rootView, id);
      if (tvBitrate == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_record_finish;
      TextView tvRecordFinish = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordFinish == null) {
        break missingId;
      }

      id = R.id.tv_record_time;
      TextView tvRecordTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordTime == null) {
        break missingId;
      }

      id = R.id.tv_scale_factor;
      TextView tvScaleFactor = ViewBindings.findChildViewById(rootView, id);
      if (tvScaleFactor == null) {
        break missingId;
      }

      id = R.id.tv_speed;
      TextView tvSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed == null) {
        break missingId;
      }

      id = R.id.tv_speed_v;
      TextView tvSpeedV = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeedV == null) {
        break missingId;
      }

      id = R.id.tv_time_show;
      TextView tvTimeShow = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeShow == null) {
        break missingId;
      }

      id = R.id.tv_time_show_in_bottom;
      TextView tvTimeShowInBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeShowInBottom == null) {
        break missingId;
      }

      id = R.id.tv_week;
      TextView tvWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvWeek == null) {
        break missingId;
      }

      // This is the last check; reaching the return means all 34 id lookups succeeded.
      id = R.id.v_red_point;
      View vRedPoint = ViewBindings.findChildViewById(rootView, id);
      if (vRedPoint == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once through the local portraitLayout, so
      // both fields refer to the same view.
      return new ViewP2pTimeRuleOrientationPortraitBinding((ConstraintLayout) rootView, blurEmpty,
          clBottomMenu, clDate, clMenu, clTimeRule, emptyLine, ivFull, ivLiveFlag, ivMenuBg, ivPlay,
          ivRecord, ivRefresh, ivScreenshots, ivVoice, line, llEmpty, llP2pLive, llRecordTime,
          llRefresh, llScreenshots, portraitLayout, speedLayout, timeRule, tvBitrate, tvDate,
          tvHint, tvRecordFinish, tvRecordTime, tvScaleFactor, tvSpeed, tvSpeedV, tvTimeShow,
          tvTimeShowInBottom, tvWeek, vRedPoint);
    }
    // Reached only through a break, so id is the first absent child in lookup order. For example,
    // if cl_date is missing, id holds R.id.cl_date and getResourceName returns its full name in
    // the package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view is reported; any later ids in the sequence are never checked on
    // this call.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
