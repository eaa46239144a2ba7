/*
 * Gives typed access to the children of one layout resource, which holds a guideline, a speed row
 * and the other controls, through final fields set once. Both inflate overloads inflate that
 * layout and pass its root to bind, and bind is the only way to create an instance. bind searches
 * under the root for each child ID in a fixed order, treats the root itself as the
 * ConstraintLayout field, and throws on the first ID it cannot find. On success every field refers
 * to a view in the tree that was passed in.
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

import im.whale.isd.videoDevice.R;

public final class ViewP2pOrientationPortraitBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clMenu;

  @NonNull
  public final ImageView ivFull;

  @NonNull
  public final ImageView ivLiveFlag;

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
   * A Guideline is a constraint helper rather than a visible widget, yet bind still requires it
   * and fails if it is missing.
   */
  @NonNull
  public final Guideline line;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final LinearLayout llRecordTime;

  @NonNull
  public final LinearLayout llScreenshots;

  /**
   * This field is filled from the root itself, not from a child search, so it always matches
   * getRoot().
   */
  @NonNull
  public final ConstraintLayout portraitLayout;

  @NonNull
  public final LinearLayout speedLayout;

  @NonNull
  public final TextView tvBitrate;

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

  /**
   * Only the View type is known here, so code that needs a subclass method must cast it first.
   */
  @NonNull
  public final View vRedPoint;

  /**
   * The constructor just stores its arguments. Its non-null guarantees come from bind, which is
   * the only caller because the constructor is private.
   */
  private ViewP2pOrientationPortraitBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clMenu, @NonNull ImageView ivFull, @NonNull ImageView ivLiveFlag,
      @NonNull ImageView ivPlay, @NonNull ImageView ivRecord, @NonNull ImageView ivRefresh,
      @NonNull ImageView ivScreenshots, @NonNull ImageView ivVoice, @NonNull Guideline line,
      @NonNull LinearLayout llEmpty, @NonNull LinearLayout llRecordTime,
      @NonNull LinearLayout llScreenshots, @NonNull ConstraintLayout portraitLayout,
      @NonNull LinearLayout speedLayout, @NonNull TextView tvBitrate, @NonNull TextView tvHint,
      @NonNull TextView tvRecordFinish, @NonNull TextView tvRecordTime,
      @NonNull TextView tvScaleFactor, @NonNull TextView tvSpeed, @NonNull TextView tvSpeedV,
      @NonNull View vRedPoint) {
    this.rootView = rootView;
    this.clMenu = clMenu;
    this.ivFull = ivFull;
    this.ivLiveFlag = ivLiveFlag;
    this.ivPlay = ivPlay;
    this.ivRecord = ivRecord;
    this.ivRefresh = ivRefresh;
    this.ivScreenshots = ivScreenshots;
    this.ivVoice = ivVoice;
    this.line = line;
    this.llEmpty = llEmpty;
    this.llRecordTime = llRecordTime;
    this.llScreenshots = llScreenshots;
    this.portraitLayout = portraitLayout;
    this.speedLayout = speedLayout;
    this.tvBitrate = tvBitrate;
    this.tvHint = tvHint;
    this.tvRecordFinish = tvRecordFinish;
    this.tvRecordTime = tvRecordTime;
    this.tvScaleFactor = tvScaleFactor;
    this.tvSpeed = tvSpeed;
    this.tvSpeedV = tvSpeedV;
    this.vRedPoint = vRedPoint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // This implements ViewBinding by returning the stored root unchanged.
    return rootView;
  }

  @NonNull
  public static ViewP2pOrientationPortraitBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload passes a null parent and false, so the result is detached and the root's
    // layout_* attributes are not applied until the caller adds the view to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewP2pOrientationPortraitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create layout params suited to it; attach is
    // false so the returned view is the layout root. Attachment, if asked for, is done on the next
    // lines.
    View root = inflater.inflate(R.layout.view_p2p_orientation_portrait, parent, false);
    if (attachToParent) {
      // parent is dereferenced here, so attachToParent set to true with a null parent throws a
      // NullPointerException.
      parent.addView(root);
    }
    // Binding happens after any attach, so a bind failure can leave the root already added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static ViewP2pOrientationPortraitBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // A missing view breaks out of this labeled block with id still set to the ID that failed.
    // Normal completion of the block is the return at its end.
    missingId: {
      id = R.id.cl_menu;
      // findChildViewById infers its result type from the target variable, so a view with this ID
      // but of another class throws a ClassCastException here rather than giving null.
      ConstraintLayout clMenu = ViewBindings.findChildViewById(rootView, id);
      if (clMenu == null) {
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
      // A missing guideline fails the whole bind in the same way as a missing widget.
      Guideline line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.ll_empty;
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.ll_record_time;
      LinearLayout llRecordTime = ViewBindings.findChildViewById(rootView, id);
      if (llRecordTime == null) {
        break missingId;
      }

      id = R.id.ll_screenshots;
      LinearLayout llScreenshots = ViewBindings.findChildViewById(rootView, id);
      if (llScreenshots == null) {
        break missingId;
      }

      // The root is cast here. A root that is not a ConstraintLayout throws a ClassCastException
      // only after the twelve lookups above it have passed, and the lookups after it are never
      // attempted.
      ConstraintLayout portraitLayout = (ConstraintLayout) rootView;

      id = R.id.speed_layout;
      LinearLayout speedLayout = ViewBindings.findChildViewById(rootView, id);
      if (speedLayout == null) {
        break missingId;
      }

      id = R.id.tv_bitrate;
      TextView tvBitrate = ViewBindings.findChildViewById(rootView, id);
      if (tvBitrate == null) {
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

      id = R.id.v_red_point;
      View vRedPoint = ViewBindings.findChildViewById(rootView, id);
      if (vRedPoint == null) {
        break missingId;
      }

      // The root is cast once more for the rootView argument; it is the same object already held
      // as portraitLayout.
      return new ViewP2pOrientationPortraitBinding((ConstraintLayout) rootView, clMenu, ivFull,
          ivLiveFlag, ivPlay, ivRecord, ivRefresh, ivScreenshots, ivVoice, line, llEmpty,
          llRecordTime, llScreenshots, portraitLayout, speedLayout, tvBitrate, tvHint,
          tvRecordFinish, tvRecordTime, tvScaleFactor, tvSpeed, tvSpeedV, vRedPoint);
    }
    // The lookup order decides which ID is reported. For example, if both iv_play and tv_speed are
    // absent, id is R.id.iv_play at the break, so only iv_play is named.
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins the fixed prefix to the resource name and is thrown as a
    // NullPointerException, so no partial binding escapes.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
