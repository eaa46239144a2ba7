/*
 * Holds typed references to the twenty-five required views of the dialog_change_aigor_mode layout,
 * under a LinearLayout root. They are seven ConstraintLayouts, seven ImageViews, eight TextViews,
 * one RelativeLayout and two plain Views. Most groups share a name stem across a cl, iv and tv
 * field, but the code ties none of them together beyond storing them. Both inflate overloads feed
 * bind. bind looks up each child by id in a fixed order and either builds the holder through the
 * private constructor or throws, naming the first missing id.
 */
package im.whale.isd.databinding;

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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

public final class DialogChangeAigorModeBinding implements ViewBinding {
  /**
   * Returned by getRoot as a LinearLayout. bind casts the root it receives to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clCaptureUseReid;

  @NonNull
  public final ConstraintLayout clConfirm;

  @NonNull
  public final ConstraintLayout clEntranceCustomerFlow;

  @NonNull
  public final ConstraintLayout clInsideCustomerFlow;

  @NonNull
  public final ConstraintLayout clNeedBlur;

  @NonNull
  public final ConstraintLayout clNeedUpload;

  @NonNull
  public final ConstraintLayout clUseFaceMosaic;

  @NonNull
  public final ImageView ivCaptureUseReid;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivEntranceCustomerFlow;

  @NonNull
  public final ImageView ivInsideCustomerFlow;

  @NonNull
  public final ImageView ivNeedBlur;

  @NonNull
  public final ImageView ivNeedUpload;

  @NonNull
  public final ImageView ivUseFaceMosaic;

  @NonNull
  public final View line1;

  @NonNull
  public final View lineInsideCustomerFlow;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final TextView tvCaptureUseReid;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvEntranceCustomerFlowName;

  @NonNull
  public final TextView tvInsideCustomerFlow;

  @NonNull
  public final TextView tvNeedBlur;

  @NonNull
  public final TextView tvNeedUpload;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUseFaceMosaic;

  /**
   * Only bind calls this, after all twenty-five lookups have returned non-null views. Because so
   * many parameters share a type, their order must match the argument list in bind exactly.
   * Swapping two ConstraintLayouts, two ImageViews or two TextViews compiles without error but
   * binds each field to the wrong view.
   */
  private DialogChangeAigorModeBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clCaptureUseReid, @NonNull ConstraintLayout clConfirm,
      @NonNull ConstraintLayout clEntranceCustomerFlow,
      @NonNull ConstraintLayout clInsideCustomerFlow, @NonNull ConstraintLayout clNeedBlur,
      @NonNull ConstraintLayout clNeedUpload, @NonNull ConstraintLayout clUseFaceMosaic,
      @NonNull ImageView ivCaptureUseReid, @NonNull ImageView ivClose,
      @NonNull ImageView ivEntranceCustomerFlow, @NonNull ImageView ivInsideCustomerFlow,
      @NonNull ImageView ivNeedBlur, @NonNull ImageView ivNeedUpload,
      @NonNull ImageView ivUseFaceMosaic, @NonNull View line1,
      @NonNull View lineInsideCustomerFlow, @NonNull RelativeLayout rlTop,
      @NonNull TextView tvCaptureUseReid, @NonNull TextView tvConfirm,
      @NonNull TextView tvEntranceCustomerFlowName, @NonNull TextView tvInsideCustomerFlow,
      @NonNull TextView tvNeedBlur, @NonNull TextView tvNeedUpload, @NonNull TextView tvTitle,
      @NonNull TextView tvUseFaceMosaic) {
    // Each field is assigned once here and is final, so a binding never switches to a different
    // view after construction.
    this.rootView = rootView;
    this.clCaptureUseReid = clCaptureUseReid;
    this.clConfirm = clConfirm;
    this.clEntranceCustomerFlow = clEntranceCustomerFlow;
    this.clInsideCustomerFlow = clInsideCustomerFlow;
    this.clNeedBlur = clNeedBlur;
    this.clNeedUpload = clNeedUpload;
    this.clUseFaceMosaic = clUseFaceMosaic;
    this.ivCaptureUseReid = ivCaptureUseReid;
    this.ivClose = ivClose;
    this.ivEntranceCustomerFlow = ivEntranceCustomerFlow;
    this.ivInsideCustomerFlow = ivInsideCustomerFlow;
    this.ivNeedBlur = ivNeedBlur;
    this.ivNeedUpload = ivNeedUpload;
    this.ivUseFaceMosaic = ivUseFaceMosaic;
    this.line1 = line1;
    this.lineInsideCustomerFlow = lineInsideCustomerFlow;
    this.rlTop = rlTop;
    this.tvCaptureUseReid = tvCaptureUseReid;
    this.tvConfirm = tvConfirm;
    this.tvEntranceCustomerFlowName = tvEntranceCustomerFlowName;
    this.tvInsideCustomerFlow = tvInsideCustomerFlow;
    this.tvNeedBlur = tvNeedBlur;
    this.tvNeedUpload = tvNeedUpload;
    this.tvTitle = tvTitle;
    this.tvUseFaceMosaic = tvUseFaceMosaic;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChangeAigorModeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the root gets no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChangeAigorModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attach so that LayoutInflater returns the inflated root instead of the
    // parent. The parent, when given, still decides the root's layout params.
    View root = inflater.inflate(R.layout.dialog_change_aigor_mode, parent, false);
    // Attaching requires a non-null parent, since addView is then called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChangeAigorModeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in the same order as the fields. If several views are missing, only the first
      // one in this sequence is reported.
      id = R.id.cl_capture_use_reid;
      // The generic lookup casts to the declared type on assignment. A view with this id but of
      // another class throws a ClassCastException here instead of taking the break.
      ConstraintLayout clCaptureUseReid = ViewBindings.findChildViewById(rootView, id);
      if (clCaptureUseReid == null) {
        break missingId;
      }

      id = R.id.cl_confirm;
      ConstraintLayout clConfirm = ViewBindings.findChildViewById(rootView, id);
      if (clConfirm == null) {
        break missingId;
      }

      id = R.id.cl_entrance_customer_flow;
      ConstraintLayout clEntranceCustomerFlow = ViewBindings.findChildViewById(rootView, id);
      if (clEntranceCustomerFlow == null) {
        break missingId;
      }

      id = R.id.cl_inside_customer_flow;
      ConstraintLayout clInsideCustomerFlow = ViewBindings.findChildViewById(rootView, id);
      if (clInsideCustomerFlow == null) {
        break missingId;
      }

      id = R.id.cl_need_blur;
      ConstraintLayout clNeedBlur = ViewBindings.findChildViewById(rootView, id);
      if (clNeedBlur == null) {
        break missingId;
      }

      id = R.id.cl_need_upload;
      ConstraintLayout clNeedUpload = ViewBindings.findChildViewById(rootView, id);
      if (clNeedUpload == null) {
        break missingId;
      }

      id = R.id.cl_use_face_mosaic;
      ConstraintLayout clUseFaceMosaic = ViewBindings.findChildViewById(rootView, id);
      if (clUseFaceMosaic == null) {
        break missingId;
      }

      id = R.id.iv_capture_use_reid;
      ImageView ivCaptureUseReid = ViewBindings.findChildViewById(rootView, id);
      if (ivCaptureUseReid == null) {
        break missingId;
      }

      // R.id.iv_close is also looked up by DialogCarFiltrateBinding. Each search is confined to
      // its own rootView, so the two layouts do not pick up each other's views.
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_entrance_customer_flow;
      ImageView ivEntranceCustomerFlow = ViewBindings.findChildViewById(rootView, id);
      if (ivEntranceCustomerFlow == null) {
        break missingId;
      }

      id = R.id.iv_inside_customer_flow;
      ImageView ivInsideCustomerFlow = ViewBindings.findChildViewById(rootView, id);
      if (ivInsideCustomerFlow == null) {
        break missingId;
      }

      id = R.id.iv_need_blur;
      ImageView ivNeedBlur = ViewBindings.findChildViewById(rootView, id);
      if (ivNeedBlur == null) {
        break missingId;
      }

      id = R.id.iv_need_upload;
      ImageView ivNeedUpload = ViewBindings.findChildViewById(rootView, id);
      if (ivNeedUpload == null) {
        break missingId;
      }

      id = R.id.iv_use_face_mosaic;
      ImageView ivUseFaceMosaic = ViewBindings.findChildViewById(rootView, id);
      if (ivUseFaceMosaic == null) {
        break missingId;
      }

      // line1 and lineInsideCustomerFlow are typed as plain View, so any view class with these ids
      // satisfies the lookup.
      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line_inside_customer_flow;
      View lineInsideCustomerFlow = ViewBindings.findChildViewById(rootView, id);
      if (lineInsideCustomerFlow == null) {
        break missingId;
      }

      id = R.id.rl_top;
      RelativeLayout rlTop = ViewBindings.findChildViewById(rootView, id);
      if (rlTop == null) {
        break missingId;
      }

      id = R.id.tv_capture_use_reid;
      TextView tvCaptureUseReid = ViewBindings.findChildViewById(rootView, id);
      if (tvCaptureUseReid == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_entrance_customer_flow_name;
      TextView tvEntranceCustomerFlowName = ViewBindings.findChildViewById(rootView, id);
      if (tvEntranceCustomerFlowName == null) {
        break missingId;
      }

      id = R.id.tv_inside_customer_flow;
      TextView tvInsideCustomerFlow = ViewBindings.findChildViewById(rootView, id);
      if (tvInsideCustomerFlow == null) {
        break missingId;
      }

      id = R.id.tv_need_blur;
      TextView tvNeedBlur = ViewBindings.findChildViewById(rootView, id);
      if (tvNeedBlur == null) {
        break missingId;
      }

      id = R.id.tv_need_upload;
      TextView tvNeedUpload = ViewBindings.findChildViewById(rootView, id);
      if (tvNeedUpload == null) {
        break missingId;
      }

      // tv_title, tv_confirm, cl_confirm, rl_top and line1 use the same id constants as
      // DialogCarFiltrateBinding. They are resolved only within this root.
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_use_face_mosaic;
      TextView tvUseFaceMosaic = ViewBindings.findChildViewById(rootView, id);
      if (tvUseFaceMosaic == null) {
        break missingId;
      }

      // The cast accepts only this layout's LinearLayout root. Passing another root type throws a
      // ClassCastException even after every child was found.
      return new DialogChangeAigorModeBinding((LinearLayout) rootView, clCaptureUseReid, clConfirm,
          clEntranceCustomerFlow, clInsideCustomerFlow, clNeedBlur, clNeedUpload, clUseFaceMosaic,
          ivCaptureUseReid, ivClose, ivEntranceCustomerFlow, ivInsideCustomerFlow, ivNeedBlur,
          ivNeedUpload, ivUseFaceMosaic, line1, lineInsideCustomerFlow, rlTop, tvCaptureUseReid,
          tvConfirm, tvEntranceCustomerFlowName, tvInsideCustomerFlow, tvNeedBlur, tvNeedUpload,
          tvTitle, tvUseFaceMosaic);
    }
    // Only a break reaches here, so id holds the lookup that failed. For example, if
    // tv_use_face_mosaic is missing, all twenty-four earlier lookups succeed first, and the
    // message then carries tv_use_face_mosaic's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
