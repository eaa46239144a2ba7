/*
 * Gives typed access to four views of the task_check_tables_adapter_item_view layout. inflate
 * builds the tree and passes it to bind, which resolves the views by id in order and throws a
 * NullPointerException naming the first one missing. Only then does the private constructor run,
 * so a constructed instance never holds a null view.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

public final class TaskCheckTablesAdapterItemViewBinding implements ViewBinding {
  /**
   * The ConstraintLayout root, returned by getRoot; bind casts to this type, so any other root
   * type fails.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivTableAction;

  /**
   * Found by id like the others, not taken from the root, so it is a separate view inside the
   * root.
   */
  @NonNull
  public final LinearLayout layoutTableItem;

  @NonNull
  public final TextView tvTableProgress;

  @NonNull
  public final TextView tvTableTitle;

  private TaskCheckTablesAdapterItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivTableAction, @NonNull LinearLayout layoutTableItem,
      @NonNull TextView tvTableProgress, @NonNull TextView tvTableTitle) {
    this.rootView = rootView;
    this.ivTableAction = ivTableAction;
    this.layoutTableItem = layoutTableItem;
    this.tvTableProgress = tvTableProgress;
    this.tvTableTitle = tvTableTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaskCheckTablesAdapterItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaskCheckTablesAdapterItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the check below, so a null parent is allowed only when attachToParent
    // is false.
    View root = inflater.inflate(R.layout.task_check_tables_adapter_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaskCheckTablesAdapterItemViewBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id left in "id" for the error below.
    int id;
    missingId: {
      id = R.id.iv_table_action;
      ImageView ivTableAction = ViewBindings.findChildViewById(rootView, id);
      if (ivTableAction == null) {
        break missingId;
      }

      id = R.id.layout_table_item;
      LinearLayout layoutTableItem = ViewBindings.findChildViewById(rootView, id);
      if (layoutTableItem == null) {
        break missingId;
      }

      id = R.id.tv_table_progress;
      TextView tvTableProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvTableProgress == null) {
        break missingId;
      }

      id = R.id.tv_table_title;
      TextView tvTableTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTableTitle == null) {
        break missingId;
      }

      // All four lookups succeeded; a wrong class at any id would already have thrown a
      // ClassCastException at its assignment.
      return new TaskCheckTablesAdapterItemViewBinding((ConstraintLayout) rootView, ivTableAction,
          layoutTableItem, tvTableProgress, tvTableTitle);
    }
    // id still holds the failed lookup's resource id, which is turned into its readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
