/*
 * Binds one inflated item_task_online_inspection_item_check_list_type layout to typed references
 * for its image, text, divider and row containers, so callers can reach those children without
 * calling findViewById again. Both inflate overloads build the view tree and pass it to bind,
 * which also wraps a tree built elsewhere; a binding is created only if every required child is
 * found.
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

public final class ItemTaskOnlineInspectionItemCheckListTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout llAddItem;

  @NonNull
  public final TextView tvAdd;

  /**
   * Only bind calls this constructor, and only after every lookup has returned non-null, so each
   * public field of a built instance is set and never changes.
   */
  private ItemTaskOnlineInspectionItemCheckListTypeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivAdd, @NonNull LinearLayout layout, @NonNull View line,
      @NonNull LinearLayout llAddItem, @NonNull TextView tvAdd) {
    this.rootView = rootView;
    this.ivAdd = ivAdd;
    this.layout = layout;
    this.line = line;
    this.llAddItem = llAddItem;
    this.tvAdd = tvAdd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTaskOnlineInspectionItemCheckListTypeBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTaskOnlineInspectionItemCheckListTypeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout params here; the
    // view is then added by addView only on request, and passing true with a null parent fails at
    // that call.
    View root = inflater.inflate(R.layout.item_task_online_inspection_item_check_list_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTaskOnlineInspectionItemCheckListTypeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.iv_add;
      ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      // layout is the root itself rather than a looked-up child, so layout and getRoot() return
      // the same object; a root that is not a LinearLayout throws ClassCastException here, before
      // the remaining lookups run.
      LinearLayout layout = (LinearLayout) rootView;

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.ll_add_item;
      LinearLayout llAddItem = ViewBindings.findChildViewById(rootView, id);
      if (llAddItem == null) {
        break missingId;
      }

      id = R.id.tv_add;
      TextView tvAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvAdd == null) {
        break missingId;
      }

      return new ItemTaskOnlineInspectionItemCheckListTypeBinding((LinearLayout) rootView, ivAdd,
          layout, line, llAddItem, tvAdd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
