/*
 * Binds the views of the activity_task_inspection_camera_vi layout into typed, final fields. Both
 * inflate overloads build the tree from that layout and pass it to bind. bind finds each required
 * child by id in a fixed order and throws a NullPointerException naming the first id it cannot
 * find. The private constructor is reached only after every lookup succeeds, so all public fields
 * of a returned instance are non-null, and the root ConstraintLayout is available only through
 * getRoot.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

/**
 * Unlike the event-message binding, there is no public root field and no nested include binding;
 * the root is reachable only through getRoot.
 */
public final class ActivityTaskInspectionCameraViBinding implements ViewBinding {
  /**
   * The view given to bind, cast to ConstraintLayout in the constructor call; it is the only field
   * not found by id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clContent;

  /**
   * Typed LinearLayout, so the view with id cl_record must be of that class or the cast in bind
   * throws ClassCastException.
   */
  @NonNull
  public final LinearLayout clRecord;

  @NonNull
  public final ConstraintLayout clVi;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final LinearLayout llMask;

  @NonNull
  public final RelativeLayout rlVideo;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ConstraintLayout titleBar;

  @NonNull
  public final TextView tvCheckItemDetailName;

  @NonNull
  public final TextView tvCheckItemName;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvEmpty;

  /**
   * Like tvScreenshot below, this is a LinearLayout, not a TextView, so TextView methods are not
   * available on it.
   */
  @NonNull
  public final LinearLayout tvRecorded;

  @NonNull
  public final LinearLayout tvScreenshot;

  @NonNull
  public final TextView tvShopName;

  @NonNull
  public final TextView tvViTip;

  @NonNull
  public final View vBottom;

  @NonNull
  public final View vMask;

  @NonNull
  public final View vMask1;

  @NonNull
  public final View vMask2;

  @NonNull
  public final View vMask3;

