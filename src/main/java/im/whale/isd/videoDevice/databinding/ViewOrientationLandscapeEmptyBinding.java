/*
 * Binds the landscape empty-state layout: a LinearLayout with a refresh icon and a hint text.
 * inflate builds it unattached and adds it to the parent only on request, then bind looks both
 * children up by ID and throws naming the first one missing. A returned binding therefore always
 * carries both views.
 */
package im.whale.isd.videoDevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.videoDevice.R;

public final class ViewOrientationLandscapeEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivRefresh;

  @NonNull
  public final TextView tvHint;

  private ViewOrientationLandscapeEmptyBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivRefresh, @NonNull TextView tvHint) {
    this.rootView = rootView;
    this.ivRefresh = ivRefresh;
    this.tvHint = tvHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOrientationLandscapeEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOrientationLandscapeEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is not allowed to attach, so it returns this layout's root rather than the
    // parent; parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.view_orientation_landscape_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOrientationLandscapeEmptyBinding bind(@NonNull View rootView) {
    int id;
    // ivRefresh is checked before tvHint, so with both absent the error names iv_refresh; id is
    // updated before each lookup to keep the message accurate.
    missingId: {
      id = R.id.iv_refresh;
      ImageView ivRefresh = ViewBindings.findChildViewById(rootView, id);
      if (ivRefresh == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      return new ViewOrientationLandscapeEmptyBinding((LinearLayout) rootView, ivRefresh, tvHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
