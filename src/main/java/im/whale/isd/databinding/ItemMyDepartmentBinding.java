/*
 * Gives typed access to the item_my_department layout, which holds a name text and a selection
 * image under a ConstraintLayout root. inflate creates the view and passes the root to bind. bind
 * finds both children by ID and throws a NullPointerException naming the first missing one. If
 * both are found, it wraps them with the root.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

public final class ItemMyDepartmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView itemDepartmentNames;

  @NonNull
  public final ImageView itemDepartmentSelect;

  /**
   * Private, so instances exist only after bind has found both children.
   */
  private ItemMyDepartmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView itemDepartmentNames, @NonNull ImageView itemDepartmentSelect) {
    this.rootView = rootView;
    this.itemDepartmentNames = itemDepartmentNames;
    this.itemDepartmentSelect = itemDepartmentSelect;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root's layout_ attributes are not applied and the caller must
   * attach the view itself.
   */
  @NonNull
  public static ItemMyDepartmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyDepartmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so that bind receives the inflated root; attaching happens explicitly
    // below and then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_my_department, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyDepartmentBinding bind(@NonNull View rootView) {
    int id;
    // Both lookups share one error path: a break leaves the block with id naming the view that was
    // not found.
    missingId: {
      id = R.id.item_department_names;
      // Returns null when item_department_names is absent under rootView, and throws
      // ClassCastException if the view there is not a TextView.
      TextView itemDepartmentNames = ViewBindings.findChildViewById(rootView, id);
      if (itemDepartmentNames == null) {
        break missingId;
      }

      id = R.id.item_department_select;
      ImageView itemDepartmentSelect = ViewBindings.findChildViewById(rootView, id);
      if (itemDepartmentSelect == null) {
        break missingId;
      }

      // The root cast happens only after both children are found, so a non-ConstraintLayout root
      // throws ClassCastException rather than the missing-view error.
      return new ItemMyDepartmentBinding((ConstraintLayout) rootView, itemDepartmentNames,
          itemDepartmentSelect);
    }
    // With both children missing, only item_department_names is reported, because the search stops
    // at the first failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