  /**
   * Private and reached only from bind, after each view has passed its null check; arguments are
   * stored unchanged in the fields of the same names.
   */
  private ActivityTaskInspectionCameraViBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull LinearLayout clRecord,
      @NonNull ConstraintLayout clVi, @NonNull ImageView ivArrow, @NonNull ImageView ivBack,
      @NonNull ImageView ivEmpty, @NonNull RecyclerView list, @NonNull LinearLayout llBottom,
      @NonNull LinearLayout llEmpty, @NonNull LinearLayout llMask, @NonNull RelativeLayout rlVideo,
      @NonNull NestedScrollView scrollView, @NonNull ConstraintLayout titleBar,
      @NonNull TextView tvCheckItemDetailName, @NonNull TextView tvCheckItemName,
      @NonNull TextView tvConfirm, @NonNull TextView tvDeviceName, @NonNull TextView tvEmpty,
      @NonNull LinearLayout tvRecorded, @NonNull LinearLayout tvScreenshot,
      @NonNull TextView tvShopName, @NonNull TextView tvViTip, @NonNull View vBottom,
      @NonNull View vMask, @NonNull View vMask1, @NonNull View vMask2, @NonNull View vMask3) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.clRecord = clRecord;
    this.clVi = clVi;
    this.ivArrow = ivArrow;
    this.ivBack = ivBack;
    this.ivEmpty = ivEmpty;
    this.list = list;
    this.llBottom = llBottom;
    this.llEmpty = llEmpty;
    this.llMask = llMask;
    this.rlVideo = rlVideo;
    this.scrollView = scrollView;
    this.titleBar = titleBar;
    this.tvCheckItemDetailName = tvCheckItemDetailName;
    this.tvCheckItemName = tvCheckItemName;
    this.tvConfirm = tvConfirm;
    this.tvDeviceName = tvDeviceName;
    this.tvEmpty = tvEmpty;
    this.tvRecorded = tvRecorded;
    this.tvScreenshot = tvScreenshot;
    this.tvShopName = tvShopName;
    this.tvViTip = tvViTip;
    this.vBottom = vBottom;
    this.vMask = vMask;
    this.vMask1 = vMask1;
    this.vMask2 = vMask2;
    this.vMask3 = vMask3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same object that was passed to bind.
    return rootView;
  }

  @NonNull
  public static ActivityTaskInspectionCameraViBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attaching: the root stays detached and gets no
    // layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskInspectionCameraViBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout's root itself; parent,
    // when given, is used only for layout params.
    View root = inflater.inflate(R.layout.activity_task_inspection_camera_vi, parent, false);
    // A null parent with attachToParent true would make addView throw a NullPointerException, so
    // callers that attach must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any attaching, so a bind failure leaves the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityTaskInspectionCameraViBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labeled block with id left at the failing id; falling
    // through to the return below happens only when all lookups succeed.
    missingId: {
      // The order of these lookups decides which id is reported when several are missing: the
      // earliest in this list wins.
      id = R.id.cl_content;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.cl_record;
      LinearLayout clRecord = ViewBindings.findChildViewById(rootView, id);
      if (clRecord == null) {
        break missingId;
      }

      id = R.id.cl_vi;
      ConstraintLayout clVi = ViewBindings.findChildViewById(rootView, id);
      if (clVi == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_empty;
      ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.ll_empty;
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.ll_mask;
      LinearLayout llMask = ViewBindings.findChildViewById(rootView, id);
      if (llMask == null) {
        break missingId;
      }

      id = R.id.rl_video;
      RelativeLayout rlVideo = ViewBindings.findChildViewById(rootView, id);
      if (rlVideo == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.titleBar;
      ConstraintLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_check_item_detail_name;
      TextView tvCheckItemDetailName = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckItemDetailName == null) {
        break missingId;
      }

      id = R.id.tv_check_item_name;
      TextView tvCheckItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckItemName == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // findChildViewById is generic, so each assignment casts to the declared type; a tv_recorded
      // view that is not a LinearLayout throws ClassCastException, not the missing-view error.
      id = R.id.tv_recorded;
      LinearLayout tvRecorded = ViewBindings.findChildViewById(rootView, id);
      if (tvRecorded == null) {
        break missingId;
      }

      id = R.id.tv_screenshot;
      LinearLayout tvScreenshot = ViewBindings.findChildViewById(rootView, id);
      if (tvScreenshot == null) {
        break missingId;
      }

      id = R.id.tv_shop_name;
      TextView tvShopName = ViewBindings.findChildViewById(rootView, id);
      if (tvShopName == null) {
        break missingId;
      }

      id = R.id.tv_vi_tip;
      TextView tvViTip = ViewBindings.findChildViewById(rootView, id);
      if (tvViTip == null) {
        break missingId;
      }

      id = R.id.v_bottom;
      View vBottom = ViewBindings.findChildViewById(rootView, id);
      if (vBottom == null) {
        break missingId;
      }

      id = R.id.v_mask;
      View vMask = ViewBindings.findChildViewById(rootView, id);
      if (vMask == null) {
        break missingId;
      }

      id = R.id.v_mask_1;
      View vMask1 = ViewBindings.findChildViewById(rootView, id);
      if (vMask1 == null) {
        break missingId;
      }

      id = R.id.v_mask_2;
      View vMask2 = ViewBindings.findChildViewById(rootView, id);
      if (vMask2 == null) {
        break missingId;
      }

      // The last required view; once it is found, every local is non-null and the block falls
      // through to the constructor call.
      id = R.id.v_mask_3;
      View vMask3 = ViewBindings.findChildViewById(rootView, id);
      if (vMask3 == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout only here, so a root of another class fails with
      // ClassCastException after all lookups have succeeded.
      return new ActivityTaskInspectionCameraViBinding((ConstraintLayout) rootView, clContent,
          clRecord, clVi, ivArrow, ivBack, ivEmpty, list, llBottom, llEmpty, llMask, rlVideo,
          scrollView, titleBar, tvCheckItemDetailName, tvCheckItemName, tvConfirm, tvDeviceName,
          tvEmpty, tvRecorded, tvScreenshot, tvShopName, tvViTip, vBottom, vMask, vMask1, vMask2,
          vMask3);
    }
    // Reached only through a break. Example: if every view up to tv_shop_name is found but
    // tv_vi_tip is missing, id holds R.id.tv_vi_tip, and getResourceName gives its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Because every failure throws, bind and both inflate overloads never return null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
