/*
 * Wraps the activity_download_p2p_video layout in an object with twenty-two final public fields,
 * one for each required child view, plus the private root. The one-argument inflate delegates to
 * the three-argument one, which inflates and then calls bind. bind resolves the children one by
 * one in field order and, if all are present, passes them with the root cast to ConstraintLayout
 * to the private constructor. Callers read the fields directly after getting an instance; the
 * object has no other state or behaviour.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

public final class ActivityDownloadP2pVideoBinding implements ViewBinding {
  /**
   * Returned by getRoot with its concrete ConstraintLayout type, narrowing the View return type
   * that ViewBinding declares.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout clContent;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final ImageView ivSelectDate;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llSelected;

  /**
   * Bound as a LinearLayout in this layout, unlike the ConstraintLayout and ViewTopTitleBar used
   * for title_bar elsewhere in this package. Code shared across these screens cannot assume one
   * title bar type.
   */
  @NonNull
  public final LinearLayout titleBar;

  @NonNull
  public final TextView tvCanDownloadNum;

  @NonNull
  public final TextView tvCanDownloadTitle;

  @NonNull
  public final TextView tvCenter;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvDownloadEndTime;

  /**
   * Typed LinearLayout, like the other fields whose names end in Layout; the lookup casts to the
   * field type whatever the field is called.
   */
  @NonNull
  public final LinearLayout tvDownloadEndTimeLayout;

  @NonNull
  public final TextView tvDownloadStartTime;

  @NonNull
  public final LinearLayout tvDownloadStartTimeLayout;

  @NonNull
  public final TextView tvSelectedDate;

  @NonNull
  public final LinearLayout tvSelectedDateLayout;

  @NonNull
  public final TextView tvTransferNum;

  @NonNull
  public final RecyclerView videoTimeList;

  @NonNull
  public final CoordinatorLayout videoTimeListLayout;

  @NonNull
  public final NestedScrollView videoTimeListScrollView;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private ActivityDownloadP2pVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout clContent, @NonNull ImageView ivBack, @NonNull ImageView ivRight,
      @NonNull ImageView ivSelect, @NonNull ImageView ivSelectDate, @NonNull LinearLayout llBottom,
      @NonNull LinearLayout llSelected, @NonNull LinearLayout titleBar,
      @NonNull TextView tvCanDownloadNum, @NonNull TextView tvCanDownloadTitle,
      @NonNull TextView tvCenter, @NonNull TextView tvConfirm, @NonNull TextView tvDownloadEndTime,
      @NonNull LinearLayout tvDownloadEndTimeLayout, @NonNull TextView tvDownloadStartTime,
      @NonNull LinearLayout tvDownloadStartTimeLayout, @NonNull TextView tvSelectedDate,
      @NonNull LinearLayout tvSelectedDateLayout, @NonNull TextView tvTransferNum,
      @NonNull RecyclerView videoTimeList, @NonNull CoordinatorLayout videoTimeListLayout,
      @NonNull NestedScrollView videoTimeListScrollView) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.ivBack = ivBack;
    this.ivRight = ivRight;
    this.ivSelect = ivSelect;
    this.ivSelectDate = ivSelectDate;
    this.llBottom = llBottom;
    this.llSelected = llSelected;
    this.titleBar = titleBar;
    this.tvCanDownloadNum = tvCanDownloadNum;
    this.tvCanDownloadTitle = tvCanDownloadTitle;
    this.tvCenter = tvCenter;
    this.tvConfirm = tvConfirm;
    this.tvDownloadEndTime = tvDownloadEndTime;
    this.tvDownloadEndTimeLayout = tvDownloadEndTimeLayout;
    this.tvDownloadStartTime = tvDownloadStartTime;
    this.tvDownloadStartTimeLayout = tvDownloadStartTimeLayout;
    this.tvSelectedDate = tvSelectedDate;
    this.tvSelectedDateLayout = tvSelectedDateLayout;
    this.tvTransferNum = tvTransferNum;
    this.videoTimeList = videoTimeList;
    this.videoTimeListLayout = videoTimeListLayout;
    this.videoTimeListScrollView = videoTimeListScrollView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. The returned root is detached, and its layout_
   * attributes are not resolved until it is added to a container.
   */
  @NonNull
  public static ActivityDownloadP2pVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDownloadP2pVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told never to attach, because with attachToRoot true it returns the parent
    // instead of the new root. The parent is still passed so the root gets matching LayoutParams.
    View root = inflater.inflate(R.layout.activity_download_p2p_video, parent, false);
    // Requires a non-null parent whenever attachToParent is true; addView on a null parent throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDownloadP2pVideoBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its ID.
    int id;
    // The labeled block is left either by the return at its end or by a break from a failed
    // lookup. After a break, id holds the ID that was last looked up, which is the one reported
    // below.
    missingId: {
      id = R.id.cl_content;
      // Each lookup searches the views under rootView. Assigning the generic result to a typed
      // local casts it, so a view with the right ID but the wrong class fails with
      // ClassCastException.
      LinearLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_right;
      ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.iv_select;
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.iv_select_date;
      ImageView ivSelectDate = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectDate == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.ll_selected;
      LinearLayout llSelected = ViewBindings.findChildViewById(rootView, id);
      if (llSelected == null) {
        break missingId;
      }

      id = R.id.title_bar;
      // Cast to LinearLayout here; if the layout declared title_bar as another view class, this
      // assignment would throw instead of breaking out.
      LinearLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_can_download_num;
      TextView tvCanDownloadNum = ViewBindings.findChildViewById(rootView, id);
      if (tvCanDownloadNum == null) {
        break missingId;
      }

      id = R.id.tv_can_download_title;
      TextView tvCanDownloadTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCanDownloadTitle == null) {
        break missingId;
      }

      id = R.id.tv_center;
      TextView tvCenter = ViewBindings.findChildViewById(rootView, id);
      if (tvCenter == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_download_end_time;
      TextView tvDownloadEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadEndTime == null) {
        break missingId;
      }

      id = R.id.tv_download_end_time_layout;
      LinearLayout tvDownloadEndTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadEndTimeLayout == null) {
        break missingId;
      }

      id = R.id.tv_download_start_time;
      TextView tvDownloadStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadStartTime == null) {
        break missingId;
      }

      id = R.id.tv_download_start_time_layout;
      LinearLayout tvDownloadStartTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadStartTimeLayout == null) {
        break missingId;
      }

      id = R.id.tv_selected_date;
      TextView tvSelectedDate = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedDate == null) {
        break missingId;
      }

      id = R.id.tv_selected_date_layout;
      LinearLayout tvSelectedDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedDateLayout == null) {
        break missingId;
      }

      id = R.id.tv_transfer_num;
      TextView tvTransferNum = ViewBindings.findChildViewById(rootView, id);
      if (tvTransferNum == null) {
        break missingId;
      }

      id = R.id.video_time_list;
      RecyclerView videoTimeList = ViewBindings.findChildViewById(rootView, id);
      if (videoTimeList == null) {
        break missingId;
      }

      id = R.id.video_time_list_layout;
      CoordinatorLayout videoTimeListLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoTimeListLayout == null) {
        break missingId;
      }

      id = R.id.video_time_list_scroll_view;
      NestedScrollView videoTimeListScrollView = ViewBindings.findChildViewById(rootView, id);
      if (videoTimeListScrollView == null) {
        break missingId;
      }

      // Needs the layout's root element to be a ConstraintLayout, or the cast throws
      // ClassCastException.
      return new ActivityDownloadP2pVideoBinding((ConstraintLayout) rootView, clContent, ivBack,
          ivRight, ivSelect, ivSelectDate, llBottom, llSelected, titleBar, tvCanDownloadNum,
          tvCanDownloadTitle, tvCenter, tvConfirm, tvDownloadEndTime, tvDownloadEndTimeLayout,
          tvDownloadStartTime, tvDownloadStartTimeLayout, tvSelectedDate, tvSelectedDateLayout,
          tvTransferNum, videoTimeList, videoTimeListLayout, videoTimeListScrollView);
    }
    // getResourceName converts the numeric ID into its full package:id/name string, so the error
    // points at the exact view entry in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is built by concat on a non-null resource name, so it always ends with the
    // missing view's full name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
