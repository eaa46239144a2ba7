/*
 * Gives typed access to the children of the multi-view landscape layout: a control panel, seven
 * ImageViews, empty-state and record-time panels and their labels. inflate produces the view tree
 * and delegates to bind, which resolves each id in sequence and casts it. bind either returns a
 * fully populated binding or throws a NullPointerException naming the first missing id. The root
 * ConstraintLayout is exposed as both getRoot and landscapeMultiLayout.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.videoDevice.R;

public final class ViewP2pOrientationLandscapeMultiBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clControl;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivFull;

  @NonNull
  public final ImageView ivJump;

  @NonNull
  public final ImageView ivRecord;

  @NonNull
  public final ImageView ivRefresh;

  /**
   * ivScreenshot and ivScreenshots are separate views with the ids iv_screenshot and
   * iv_screenshots; both are required and each is checked on its own.
   */
  @NonNull
  public final ImageView ivScreenshot;

  @NonNull
  public final ImageView ivScreenshots;

  /**
   * The root view itself, not a child; bind assigns it by cast, so it is identical to what getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout landscapeMultiLayout;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final LinearLayout llRecordTime;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRecordFinish;

  @NonNull
  public final TextView tvRecordTime;

  /**
   * Declared as a plain View, so any widget type under v_red_point is accepted.
   */
  @NonNull
  public final View vRedPoint;

  /**
   * Only bind calls this, after confirming each argument is non-null.
   */
  private ViewP2pOrientationLandscapeMultiBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clControl, @NonNull ImageView ivDelete, @NonNull ImageView ivFull,
      @NonNull ImageView ivJump, @NonNull ImageView ivRecord, @NonNull ImageView ivRefresh,
      @NonNull ImageView ivScreenshot, @NonNull ImageView ivScreenshots,
      @NonNull ConstraintLayout landscapeMultiLayout, @NonNull LinearLayout llEmpty,
      @NonNull LinearLayout llRecordTime, @NonNull TextView tvHint, @NonNull TextView tvName,
      @NonNull TextView tvRecordFinish, @NonNull TextView tvRecordTime, @NonNull View vRedPoint) {
    this.rootView = rootView;
    this.clControl = clControl;
    this.ivDelete = ivDelete;
    this.ivFull = ivFull;
    this.ivJump = ivJump;
    this.ivRecord = ivRecord;
    this.ivRefresh = ivRefresh;
    this.ivScreenshot = ivScreenshot;
    this.ivScreenshots = ivScreenshots;
    this.landscapeMultiLayout = landscapeMultiLayout;
    this.llEmpty = llEmpty;
    this.llRecordTime = llRecordTime;
    this.tvHint = tvHint;
    this.tvName = tvName;
    this.tvRecordFinish = tvRecordFinish;
    this.tvRecordTime = tvRecordTime;
    this.vRedPoint = vRedPoint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root's own layout_ attributes are not
   * applied until it is added somewhere.
   */
  @NonNull
  public static ViewP2pOrientationLandscapeMultiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewP2pOrientationLandscapeMultiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is forced to false so inflate returns the layout root itself; the parent, when
    // given, is still used to build layout params.
    View root = inflater.inflate(R.layout.view_p2p_orientation_landscape_multi, parent, false);
    // A true flag with a null parent throws a NullPointerException on the addView call, so
    // attaching requires a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each of the fifteen child lookups below must succeed. With both iv_jump and tv_hint missing,
   * only iv_jump is reported, because lookup stops at the first gap.
   */
  @NonNull
  public static ViewP2pOrientationLandscapeMultiBinding bind(@NonNull View rootView) {
    // Any missing child leaves the block early; id then names the view that was not found.
    int id;
    missingId: {
      id = R.id.cl_control;
      ConstraintLayout clControl = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clControl == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_full;
      ImageView ivFull = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivFull == null) {
        break missingId;
      }

      id = R.id.iv_jump;
      ImageView ivJump = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivJump == null) {
        break missingId;
      }

      id = R.id.iv_record;
      ImageView ivRecord = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivRecord == null) {
        break missingId;
      }

      id = R.id.iv_refresh;
      ImageView ivRefresh = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivRefresh == null) {
        break missingId;
      }

      id = R.id.iv_screenshot;
      ImageView ivScreenshot = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivScreenshot == null) {
        break missingId;
      }

      id = R.id.iv_screenshots;
      ImageView ivScreenshots = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivScreenshots == null) {
        break missingId;
      }

      // No lookup here, so id still holds R.id.iv_screenshots; a root of another type throws
      // ClassCastException rather than the missing-view exception.
      ConstraintLayout landscapeMultiLayout = (ConstraintLayout) rootView;

      id = R.id.ll_empty;
      LinearLayout llEmpty = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.ll_record_time;
      LinearLayout llRecordTime = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llRecordTime == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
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

      id = R.id.v_red_point;
      View vRedPoint = ViewBindings.findChildViewById(rootView, id);
      if (vRedPoint == null) {
        break missingId;
      }

      // All fifteen children were found; the root is cast again for the private rootView field and
      // passed a second time as landscapeMultiLayout.
      return new ViewP2pOrientationLandscapeMultiBinding((ConstraintLayout) rootView, clControl,
          ivDelete, ivFull, ivJump, ivRecord, ivRefresh, ivScreenshot, ivScreenshots,
          landscapeMultiLayout, llEmpty, llRecordTime, tvHint, tvName, tvRecordFinish,
          tvRecordTime, vRedPoint);
    }
    // Converts the failing numeric id into its package:type/entry resource name; for example, the
    // name ends in id/tv_record_finish when that child is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
