/*
 * Wraps the item_task_online_inspection_item_check_list layout, a LinearLayout root containing two
 * ImageViews, a nested LinearLayout, a TextView and a plain View. Both inflate overloads end in
 * bind, which resolves five child ids in order and takes the root itself as the layout field. The
 * instance is built only when every lookup succeeds. Otherwise a NullPointerException names the
 * first missing view.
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

public final class ItemTaskOnlineInspectionItemCheckListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCompleteOtherRemove;

  @NonNull
  public final ImageView ivCompleteStatus;

  /**
   * Refers to the same object that getRoot returns, since bind assigns the root view to it.
   */
  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout llItemInfo;

  @NonNull
  public final TextView tvName;

  private ItemTaskOnlineInspectionItemCheckListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivCompleteOtherRemove, @NonNull ImageView ivCompleteStatus,
      @NonNull LinearLayout layout, @NonNull View line, @NonNull LinearLayout llItemInfo,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivCompleteOtherRemove = ivCompleteOtherRemove;
    this.ivCompleteStatus = ivCompleteStatus;
    this.layout = layout;
    this.line = line;
    this.llItemInfo = llItemInfo;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTaskOnlineInspectionItemCheckListBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTaskOnlineInspectionItemCheckListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false so the parent only supplies layout params. addView attaches
    // afterwards and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_task_online_inspection_item_check_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTaskOnlineInspectionItemCheckListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_complete_other_remove;
      ImageView ivCompleteOtherRemove = ViewBindings.findChildViewById(rootView, id);
      if (ivCompleteOtherRemove == null) {
        break missingId;
      }

      id = R.id.iv_complete_status;
      ImageView ivCompleteStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivCompleteStatus == null) {
        break missingId;
      }

      // The root is taken directly instead of being looked up, because findChildViewById searches
      // only descendants and would not return the root. This step sets no id and cannot break out.
      LinearLayout layout = (LinearLayout) rootView;

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.ll_item_info;
      LinearLayout llItemInfo = ViewBindings.findChildViewById(rootView, id);
      if (llItemInfo == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root is cast twice, once here and once for layout. A root that is not a LinearLayout
      // fails at the earlier cast above.
      return new ItemTaskOnlineInspectionItemCheckListBinding((LinearLayout) rootView,
          ivCompleteOtherRemove, ivCompleteStatus, layout, line, llItemInfo, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
