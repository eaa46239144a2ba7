package im.whale.isd.videoDevice.databinding;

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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.common.widget.blur.BlurBGImageView;
import im.whale.isd.videoDevice.R;
import im.whale.isd.videoDevice.widget.TimeRuleView;

/**
 * A view binding class for the layout file {@code R.layout.activity_p2p_video_multipath_3}.
 */
public final class ActivityP2pVideoMultipath3Binding implements ViewBinding {
  /**
   * The root view of the corresponding layout file,
   * i.e. {@code R.layout.activity_p2p_video_multipath_3}.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A view reference, as defined in the {@code <view>} element that has
   * an {@code android:id} attribute.
   */
  @NonNull
  public final BlurBGImageView blurEmpty;

  /**
   * A view reference, as defined in the {@code <view>} element that has
   * an {@code android:id} attribute.
   */
  @NonNull
  public final ConstraintLayout clDate;

  /**
   * A view reference, as defined in the {@code <view>} element that has
   * an {@code android:id} attribute.
   */
  @NonNull
  public final ConstraintLayout clLayout;

  /**
   * A view reference, as defined in the {@code <view>} element that has
   * an {@code android:id} attribute.
   */
  @NonNull
  public final ConstraintLayout clTimeRule;

  /**
   * A view reference, as defined in the {@code <view>} element that has
   * an {@code android:id} attribute.
   */
  @NonNull
  public final ImageView ivBack;

  /**
   * A view reference, as defined in the {@code <view>} element that has
   * an {@code android:id} attribute.
   */
  @NonNull
  public final ImageView ivLeft;

  /**
   * A view reference, as defined in the {@code <view>} element that has
   * an {@code android:id} attribute.
   */
  @NonNull
  public final ImageView ivPlayVideo;

  /**
   * A view reference, as defined in the {@code <view>} element that has
   * an {@code android:id} attribute.
   */
  @NonNull
  public final ImageView ivResumeLive;

  /**
   * A view reference, as defined in the {@code <view>} element that has
   * an {@code android:id} attribute.
   */
  @NonNull
  public final ImageView ivRight;

  /**
   * A view reference, as defined in the {@code <view>} element that has
   * an {@code android:id} attribute.
   */
  @NonNull
  public final ImageView ivTimeRuleController;

  /**
   * A view reference, as defined in the {@code <view>} element that has
   * an {@code android:id} attribute.
   */
  @NonNull
  public final RecyclerView list;

  /**
   * A view reference, as defined in the {@code <view>} element that has
   * an {@code android:id} attribute.
   */
  @NonNull
  public final LinearLayout llP2pLive;

  /**
   * A view reference, as defined in the {@code <view>} element that has
   * an {@code android:id} attribute.
   */
  @NonNull
  public final RelativeLayout rlSpeedReplay;

  /**
   * A view reference, as defined in the {@code <view>} element that has
   * an {@code android:id} attribute.
   */
  @NonNull
  public final TimeRuleView timeRule;

  /**
   * A view reference, as defined in the {@code <view>} element that has
   * an {@code android:id} attribute.
   */
  @NonNull
  public final TextView tvDate;

  /**
   * A view reference, as defined in the {@code <view>} element that has
   * an {@code android:id} attribute.
   */
  @NonNull
  public final TextView tvSpeedReplay;

  /**
   * A view reference, as defined in the {@code <view>} element that has
   * an {@code android:id} attribute.
   */
  @NonNull
  public final TextView tvTimeShow;

  /**
   * A view reference, as defined in the {@code <view>} element that has
   * an {@code android:id} attribute.
   */
  @NonNull
  public final TextView tvWeek;

