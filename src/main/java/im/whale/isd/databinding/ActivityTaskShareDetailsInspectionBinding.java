/*
 * Holds typed references to the views of the activity_task_share_details_inspection layout, whose
 * root is a LinearLayout: two ImageViews, four LinearLayouts, a RecyclerView, a title bar and
 * three TextViews. The inflate overloads create the tree from the layout resource and hand its
 * root to bind. bind resolves the eleven ids in order and returns the binding only when all are
 * present; otherwise it throws naming the first missing id.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;
import im.whale.isd.common.widget.ViewTopTitleBar;

public final class ActivityTaskShareDetailsInspectionBinding implements ViewBinding {
  /**
   * The root is a LinearLayout; getRoot returns it with that type, and bind casts the supplied
   * view to it.
   */
  private final LinearLayout rootView;

  public final ImageView ivTaskDetailsShow;

  public final ImageView ivTaskOfflineInfoClose;

  /**
   * Typed LinearLayout here, while the binding for activity_task_share types its llConfirm as
   * RelativeLayout, so each declaration follows its own layout's XML.
   */
  public final LinearLayout llConfirm;

  public final LinearLayout llTaskAllShow;

  public final LinearLayout llTaskCheck;

  public final LinearLayout llTaskOfflineInfo;

  public final RecyclerView rvTaskShareDetails;

  public final ViewTopTitleBar titleBar;

  public final TextView tvCheckTotal;

  public final TextView tvConfirm;

  public final TextView tvTaskType;

  private ActivityTaskShareDetailsInspectionBinding(LinearLayout rootView,
      ImageView ivTaskDetailsShow, ImageView ivTaskOfflineInfoClose, LinearLayout llConfirm,
      LinearLayout llTaskAllShow, LinearLayout llTaskCheck, LinearLayout llTaskOfflineInfo,
      RecyclerView rvTaskShareDetails, ViewTopTitleBar titleBar, TextView tvCheckTotal,
      TextView tvConfirm, TextView tvTaskType) {
    this.rootView = rootView;
    this.ivTaskDetailsShow = ivTaskDetailsShow;
    this.ivTaskOfflineInfoClose = ivTaskOfflineInfoClose;
    this.llConfirm = llConfirm;
    this.llTaskAllShow = llTaskAllShow;
    this.llTaskCheck = llTaskCheck;
    this.llTaskOfflineInfo = llTaskOfflineInfo;
    this.rvTaskShareDetails = rvTaskShareDetails;
    this.titleBar = titleBar;
    this.tvCheckTotal = tvCheckTotal;
    this.tvConfirm = tvConfirm;
    this.tvTaskType = tvTaskType;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityTaskShareDetailsInspectionBinding inflate(LayoutInflater inflater) {
    // Passes a null parent, so the root element's layout_ attributes from the XML are not applied
    // as LayoutParams.
    return inflate(inflater, null, false);
  }

  public static ActivityTaskShareDetailsInspectionBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root, which is what bind requires; the
    // addView below needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_task_share_details_inspection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityTaskShareDetailsInspectionBinding bind(View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    missingId: {
      // Each lookup searches beneath rootView only, and the block ends at the first null, leaving
      // later ids unchecked.
      id = R.id.iv_task_details_show;
      ImageView ivTaskDetailsShow = ViewBindings.findChildViewById(rootView, id);
      if (ivTaskDetailsShow == null) {
        break missingId;
      }

      id = R.id.iv_task_offline_info_close;
      ImageView ivTaskOfflineInfoClose = ViewBindings.findChildViewById(rootView, id);
      if (ivTaskOfflineInfoClose == null) {
        break missingId;
      }

      id = R.id.ll_confirm;
      LinearLayout llConfirm = ViewBindings.findChildViewById(rootView, id);
      if (llConfirm == null) {
        break missingId;
      }

      id = R.id.ll_task_all_show;
      LinearLayout llTaskAllShow = ViewBindings.findChildViewById(rootView, id);
      if (llTaskAllShow == null) {
        break missingId;
      }

      id = R.id.ll_task_check;
      LinearLayout llTaskCheck = ViewBindings.findChildViewById(rootView, id);
      if (llTaskCheck == null) {
        break missingId;
      }

      id = R.id.ll_task_offline_info;
      LinearLayout llTaskOfflineInfo = ViewBindings.findChildViewById(rootView, id);
      if (llTaskOfflineInfo == null) {
        break missingId;
      }

      id = R.id.rv_task_share_details;
      RecyclerView rvTaskShareDetails = ViewBindings.findChildViewById(rootView, id);
      if (rvTaskShareDetails == null) {
        break missingId;
      }

      id = R.id.title_bar;
      // title_bar must be a ViewTopTitleBar or subclass; any other type throws ClassCastException
      // at this assignment rather than producing the missing-view error.
      ViewTopTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_check_total;
      TextView tvCheckTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckTotal == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_task_type;
      TextView tvTaskType = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskType == null) {
        break missingId;
      }

      // All eleven views have passed their checks; the LinearLayout cast fails if the layout's
      // root element has a different type.
      return new ActivityTaskShareDetailsInspectionBinding((LinearLayout) rootView, ivTaskDetailsShow, ivTaskOfflineInfoClose, llConfirm, llTaskAllShow, llTaskCheck, llTaskOfflineInfo, rvTaskShareDetails, titleBar, tvCheckTotal, tvConfirm, tvTaskType);
    }
    // id is the lookup that failed, for example R.id.tv_task_type if only that view is absent, and
    // getResourceName yields its qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
