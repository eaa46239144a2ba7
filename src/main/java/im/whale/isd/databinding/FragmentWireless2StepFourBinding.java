/*
 * Binds the eleven required child views of the fragment_wireless2_step_four layout (five
 * ImageViews, three LinearLayouts and three TextViews) to final fields under a ConstraintLayout
 * root. Either inflate overload inflates the layout, attaches it to the parent only on request,
 * and then calls bind on the root. bind resolves the ids one by one in a fixed order and
 * constructs the holder only when none is missing. On the first missing id it throws a
 * NullPointerException carrying that id's resource name, so callers never get a partly filled
 * binding.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

public final class FragmentWireless2StepFourBinding implements ViewBinding {
  /**
   * Private and read only through getRoot; its ConstraintLayout type comes from the cast in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgConnectDeviceDemoPic;

  @NonNull
  public final ImageView imgConnectDeviceSuccessPic;

  @NonNull
  public final ImageView imgConnectWifiProgress;

  @NonNull
  public final ImageView imgInitDeviceProgress;

  @NonNull
  public final ImageView imgVerifyingNetworkProgress;

  @NonNull
  public final LinearLayout llCompletingDeviceInit;

  @NonNull
  public final LinearLayout llConnectToWifi;

  @NonNull
  public final LinearLayout llVerifyingNetwork;

  @NonNull
  public final TextView selectWiF;

  @NonNull
  public final TextView tvDeviceConnectCompletedTip;

  @NonNull
  public final TextView tvDeviceConnectTotalProgress;

  /**
   * Private, so instances are created only by bind after it has checked each of the eleven views
   * for null.
   */
  private FragmentWireless2StepFourBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgConnectDeviceDemoPic, @NonNull ImageView imgConnectDeviceSuccessPic,
      @NonNull ImageView imgConnectWifiProgress, @NonNull ImageView imgInitDeviceProgress,
      @NonNull ImageView imgVerifyingNetworkProgress, @NonNull LinearLayout llCompletingDeviceInit,
      @NonNull LinearLayout llConnectToWifi, @NonNull LinearLayout llVerifyingNetwork,
      @NonNull TextView selectWiF, @NonNull TextView tvDeviceConnectCompletedTip,
      @NonNull TextView tvDeviceConnectTotalProgress) {
    this.rootView = rootView;
    this.imgConnectDeviceDemoPic = imgConnectDeviceDemoPic;
    this.imgConnectDeviceSuccessPic = imgConnectDeviceSuccessPic;
    this.imgConnectWifiProgress = imgConnectWifiProgress;
    this.imgInitDeviceProgress = imgInitDeviceProgress;
    this.imgVerifyingNetworkProgress = imgVerifyingNetworkProgress;
    this.llCompletingDeviceInit = llCompletingDeviceInit;
    this.llConnectToWifi = llConnectToWifi;
    this.llVerifyingNetwork = llVerifyingNetwork;
    this.selectWiF = selectWiF;
    this.tvDeviceConnectCompletedTip = tvDeviceConnectCompletedTip;
    this.tvDeviceConnectTotalProgress = tvDeviceConnectTotalProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWireless2StepFourBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that inflates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWireless2StepFourBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here means the inflater never attaches the root itself; parent is used only to derive
    // layout params, and the attaching step is left to the branch below.
    View root = inflater.inflate(R.layout.fragment_wireless2_step_four, parent, false);
    // Attaching calls addView on parent directly, so this branch requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWireless2StepFourBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its id to id before the search, so a break leaves id pointing at the
    // missing view; if img_init_device_progress is absent, the first three lookups succeed, the
    // fourth breaks, and the last seven ids are never searched.
    missingId: {
      id = R.id.img_connect_device_demo_pic;
      // findChildViewById searches beneath rootView and returns null rather than throwing when the
      // id is not found; the assignment then casts the result to the declared type.
      ImageView imgConnectDeviceDemoPic = ViewBindings.findChildViewById(rootView, id);
      if (imgConnectDeviceDemoPic == null) {
        break missingId;
      }

      id = R.id.img_connect_device_success_pic;
      ImageView imgConnectDeviceSuccessPic = ViewBindings.findChildViewById(rootView, id);
      if (imgConnectDeviceSuccessPic == null) {
        break missingId;
      }

      id = R.id.img_connect_wifi_progress;
      ImageView imgConnectWifiProgress = ViewBindings.findChildViewById(rootView, id);
      if (imgConnectWifiProgress == null) {
        break missingId;
      }

      id = R.id.img_init_device_progress;
      ImageView imgInitDeviceProgress = ViewBindings.findChildViewById(rootView, id);
      if (imgInitDeviceProgress == null) {
        break missingId;
      }

      id = R.id.img_verifying_network_progress;
      ImageView imgVerifyingNetworkProgress = ViewBindings.findChildViewById(rootView, id);
      if (imgVerifyingNetworkProgress == null) {
        break missingId;
      }

      id = R.id.ll_completing_device_init;
      LinearLayout llCompletingDeviceInit = ViewBindings.findChildViewById(rootView, id);
      if (llCompletingDeviceInit == null) {
        break missingId;
      }

      id = R.id.ll_connect_to_wifi;
      LinearLayout llConnectToWifi = ViewBindings.findChildViewById(rootView, id);
      if (llConnectToWifi == null) {
        break missingId;
      }

      id = R.id.ll_verifying_network;
      LinearLayout llVerifyingNetwork = ViewBindings.findChildViewById(rootView, id);
      if (llVerifyingNetwork == null) {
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

      // Runs only when every lookup found a view; the cast requires the layout's root to be a
      // ConstraintLayout, otherwise ClassCastException.
      return new FragmentWireless2StepFourBinding((ConstraintLayout) rootView, imgConnectDeviceDemoPic, imgConnectDeviceSuccessPic, imgConnectWifiProgress, imgInitDeviceProgress, imgVerifyingNetworkProgress, llCompletingDeviceInit, llConnectToWifi, llVerifyingNetwork, selectWiF, tvDeviceConnectCompletedTip, tvDeviceConnectTotalProgress);
    }
    // Converts the numeric id left by the failed step into its full package:id/entry name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
