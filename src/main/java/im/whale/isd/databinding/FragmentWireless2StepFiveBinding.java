/*
 * Binds the fifteen required child views of the fragment_wireless2_step_five layout to typed
 * fields: two Buttons, two ImageViews, three LinearLayouts and eight TextViews under a
 * ConstraintLayout root. The inflate overloads inflate that layout, optionally attach it, and hand
 * the root to bind. bind searches for the ids in a fixed order, stops at the first one it cannot
 * find, and throws with that id's resource name. Only a fully resolved set of views reaches the
 * private constructor, which stores them in final fields that callers read directly.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

public final class FragmentWireless2StepFiveBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, and typed ConstraintLayout because bind casts
   * the inflated root to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btContactSupport;

  @NonNull
  public final ImageView igDeviceScanQrcode;

  @NonNull
  public final ImageView imgConnectDeviceDemoPic;

  /**
   * Despite its ll prefix, this field is a Button; the lookup in bind returns whatever view
   * carries this id and the assignment casts it, so the layout must put a Button here or bind
   * fails with ClassCastException.
   */
  @NonNull
  public final Button llBtDeviceScanQrcode;

  @NonNull
  public final LinearLayout llConnectDeviceSuccessful;

  @NonNull
  public final LinearLayout llContext;

  @NonNull
  public final LinearLayout llDeviceScanQrcode;

  @NonNull
  public final TextView selectWiF;

  @NonNull
  public final TextView tvDeviceConnectCompletedTip;

  @NonNull
  public final TextView tvDeviceConnectTotalProgress;

  @NonNull
  public final TextView tvErrorInfo;

  @NonNull
  public final TextView tvSolution2Description;

  @NonNull
  public final TextView tvSolution2Title;

  @NonNull
  public final TextView tvSolutionDescription;

  @NonNull
  public final TextView tvSolutionTitle;

  /**
   * Private, so the only way to get an instance is through bind, which passes it fifteen views it
   * has already checked for null.
   */
  private FragmentWireless2StepFiveBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btContactSupport, @NonNull ImageView igDeviceScanQrcode,
      @NonNull ImageView imgConnectDeviceDemoPic, @NonNull Button llBtDeviceScanQrcode,
      @NonNull LinearLayout llConnectDeviceSuccessful, @NonNull LinearLayout llContext,
      @NonNull LinearLayout llDeviceScanQrcode, @NonNull TextView selectWiF,
      @NonNull TextView tvDeviceConnectCompletedTip,
      @NonNull TextView tvDeviceConnectTotalProgress, @NonNull TextView tvErrorInfo,
      @NonNull TextView tvSolution2Description, @NonNull TextView tvSolution2Title,
      @NonNull TextView tvSolutionDescription, @NonNull TextView tvSolutionTitle) {
    this.rootView = rootView;
    this.btContactSupport = btContactSupport;
    this.igDeviceScanQrcode = igDeviceScanQrcode;
    this.imgConnectDeviceDemoPic = imgConnectDeviceDemoPic;
    this.llBtDeviceScanQrcode = llBtDeviceScanQrcode;
    this.llConnectDeviceSuccessful = llConnectDeviceSuccessful;
    this.llContext = llContext;
    this.llDeviceScanQrcode = llDeviceScanQrcode;
    this.selectWiF = selectWiF;
    this.tvDeviceConnectCompletedTip = tvDeviceConnectCompletedTip;
    this.tvDeviceConnectTotalProgress = tvDeviceConnectTotalProgress;
    this.tvErrorInfo = tvErrorInfo;
    this.tvSolution2Description = tvSolution2Description;
    this.tvSolution2Title = tvSolution2Title;
    this.tvSolutionDescription = tvSolutionDescription;
    this.tvSolutionTitle = tvSolutionTitle;
  }

  /**
   * Returns the same root that bind received, whichever inflate path produced it.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWireless2StepFiveBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to derive layout params for the root, and the
    // root is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWireless2StepFiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater; parent is passed only so the root's layout
    // params can be built from it.
    View root = inflater.inflate(R.layout.fragment_wireless2_step_five, parent, false);
    // Attaching requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the root whether or not it was attached, so attaching does not change which
    // views are found.
    return bind(root);
  }

  @NonNull
  public static FragmentWireless2StepFiveBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is the failure path: each lookup stores its id in id before searching, and
    // any null breaks out to the code after the block with id still naming the view that was
    // missing.
    missingId: {
      id = R.id.bt_contact_support;
      // ViewBindings.findChildViewById searches beneath rootView rather than matching rootView
      // itself, and returns null when no view has this id.
      Button btContactSupport = ViewBindings.findChildViewById(rootView, id);
      if (btContactSupport == null) {
        break missingId;
      }

      id = R.id.ig_device_scan_qrcode;
      ImageView igDeviceScanQrcode = ViewBindings.findChildViewById(rootView, id);
      if (igDeviceScanQrcode == null) {
        break missingId;
      }

      id = R.id.img_connect_device_demo_pic;
      ImageView imgConnectDeviceDemoPic = ViewBindings.findChildViewById(rootView, id);
      if (imgConnectDeviceDemoPic == null) {
        break missingId;
      }

      id = R.id.ll_bt_device_scan_qrcode;
      Button llBtDeviceScanQrcode = ViewBindings.findChildViewById(rootView, id);
      if (llBtDeviceScanQrcode == null) {
        break missingId;
      }

      id = R.id.ll_connect_device_successful;
      LinearLayout llConnectDeviceSuccessful = ViewBindings.findChildViewById(rootView, id);
      if (llConnectDeviceSuccessful == null) {
        break missingId;
      }

      id = R.id.ll_context;
      LinearLayout llContext = ViewBindings.findChildViewById(rootView, id);
      if (llContext == null) {
        break missingId;
      }

      id = R.id.ll_device_scan_qrcode;
      LinearLayout llDeviceScanQrcode = ViewBindings.findChildViewById(rootView, id);
      if (llDeviceScanQrcode == null) {
        break missingId;
      }

      id = R.id.select_wi_f;
      TextView selectWiF = ViewBindings.findChildViewById(rootView, id);
      if (selectWiF == null) {
        break missingId;
      }

      id = R.id.tv_device_connect_completed_tip;
      TextView tvDeviceConnectCompletedTip = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceConnectCompletedTip == null) {
        break missingId;
      }

      id = R.id.tv_device_connect_total_progress;
      TextView tvDeviceConnectTotalProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceConnectTotalProgress == null) {
        break missingId;
      }

      id = R.id.tv_error_info;
      TextView tvErrorInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorInfo == null) {
        break missingId;
      }

      id = R.id.tv_solution2_description;
      TextView tvSolution2Description = ViewBindings.findChildViewById(rootView, id);
      if (tvSolution2Description == null) {
        break missingId;
      }

      id = R.id.tv_solution2_title;
      TextView tvSolution2Title = ViewBindings.findChildViewById(rootView, id);
      if (tvSolution2Title == null) {
        break missingId;
      }

      id = R.id.tv_solution_description;
      TextView tvSolutionDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvSolutionDescription == null) {
        break missingId;
      }

      id = R.id.tv_solution_title;
      TextView tvSolutionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSolutionTitle == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeed, so every argument is non-null; the cast
      // needs the root to be a ConstraintLayout.
      return new FragmentWireless2StepFiveBinding((ConstraintLayout) rootView, btContactSupport,
          igDeviceScanQrcode, imgConnectDeviceDemoPic, llBtDeviceScanQrcode,
          llConnectDeviceSuccessful, llContext, llDeviceScanQrcode, selectWiF,
          tvDeviceConnectCompletedTip, tvDeviceConnectTotalProgress, tvErrorInfo,
          tvSolution2Description, tvSolution2Title, tvSolutionDescription, tvSolutionTitle);
    }
    // getResourceName turns the numeric id into its full name, such as
    // im.whale.isd:id/tv_error_info when that view is the one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
