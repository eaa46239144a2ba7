/*
 * Inflates the device status filter layout and binds two LinearLayout rows and three ImageViews,
 * the close icon and two others. Either inflate overload hands its root to bind, which looks up
 * each of the five ids beneath that root in a fixed order. Every lookup that returns null jumps
 * past the constructor call to code that throws a NullPointerException naming that id. The
 * resulting binding is immutable; its fields point to views as they were at bind time.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import im.whale.isd.R;

/**
 * A view binding for "dialog_device_type_filtrate.xml" (device status filter).
 */
public final class DialogDeviceTypeFiltrateBinding implements ViewBinding {
  /**
   * The root view given to bind, cast to LinearLayout and handed back by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout clCyclicOfflineInspection;

  @NonNull
  public final LinearLayout clCyclicOnlineInspection;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivOfflineRight;

  @NonNull
  public final ImageView ivOnlineRight;

  /**
   * Private, so bind is the only way to build one; it does no checks, relying on bind having found
   * every view.
   */
  private DialogDeviceTypeFiltrateBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout clCyclicOfflineInspection, @NonNull LinearLayout clCyclicOnlineInspection, @NonNull ImageView ivClose, @NonNull ImageView ivOfflineRight, @NonNull ImageView ivOnlineRight) {
    this.rootView = rootView;
    this.clCyclicOfflineInspection = clCyclicOfflineInspection;
    this.clCyclicOnlineInspection = clCyclicOnlineInspection;
    this.ivClose = ivClose;
    this.ivOfflineRight = ivOfflineRight;
    this.ivOnlineRight = ivOnlineRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDeviceTypeFiltrateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeviceTypeFiltrateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so its layout params can be applied to the root; attaching is left
    // to the addView call below.
    View root = inflater.inflate(R.layout.dialog_device_type_filtrate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeviceTypeFiltrateBinding bind(@NonNull View rootView) {
    // Set before each lookup, so it always equals the id whose search failed when control leaves
    // the block.
    int id;
    missingId: {
      id = R.id.cl_cyclic_offline_inspection;
      // findChildViewById is generic, so the cast to LinearLayout is checked here; a view with
      // this id of another class makes bind throw ClassCastException instead of the missing-view
      // exception.
      LinearLayout clCyclicOfflineInspection = ViewBindings.findChildViewById(rootView, id);
      if (clCyclicOfflineInspection == null) {
        break missingId;
      }

      id = R.id.cl_cyclic_online_inspection;
      LinearLayout clCyclicOnlineInspection = ViewBindings.findChildViewById(rootView, id);
      if (clCyclicOnlineInspection == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_offline_right;
      ImageView ivOfflineRight = ViewBindings.findChildViewById(rootView, id);
      if (ivOfflineRight == null) {
        break missingId;
      }

      id = R.id.iv_online_right;
      ImageView ivOnlineRight = ViewBindings.findChildViewById(rootView, id);
      if (ivOnlineRight == null) {
        break missingId;
      }

      return new DialogDeviceTypeFiltrateBinding((LinearLayout) rootView, clCyclicOfflineInspection, clCyclicOnlineInspection, ivClose, ivOfflineRight, ivOnlineRight);
    }
    // Turns the numeric id back into its resource name, for example one ending in
    // id/iv_offline_right if that icon is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
