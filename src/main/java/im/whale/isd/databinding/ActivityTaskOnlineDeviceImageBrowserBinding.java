/*
 * Binds a device-image browser layout that exposes no child views. The holder keeps only its root,
 * so bind does no lookups. bind fails only on a null root or on a root that is not a
 * ConstraintLayout.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import im.whale.isd.R;

public final class ActivityTaskOnlineDeviceImageBrowserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityTaskOnlineDeviceImageBrowserBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTaskOnlineDeviceImageBrowserBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskOnlineDeviceImageBrowserBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root. It is attached to parent only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_task_online_device_image_browser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTaskOnlineDeviceImageBrowserBinding bind(@NonNull View rootView) {
    // Without this check, a null root would pass the cast unchanged. The result would be a holder
    // whose getRoot returns null, because no child lookup dereferences rootView here.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityTaskOnlineDeviceImageBrowserBinding((ConstraintLayout) rootView);
  }
}
