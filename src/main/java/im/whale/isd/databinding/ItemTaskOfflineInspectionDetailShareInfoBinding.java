/*
 * Binds a layout with a ConstraintLayout root that holds three LinearLayouts, four TextViews and
 * one plain View. The two inflate overloads only inflate the layout and delegate to bind, and bind
 * is the single place that creates an instance. A caller keeps the returned binding and reaches
 * each child through its public final fields.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

public final class ItemTaskOfflineInspectionDetailShareInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llFinishTime;

  @NonNull
  public final LinearLayout llInspectionTimeConsuming;

  @NonNull
  public final LinearLayout llShop;

  @NonNull
  public final TextView tvFinishTime;

  @NonNull
  public final TextView tvInspectionTimeConsuming;

  @NonNull
  public final TextView tvShop;

  @NonNull
  public final TextView tvTaskCheckItemDetails;

  @NonNull
  public final View vShareLineTitle;

  /**
   * Private, so an instance exists only after bind has found all eight children.
   */
  private ItemTaskOfflineInspectionDetailShareInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llFinishTime, @NonNull LinearLayout llInspectionTimeConsuming,
      @NonNull LinearLayout llShop, @NonNull TextView tvFinishTime,
      @NonNull TextView tvInspectionTimeConsuming, @NonNull TextView tvShop,
      @NonNull TextView tvTaskCheckItemDetails, @NonNull View vShareLineTitle) {
    this.rootView = rootView;
    this.llFinishTime = llFinishTime;
    this.llInspectionTimeConsuming = llInspectionTimeConsuming;
    this.llShop = llShop;
    this.tvFinishTime = tvFinishTime;
    this.tvInspectionTimeConsuming = tvInspectionTimeConsuming;
    this.tvShop = tvShop;
    this.tvTaskCheckItemDetails = tvTaskCheckItemDetails;
    this.vShareLineTitle = vShareLineTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTaskOfflineInspectionDetailShareInfoBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Shortcut for inflating without a parent and without attaching, for callers that add the root
    // to a container themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTaskOfflineInspectionDetailShareInfoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated root as a View. Attaching is done separately so that bind always
    // receives that root, not the parent.
    View root = inflater.inflate(R.layout.item_task_offline_inspection_detail_share_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTaskOfflineInspectionDetailShareInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the fixed order of the assignments below. If both ll_shop and tv_shop were
    // missing, the exception would name only ll_shop, because it is searched first and the break
    // skips everything after it. Fixing one missing view can therefore reveal the next one on a
    // later run.
    missingId: {
      id = R.id.ll_finish_time;
      LinearLayout llFinishTime = ViewBindings.findChildViewById(rootView, id);
      if (llFinishTime == null) {
        break missingId;
      }

      id = R.id.ll_inspection_time_consuming;
      LinearLayout llInspectionTimeConsuming = ViewBindings.findChildViewById(rootView, id);
      if (llInspectionTimeConsuming == null) {
        break missingId;
      }

      id = R.id.ll_shop;
      LinearLayout llShop = ViewBindings.findChildViewById(rootView, id);
      if (llShop == null) {
        break missingId;
      }

      id = R.id.tv_finish_time;
      TextView tvFinishTime = ViewBindings.findChildViewById(rootView, id);
      if (tvFinishTime == null) {
        break missingId;
      }

      id = R.id.tv_inspection_time_consuming;
      TextView tvInspectionTimeConsuming = ViewBindings.findChildViewById(rootView, id);
      if (tvInspectionTimeConsuming == null) {
        break missingId;
      }

      id = R.id.tv_shop;
      TextView tvShop = ViewBindings.findChildViewById(rootView, id);
      if (tvShop == null) {
        break missingId;
      }

      id = R.id.tv_task_check_item_details;
      TextView tvTaskCheckItemDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskCheckItemDetails == null) {
        break missingId;
      }

      id = R.id.v_share_line_title;
      View vShareLineTitle = ViewBindings.findChildViewById(rootView, id);
      if (vShareLineTitle == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded. The cast throws ClassCastException if the
      // view passed to bind is not a ConstraintLayout.
      return new ItemTaskOfflineInspectionDetailShareInfoBinding((ConstraintLayout) rootView,
          llFinishTime, llInspectionTimeConsuming, llShop, tvFinishTime, tvInspectionTimeConsuming,
          tvShop, tvTaskCheckItemDetails, vShareLineTitle);
    }
    // Runs only after a break. id still holds the failing resource id, and getResourceName turns
    // it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
