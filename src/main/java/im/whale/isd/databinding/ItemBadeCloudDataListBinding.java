/*
 * Binds the item_bade_cloud_data_list layout, a LinearLayout root with eleven required children:
 * one ImageView, four LinearLayouts and six TextViews. Both inflate overloads lead into bind, so
 * validation is identical for fresh and caller-supplied views. bind looks up the children by ID in
 * alphabetical order of their field names and builds the binding only if every lookup succeeds.
 * Otherwise it throws a NullPointerException naming the first ID it could not find, which is not
 * necessarily the only one missing.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

public final class ItemBadeCloudDataListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSetIsEffective;

  @NonNull
  public final LinearLayout llDelete;

  @NonNull
  public final LinearLayout llIsEffective;

  @NonNull
  public final LinearLayout llSetIsEffective;

  @NonNull
  public final LinearLayout llStatus;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvIsEffective;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSetIsEffective;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTime;

  private ItemBadeCloudDataListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivSetIsEffective, @NonNull LinearLayout llDelete,
      @NonNull LinearLayout llIsEffective, @NonNull LinearLayout llSetIsEffective,
      @NonNull LinearLayout llStatus, @NonNull TextView tvDuration,
      @NonNull TextView tvIsEffective, @NonNull TextView tvName, @NonNull TextView tvSetIsEffective,
      @NonNull TextView tvStatus, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivSetIsEffective = ivSetIsEffective;
    this.llDelete = llDelete;
    this.llIsEffective = llIsEffective;
    this.llSetIsEffective = llSetIsEffective;
    this.llStatus = llStatus;
    this.tvDuration = tvDuration;
    this.tvIsEffective = tvIsEffective;
    this.tvName = tvName;
    this.tvSetIsEffective = tvSetIsEffective;
    this.tvStatus = tvStatus;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout root that bind cast and stored. Callers add this object to a parent
    // or hand it to a list adapter.
    return rootView;
  }

  @NonNull
  public static ItemBadeCloudDataListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBadeCloudDataListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself. Parent only supplies layout params, and the explicit
    // addView below requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_bade_cloud_data_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBadeCloudDataListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup first stores its ID in id and breaks out on null. This way the error code after
    // the block always knows which view was missing.
    missingId: {
      // The order of lookups decides what is reported. If both ll_delete and tv_name were missing,
      // the message names ll_delete, because its lookup comes first.
      id = R.id.iv_set_is_effective;
      ImageView ivSetIsEffective = ViewBindings.findChildViewById(rootView, id);
      if (ivSetIsEffective == null) {
        break missingId;
      }

      id = R.id.ll_delete;
      LinearLayout llDelete = ViewBindings.findChildViewById(rootView, id);
      if (llDelete == null) {
        break missingId;
      }

      id = R.id.ll_is_effective;
      LinearLayout llIsEffective = ViewBindings.findChildViewById(rootView, id);
      if (llIsEffective == null) {
        break missingId;
      }

      id = R.id.ll_set_is_effective;
      LinearLayout llSetIsEffective = ViewBindings.findChildViewById(rootView, id);
      if (llSetIsEffective == null) {
        break missingId;
      }

      id = R.id.ll_status;
      LinearLayout llStatus = ViewBindings.findChildViewById(rootView, id);
      if (llStatus == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_is_effective;
      TextView tvIsEffective = ViewBindings.findChildViewById(rootView, id);
      if (tvIsEffective == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_set_is_effective;
      TextView tvSetIsEffective = ViewBindings.findChildViewById(rootView, id);
      if (tvSetIsEffective == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The unchecked cast throws ClassCastException when the root is not a LinearLayout, even
      // after all eleven children were found.
      return new ItemBadeCloudDataListBinding((LinearLayout) rootView, ivSetIsEffective, llDelete,
          llIsEffective, llSetIsEffective, llStatus, tvDuration, tvIsEffective, tvName,
          tvSetIsEffective, tvStatus, tvTime);
    }
    // Example: with tv_time absent, the first ten lookups pass, id equals R.id.tv_time, and the
    // message ends with that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
