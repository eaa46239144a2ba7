/*
 * Gives typed access to the views of the activity_task_rectify layout. An inflate overload builds
 * the view tree from that resource and hands its root to bind. bind looks up each of the
 * twenty-two required children by id and, only when every lookup succeeds, passes them to the
 * private constructor. Once an instance exists, every public field refers to a real view of
 * matching type. A missing id makes bind throw instead of returning a partly filled object.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;
import im.whale.isd.common.widget.ViewTopTitleBar;

public final class ActivityTaskRectifyBinding implements ViewBinding {
  /**
   * The layout's top-level view. It is kept private and exposed through getRoot, so callers cannot
   * replace it and the binding always describes the tree it was built from.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View centerView;

  @NonNull
  public final AppCompatEditText etRemarkContent;

  @NonNull
  public final AppCompatEditText etRootCauseContent;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final View line;

  @NonNull
  public final View line2;

  @NonNull
  public final View line3;

  @NonNull
  public final View line4;

  @NonNull
  public final View line5;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final LinearLayout llImg;

  @NonNull
  public final LinearLayout llRemark;

  @NonNull
  public final LinearLayout llRootCause;

  @NonNull
  public final ViewTopTitleBar titleBar;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvRemark;

  @NonNull
  public final TextView tvRemarkContentCount;

  @NonNull
  public final TextView tvRemarkStar;

  @NonNull
  public final TextView tvRootCause;

  @NonNull
  public final TextView tvRootCauseContentCount;

  @NonNull
  public final TextView tvRootCauseStar;

  @NonNull
  public final TextView tvSave;

  private ActivityTaskRectifyBinding(@NonNull ConstraintLayout rootView, @NonNull View centerView,
      @NonNull AppCompatEditText etRemarkContent, @NonNull AppCompatEditText etRootCauseContent,
      @NonNull ImageView ivAdd, @NonNull View line, @NonNull View line2, @NonNull View line3,
      @NonNull View line4, @NonNull View line5, @NonNull RecyclerView list,
      @NonNull LinearLayout llImg, @NonNull LinearLayout llRemark, @NonNull LinearLayout llRootCause,
      @NonNull ViewTopTitleBar titleBar, @NonNull TextView tvConfirm, @NonNull TextView tvRemark,
      @NonNull TextView tvRemarkContentCount, @NonNull TextView tvRemarkStar,
      @NonNull TextView tvRootCause, @NonNull TextView tvRootCauseContentCount,
      @NonNull TextView tvRootCauseStar, @NonNull TextView tvSave) {
    this.rootView = rootView;
    this.centerView = centerView;
    this.etRemarkContent = etRemarkContent;
    this.etRootCauseContent = etRootCauseContent;
    this.ivAdd = ivAdd;
    this.line = line;
    this.line2 = line2;
    this.line3 = line3;
    this.line4 = line4;
    this.line5 = line5;
    this.list = list;
    this.llImg = llImg;
    this.llRemark = llRemark;
    this.llRootCause = llRootCause;
    this.titleBar = titleBar;
    this.tvConfirm = tvConfirm;
    this.tvRemark = tvRemark;
    this.tvRemarkContentCount = tvRemarkContentCount;
    this.tvRemarkStar = tvRemarkStar;
    this.tvRootCause = tvRootCause;
    this.tvRootCauseContentCount = tvRootCauseContentCount;
    this.tvRootCauseStar = tvRootCauseStar;
    this.tvSave = tvSave;
  }

  /**
   * Narrows the return type from View to ConstraintLayout, so callers can use layout-specific
   * methods without a cast. This is the view to pass to setContentView or to attach elsewhere.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. With no parent, the layout_ attributes on the root
   * element are not resolved against any container until the root is added to one later.
   */
  @NonNull
  public static ActivityTaskRectifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null whenever attachToParent is true. Otherwise the addView
   * call below throws a NullPointerException after inflation has already happened.
   */
  @NonNull
  public static ActivityTaskRectifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attaching is requested. That way inflate
    // returns the new root itself rather than the parent, and bind always receives the layout's
    // own top view; parent is still used to resolve the root's layout parameters.
    View root = inflater.inflate(R.layout.activity_task_rectify, parent, false);
    if (attachToParent) {
      // Adding the root by hand gives the same result as inflating with attachToRoot true, while
      // keeping a reference to the new root for bind.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree inflated from this layout, not only one created by inflate. Lookups run
   * in a fixed order and stop at the first failure, so only the first missing id in that order is
   * reported.
   */
  @NonNull
  public static ActivityTaskRectifyBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Every break in this block skips the constructor call and falls through to the error path
    // below. At that point id still holds the value that failed.
    missingId: {
      id = R.id.center_view;
      // The generic lookup is assigned to a typed local, so a view whose class does not match the
      // declared type fails here with a ClassCastException rather than later in use.
      View centerView = ViewBindings.findChildViewById(rootView, id);
      if (centerView == null) {
        break missingId;
      }

      id = R.id.et_remark_content;
      AppCompatEditText etRemarkContent = ViewBindings.findChildViewById(rootView, id);
      if (etRemarkContent == null) {
        break missingId;
      }

      // Example: if et_root_cause_content is absent, id is left at R.id.et_root_cause_content when
      // the break runs. The error path then reports that resource name, and the later checks, from
      // iv_add onward, are never run.
      id = R.id.et_root_cause_content;
      AppCompatEditText etRootCauseContent = ViewBindings.findChildViewById(rootView, id);
      if (etRootCauseContent == null) {
        break missingId;
      }

      id = R.id.iv_add;
      ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.line3;
      View line3 = ViewBindings.findChildViewById(rootView, id);
      if (line3 == null) {
        break missingId;
      }

      id = R.id.line4;
      View line4 = ViewBindings.findChildViewById(rootView, id);
      if (line4 == null) {
        break missingId;
      }

      id = R.id.line5;
      View line5 = ViewBindings.findChildViewById(rootView, id);
      if (line5 == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.ll_img;
      LinearLayout llImg = ViewBindings.findChildViewById(rootView, id);
      if (llImg == null) {
        break missingId;
      }

      id = R.id.ll_remark;
      LinearLayout llRemark = ViewBindings.findChildViewById(rootView, id);
      if (llRemark == null) {
        break missingId;
      }

      id = R.id.ll_root_cause;
      LinearLayout llRootCause = ViewBindings.findChildViewById(rootView, id);
      if (llRootCause == null) {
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

      id = R.id.tv_remark;
      TextView tvRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvRemark == null) {
        break missingId;
      }

      id = R.id.tv_remark_content_count;
      TextView tvRemarkContentCount = ViewBindings.findChildViewById(rootView, id);
      if (tvRemarkContentCount == null) {
        break missingId;
      }

      id = R.id.tv_remark_star;
      TextView tvRemarkStar = ViewBindings.findChildViewById(rootView, id);
      if (tvRemarkStar == null) {
        break missingId;
      }

      id = R.id.tv_root_cause;
      TextView tvRootCause = ViewBindings.findChildViewById(rootView, id);
      if (tvRootCause == null) {
        break missingId;
      }

      id = R.id.tv_root_cause_content_count;
      TextView tvRootCauseContentCount = ViewBindings.findChildViewById(rootView, id);
      if (tvRootCauseContentCount == null) {
        break missingId;
      }

      id = R.id.tv_root_cause_star;
      TextView tvRootCauseStar = ViewBindings.findChildViewById(rootView, id);
      if (tvRootCauseStar == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      // Requires the root view to be a ConstraintLayout; any other root type throws a
      // ClassCastException here, even though every child lookup succeeded.
      return new ActivityTaskRectifyBinding((ConstraintLayout) rootView, centerView,
          etRemarkContent, etRootCauseContent, ivAdd, line, line2, line3, line4, line5, list,
          llImg, llRemark, llRootCause, titleBar, tvConfirm, tvRemark, tvRemarkContentCount,
          tvRemarkStar, tvRootCause, tvRootCauseContentCount, tvRootCauseStar, tvSave);
    }
    // getResourceName turns the numeric id into the form package:id/entry, for example ending in
    // id/et_root_cause_content. The message therefore names the view as it appears in the layout
    // instead of giving a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