  /**
   * Private: bind is the only caller and passes a non-null view for each of the eighteen fields.
   * clLayout and rootView are the same object.
   */
  private ActivityP2pVideoMultipath3Binding(@NonNull ConstraintLayout rootView,
      @NonNull BlurBGImageView blurEmpty, @NonNull ConstraintLayout clDate,
      @NonNull ConstraintLayout clLayout, @NonNull ConstraintLayout clTimeRule,
      @NonNull ImageView ivBack, @NonNull ImageView ivLeft, @NonNull ImageView ivPlayVideo,
      @NonNull ImageView ivResumeLive, @NonNull ImageView ivRight,
      @NonNull ImageView ivTimeRuleController, @NonNull RecyclerView list,
      @NonNull LinearLayout llP2pLive, @NonNull RelativeLayout rlSpeedReplay,
      @NonNull TimeRuleView timeRule, @NonNull TextView tvDate, @NonNull TextView tvSpeedReplay,
      @NonNull TextView tvTimeShow, @NonNull TextView tvWeek) {
    this.rootView = rootView;
    this.blurEmpty = blurEmpty;
    this.clDate = clDate;
    this.clLayout = clLayout;
    this.clTimeRule = clTimeRule;
    this.ivBack = ivBack;
    this.ivLeft = ivLeft;
    this.ivPlayVideo = ivPlayVideo;
    this.ivResumeLive = ivResumeLive;
    this.ivRight = ivRight;
    this.ivTimeRuleController = ivTimeRuleController;
    this.list = list;
    this.llP2pLive = llP2pLive;
    this.rlSpeedReplay = rlSpeedReplay;
    this.timeRule = timeRule;
    this.tvDate = tvDate;
    this.tvSpeedReplay = tvSpeedReplay;
    this.tvTimeShow = tvTimeShow;
    this.tvWeek = tvWeek;
  }

  /**
   * Narrowed to ConstraintLayout so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityP2pVideoMultipath3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityP2pVideoMultipath3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attachToParent false lets the root take layout params from the
    // parent, while the add below stays under this method's control. bind then runs on the
    // detached or attached root alike.
    View root = inflater.inflate(R.layout.activity_p2p_video_multipath_3, parent, false);
    // A true flag with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityP2pVideoMultipath3Binding bind(@NonNull View rootView) {
    // Each missing view breaks out with its ID for the exception below.
    int id;
    // Lookups run in field-name order and stop at the first missing view. Only that one ID appears
    // in the exception, so several missing views surface one per run.
    missingId: {
      id = R.id.blur_empty;
      // findChildViewById searches the root's descendants, and the result is cast to the declared
      // type at assignment. A view with the right ID but a different class throws
      // ClassCastException rather than breaking out.
      BlurBGImageView blurEmpty = ViewBindings.findChildViewById(rootView, id);
      if (blurEmpty == null) {
        break missingId;
      }

      id = R.id.cl_date;
      ConstraintLayout clDate = ViewBindings.findChildViewById(rootView, id);
      if (clDate == null) {
        break missingId;
      }

      // The root is clLayout, so it is cast here, not looked up. Because the cast sits after
      // blur_empty and cl_date, a wrong root type shows as a missing-view error when either of
      // those is absent, and as ClassCastException only once both are found.
      ConstraintLayout clLayout = (ConstraintLayout) rootView;

      id = R.id.cl_time_rule;
      ConstraintLayout clTimeRule = ViewBindings.findChildViewById(rootView, id);
      if (clTimeRule == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_left;
      ImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.iv_play_video;
      ImageView ivPlayVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayVideo == null) {
        break missingId;
      }

      id = R.id.iv_resume_live;
      ImageView ivResumeLive = ViewBindings.findChildViewById(rootView, id);
      if (ivResumeLive == null) {
        break missingId;
      }

      id = R.id.iv_right;
      ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.iv_time_rule_controller;
      ImageView ivTimeRuleController = ViewBindings.findChildViewById(rootView, id);
      if (ivTimeRuleController == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.ll_p2p_live;
      LinearLayout llP2pLive = ViewBindings.findChildViewById(rootView, id);
      if (llP2pLive == null) {
        break missingId;
      }

      id = R.id.rl_speed_replay;
      RelativeLayout rlSpeedReplay = ViewBindings.findChildViewById(rootView, id);
      if (rlSpeedReplay == null) {
        break missingId;
      }

      id = R.id.time_rule;
      TimeRuleView timeRule = ViewBindings.findChildViewById(rootView, id);
      if (timeRule == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_speed_replay;
      TextView tvSpeedReplay = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeedReplay == null) {
        break missingId;
      }

      id = R.id.tv_time_show;
      TextView tvTimeShow = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeShow == null) {
        break missingId;
      }

      id = R.id.tv_week;
      TextView tvWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvWeek == null) {
        break missingId;
      }

      // The root is cast again; this cannot fail here because the cast to clLayout already
      // succeeded.
      return new ActivityP2pVideoMultipath3Binding((ConstraintLayout) rootView, blurEmpty, clDate,
          clLayout, clTimeRule, ivBack, ivLeft, ivPlayVideo, ivResumeLive, ivRight,
          ivTimeRuleController, list, llP2pLive, rlSpeedReplay, timeRule, tvDate, tvSpeedReplay,
          tvTimeShow, tvWeek);
    }
    // Reached only by break. getResourceName turns the int ID into its "package:type/name" form
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
