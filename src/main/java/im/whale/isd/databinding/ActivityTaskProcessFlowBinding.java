/*
 * Binds the activity_task_process_flow layout to typed references. The LinearLayout root holds an
 * AppCompatEditText, an add ImageView, a RecyclerView, three LinearLayout sections, a
 * ViewTopTitleBar and three TextViews. Unlike the annotation screen's binding, there is no
 * tv_attachment lookup. Both inflate overloads inflate the tree and call bind, which checks the
 * ten children by id in field order and builds the binding only when all are present. Each public
 * field is therefore non-null and assigned exactly once.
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
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;
import im.whale.isd.common.widget.ViewTopTitleBar;

public final class ActivityTaskProcessFlowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatEditText etRemarkContent;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final LinearLayout llAttachment;

  @NonNull
  public final LinearLayout llConfirm;

  @NonNull
  public final LinearLayout llRemark;

  @NonNull
  public final ViewTopTitleBar titleBar;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvProcessType;

  @NonNull
  public final TextView tvRemarkContentCount;

  /**
   * Invoked only from bind, once all ten views have been found.
   */
  private ActivityTaskProcessFlowBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatEditText etRemarkContent, @NonNull ImageView ivAdd,
      @NonNull RecyclerView list, @NonNull LinearLayout llAttachment,
      @NonNull LinearLayout llConfirm, @NonNull LinearLayout llRemark,
      @NonNull ViewTopTitleBar titleBar, @NonNull TextView tvConfirm,
      @NonNull TextView tvProcessType, @NonNull TextView tvRemarkContentCount) {
    this.rootView = rootView;
    this.etRemarkContent = etRemarkContent;
    this.ivAdd = ivAdd;
    this.list = list;
    this.llAttachment = llAttachment;
    this.llConfirm = llConfirm;
    this.llRemark = llRemark;
    this.titleBar = titleBar;
    this.tvConfirm = tvConfirm;
    this.tvProcessType = tvProcessType;
    this.tvRemarkContentCount = tvRemarkContentCount;
  }

  /**
   * The narrowed LinearLayout return type spares callers a cast of the root.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attachment, giving an unattached root without parent layout
   * params.
   */
  @NonNull
  public static ActivityTaskProcessFlowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskProcessFlowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent with attach=false lets the inflater size the root for that parent while
    // still returning the root rather than the parent.
    View root = inflater.inflate(R.layout.activity_task_process_flow, parent, false);
    // parent must be non-null if attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTaskProcessFlowBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Lookups run in field order, and the first miss ends the block. For example, if title_bar and
    // tv_confirm are both absent, title_bar is reported, since it is checked earlier.
    missingId: {
      id = R.id.et_remark_content;
      AppCompatEditText etRemarkContent = ViewBindings.findChildViewById(rootView, id);
      if (etRemarkContent == null) {
        break missingId;
      }

      id = R.id.iv_add;
      ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.ll_attachment;
      LinearLayout llAttachment = ViewBindings.findChildViewById(rootView, id);
      if (llAttachment == null) {
        break missingId;
      }

      id = R.id.ll_confirm;
      LinearLayout llConfirm = ViewBindings.findChildViewById(rootView, id);
      if (llConfirm == null) {
        break missingId;
      }

      id = R.id.ll_remark;
      LinearLayout llRemark = ViewBindings.findChildViewById(rootView, id);
      if (llRemark == null) {
        break missingId;
      }

      id = R.id.title_bar;
      ViewTopTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_process_type;
      TextView tvProcessType = ViewBindings.findChildViewById(rootView, id);
      if (tvProcessType == null) {
        break missingId;
      }

      id = R.id.tv_remark_content_count;
      TextView tvRemarkContentCount = ViewBindings.findChildViewById(rootView, id);
      if (tvRemarkContentCount == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's top view is not a LinearLayout.
      return new ActivityTaskProcessFlowBinding((LinearLayout) rootView, etRemarkContent, ivAdd, list,
          llAttachment, llConfirm, llRemark, titleBar, tvConfirm, tvProcessType, tvRemarkContentCount);
    }
    // id is the lookup that failed. getResourceName yields package:type/entry, for example ending
    // in id/ll_remark.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
