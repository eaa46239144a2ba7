/*
 * Binds the table group container item to typed references for a title, an inner container and a
 * RecyclerView for the group's content. inflate produces the tree from the layout resource, and
 * bind resolves the children, throwing with the name of the first missing id. itemCardView is not
 * looked up: it is the root itself, so itemCardView and getRoot() return the same
 * ConstraintLayout.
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

/**
 * 表格分组容器 Item 布局的视图绑定类
 */
public final class ItemTaskOfflineTableGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clGroupContainer;

  @NonNull
  public final ConstraintLayout itemCardView;

  @NonNull
  public final RecyclerView rvGroupContent;

  @NonNull
  public final TextView tvGroupTitle;

  private ItemTaskOfflineTableGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clGroupContainer, @NonNull ConstraintLayout itemCardView,
      @NonNull RecyclerView rvGroupContent, @NonNull TextView tvGroupTitle) {
    this.rootView = rootView;
    this.clGroupContainer = clGroupContainer;
    this.itemCardView = itemCardView;
    this.rvGroupContent = rvGroupContent;
    this.tvGroupTitle = tvGroupTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTaskOfflineTableGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the parent only shapes layout params; with attachToParent
   * true, the parent must be non-null for addView.
   */
  @NonNull
  public static ItemTaskOfflineTableGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_task_offline_table_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTaskOfflineTableGroupBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.cl_group_container;
      ConstraintLayout clGroupContainer = ViewBindings.findChildViewById(rootView, id);
      if (clGroupContainer == null) {
        break missingId;
      }

      // Casting here means a root of another type fails with ClassCastException, not the
      // missing-view message. id still holds R.id.cl_group_container, but no break follows this
      // step, so that value is never reported from here.
      ConstraintLayout itemCardView = (ConstraintLayout) rootView;

      id = R.id.rv_group_content;
      RecyclerView rvGroupContent = ViewBindings.findChildViewById(rootView, id);
      if (rvGroupContent == null) {
        break missingId;
      }

      id = R.id.tv_group_title;
      TextView tvGroupTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupTitle == null) {
        break missingId;
      }

      return new ItemTaskOfflineTableGroupBinding((ConstraintLayout) rootView, clGroupContainer,
          itemCardView, rvGroupContent, tvGroupTitle);
    }
    // Reached only by a break; the id recorded just before the failed lookup is turned into its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
