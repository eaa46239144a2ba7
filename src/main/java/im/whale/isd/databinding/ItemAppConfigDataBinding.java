/*
 * Binds the item_app_config_data layout, a FrameLayout root with four TextViews and one divider
 * view, all required. Both inflate overloads pass through bind, so the same validation runs
 * whether the view was just inflated or supplied by the caller. bind resolves the children by ID
 * in order and stops at the first one missing, reporting it through a NullPointerException.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

public final class ItemAppConfigDataBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvConfigGroup;

  @NonNull
  public final TextView tvConfigKey;

  @NonNull
  public final TextView tvConfigStatus;

  @NonNull
  public final TextView tvConfigValue;

  @NonNull
  public final View vConfigDivider;

  private ItemAppConfigDataBinding(@NonNull FrameLayout rootView, @NonNull TextView tvConfigGroup,
      @NonNull TextView tvConfigKey, @NonNull TextView tvConfigStatus,
      @NonNull TextView tvConfigValue, @NonNull View vConfigDivider) {
    this.rootView = rootView;
    this.tvConfigGroup = tvConfigGroup;
    this.tvConfigKey = tvConfigKey;
    this.tvConfigStatus = tvConfigStatus;
    this.tvConfigValue = tvConfigValue;
    this.vConfigDivider = vConfigDivider;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAppConfigDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAppConfigDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed for layout params only. Attaching is left to addView below, which fails if
    // attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.item_app_config_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAppConfigDataBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this labeled block with id still set to the missing view's
    // ID. The shared error code after the block then builds the message from it.
    missingId: {
      id = R.id.tv_config_group;
      TextView tvConfigGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvConfigGroup == null) {
        break missingId;
      }

      id = R.id.tv_config_key;
      TextView tvConfigKey = ViewBindings.findChildViewById(rootView, id);
      if (tvConfigKey == null) {
        break missingId;
      }

      id = R.id.tv_config_status;
      TextView tvConfigStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvConfigStatus == null) {
        break missingId;
      }

      id = R.id.tv_config_value;
      TextView tvConfigValue = ViewBindings.findChildViewById(rootView, id);
      if (tvConfigValue == null) {
        break missingId;
      }

      id = R.id.v_config_divider;
      // The divider is requested as a plain View, so any widget type with this ID satisfies it.
      View vConfigDivider = ViewBindings.findChildViewById(rootView, id);
      if (vConfigDivider == null) {
        break missingId;
      }

      // The FrameLayout cast is unchecked, so a root of another type throws ClassCastException
      // here after all lookups succeed.
      return new ItemAppConfigDataBinding((FrameLayout) rootView, tvConfigGroup, tvConfigKey,
          tvConfigStatus, tvConfigValue, vConfigDivider);
    }
    // Example: if both tv_config_key and tv_config_value were missing, only tv_config_key is
    // reported, because its lookup runs first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
