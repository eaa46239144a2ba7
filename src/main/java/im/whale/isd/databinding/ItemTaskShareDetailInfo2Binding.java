/*
 * Wraps the three text views of layout item_task_share_detail_info_2, whose root is a LinearLayout
 * rather than a ConstraintLayout. inflate builds the layout and hands its root to bind, which
 * finds each text view by id and throws a NullPointerException naming the first one missing.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

public final class ItemTaskShareDetailInfo2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvShop;

  @NonNull
  public final TextView tvTaskCheckItemDetails;

  @NonNull
  public final TextView tvTaskFinishTime;

  /**
   * Private so every instance comes from bind, which supplies only non-null views.
   */
  private ItemTaskShareDetailInfo2Binding(@NonNull LinearLayout rootView, @NonNull TextView tvShop,
      @NonNull TextView tvTaskCheckItemDetails, @NonNull TextView tvTaskFinishTime) {
    this.rootView = rootView;
    this.tvShop = tvShop;
    this.tvTaskCheckItemDetails = tvTaskCheckItemDetails;
    this.tvTaskFinishTime = tvTaskFinishTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTaskShareDetailInfo2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTaskShareDetailInfo2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the inflated root; a true attachToParent
    // with a null parent throws a NullPointerException in addView.
    View root = inflater.inflate(R.layout.item_task_share_detail_info_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTaskShareDetailInfo2Binding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id to report it below.
    int id;
    // id is updated before each lookup, so on a break it names the absent view; with tv_shop
    // missing, only tv_shop is reported.
    missingId: {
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

      id = R.id.tv_task_finish_time;
      TextView tvTaskFinishTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskFinishTime == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a LinearLayout, the root type this
      // binding expects.
      return new ItemTaskShareDetailInfo2Binding((LinearLayout) rootView, tvShop,
          tvTaskCheckItemDetails, tvTaskFinishTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
