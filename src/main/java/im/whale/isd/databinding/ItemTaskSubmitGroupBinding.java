/*
 * Binds the item_task_submit_group layout: a group title, a RecyclerView for the group's content
 * and an inner container, all under a ConstraintLayout root. inflate builds the tree and passes
 * its root to bind. bind checks the three child ids in order and exposes the root a second time as
 * itemCardView.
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

public final class ItemTaskSubmitGroupBinding implements ViewBinding {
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

  private ItemTaskSubmitGroupBinding(@NonNull ConstraintLayout rootView,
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
  public static ItemTaskSubmitGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTaskSubmitGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens separately so that the method can still return a binding for the item
    // root. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_task_submit_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTaskSubmitGroupBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is not found.
    int id;
    missingId: {
      id = R.id.cl_group_container;
      ConstraintLayout clGroupContainer = ViewBindings.findChildViewById(rootView, id);
      if (clGroupContainer == null) {
        break missingId;
      }

      // The root is itself the card view, so it is cast rather than looked up. findChildViewById
      // only searches below rootView, and this step cannot fail or change id.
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

      // Passes rootView twice, once as the root and once as itemCardView, so getRoot() and
      // itemCardView are the same object.
      return new ItemTaskSubmitGroupBinding((ConstraintLayout) rootView, clGroupContainer,
          itemCardView, rvGroupContent, tvGroupTitle);
    }
    // Names the first child that was not found. For example, a layout without rv_group_content
    // reports that id even if tv_group_title is also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
