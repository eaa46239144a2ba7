/*
 * Binds the views of the activity_web_app_report layout: thirteen required views under a
 * LinearLayout root, including a custom ViewTopTitleBar, an AppCompatEditText and a RecyclerView.
 * inflate creates the tree and delegates to bind, which looks up the ids in a fixed order. If
 * every lookup succeeds, the private constructor stores each view in a final field. Otherwise the
 * first missing id is reported through a NullPointerException and no binding is created.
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

public final class ActivityWebAppReportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatEditText etRemarkContent;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final LinearLayout llAttachment;

  @NonNull
  public final LinearLayout llConfirm;

  @NonNull
  public final LinearLayout llRemark;

  @NonNull
  public final LinearLayout llReportType;

  @NonNull
  public final RecyclerView rvImageList;

  @NonNull
  public final ViewTopTitleBar titleBar;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvRemarkContentCount;

  @NonNull
  public final TextView tvReportContent;

  @NonNull
  public final TextView tvReportType;

  @NonNull
  public final TextView tvReportTypeValue;

  /**
   * Takes the views in the same order as bind resolves them; bind has already checked every
   * argument for null.
   */
  private ActivityWebAppReportBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatEditText etRemarkContent, @NonNull ImageView ivAdd,
      @NonNull LinearLayout llAttachment, @NonNull LinearLayout llConfirm,
      @NonNull LinearLayout llRemark, @NonNull LinearLayout llReportType,
      @NonNull RecyclerView rvImageList, @NonNull ViewTopTitleBar titleBar,
      @NonNull TextView tvConfirm, @NonNull TextView tvRemarkContentCount,
      @NonNull TextView tvReportContent, @NonNull TextView tvReportType,
      @NonNull TextView tvReportTypeValue) {
    this.rootView = rootView;
    this.etRemarkContent = etRemarkContent;
    this.ivAdd = ivAdd;
    this.llAttachment = llAttachment;
    this.llConfirm = llConfirm;
    this.llRemark = llRemark;
    this.llReportType = llReportType;
    this.rvImageList = rvImageList;
    this.titleBar = titleBar;
    this.tvConfirm = tvConfirm;
    this.tvRemarkContentCount = tvRemarkContentCount;
    this.tvReportContent = tvReportContent;
    this.tvReportType = tvReportType;
    this.tvReportTypeValue = tvReportTypeValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent. The result is unattached, and the XML root's layout attributes are
   * not applied against any container.
   */
  @NonNull
  public static ActivityWebAppReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is told not to attach even when parent is given, so attachToParent alone decides
   * whether addView runs. Passing true with a null parent throws NullPointerException there.
   */
  @NonNull
  public static ActivityWebAppReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_web_app_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The labelled block lets each failed lookup jump past the constructor with one break, while id
   * keeps the last id tried so the message can name it.
   */
  @NonNull
  public static ActivityWebAppReportBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Order affects only what gets reported. If both et_remark_content and tv_confirm are
      // missing, only et_remark_content is named, because the first null ends the search.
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

      id = R.id.ll_report_type;
      LinearLayout llReportType = ViewBindings.findChildViewById(rootView, id);
      if (llReportType == null) {
        break missingId;
      }

      id = R.id.rv_image_list;
      RecyclerView rvImageList = ViewBindings.findChildViewById(rootView, id);
      if (rvImageList == null) {
        break missingId;
      }

      id = R.id.title_bar;
      // findChildViewById is generic, so the type comes from this assignment. A view with this id
      // but a class other than ViewTopTitleBar would fail here with ClassCastException.
      ViewTopTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_remark_content_count;
      TextView tvRemarkContentCount = ViewBindings.findChildViewById(rootView, id);
      if (tvRemarkContentCount == null) {
        break missingId;
      }

      id = R.id.tv_report_content;
      TextView tvReportContent = ViewBindings.findChildViewById(rootView, id);
      if (tvReportContent == null) {
        break missingId;
      }

      id = R.id.tv_report_type;
      TextView tvReportType = ViewBindings.findChildViewById(rootView, id);
      if (tvReportType == null) {
        break missingId;
      }

      id = R.id.tv_report_type_value;
      TextView tvReportTypeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvReportTypeValue == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a different root type throws ClassCastException after
      // all thirteen lookups have passed.
      return new ActivityWebAppReportBinding((LinearLayout) rootView, etRemarkContent, ivAdd,
          llAttachment, llConfirm, llRemark, llReportType, rvImageList, titleBar, tvConfirm,
          tvRemarkContentCount, tvReportContent, tvReportType, tvReportTypeValue);
    }
    // getResourceName maps the integer id back to its resource name, for example one ending in
    // tv_report_type_value if only that last view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
