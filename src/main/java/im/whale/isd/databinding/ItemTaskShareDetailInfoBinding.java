/*
 * Wraps layout item_task_share_detail_info, a ConstraintLayout root holding a RecyclerView and one
 * text view. inflate inflates the layout and passes the root to bind, which looks up both children
 * by id and throws a NullPointerException naming the first one missing.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

public final class ItemTaskShareDetailInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bind only finds this list; nothing in this class sets an adapter or a layout manager on it.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvTaskCheckItemDetails;

  /**
   * Private so every instance comes from bind, after both lookups returned non-null.
   */
  private ItemTaskShareDetailInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvTaskCheckItemDetails) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.tvTaskCheckItemDetails = tvTaskCheckItemDetails;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTaskShareDetailInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTaskShareDetailInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so this call returns its root; attaching with a null
    // parent throws a NullPointerException in addView.
    View root = inflater.inflate(R.layout.item_task_share_detail_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTaskShareDetailInfoBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id to report it below.
    int id;
    // id is set before each lookup, so on a break it holds the absent view's id; with both
    // missing, recycler_view is reported.
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_task_check_item_details;
      TextView tvTaskCheckItemDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskCheckItemDetails == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a ConstraintLayout.
      return new ItemTaskShareDetailInfoBinding((ConstraintLayout) rootView, recyclerView,
          tvTaskCheckItemDetails);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
