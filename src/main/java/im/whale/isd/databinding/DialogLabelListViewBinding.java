/*
 * Inflates the label list dialog and binds an empty-state TextView, a close icon, a RecyclerView
 * and a title TextView. inflate turns the layout into a root view and calls bind, which searches
 * that root for each id in turn. bind builds the binding only when all four are found and
 * otherwise throws a NullPointerException holding the resource name of the first missing id. No
 * state is shared beyond these final references.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import im.whale.isd.R;

/**
 * A view binding for "dialog_label_list_view.xml".
 */
public final class DialogLabelListViewBinding implements ViewBinding {
  /**
   * Private root, exposed through getRoot; the four public fields are views found beneath it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final TextView tvTitle;

  private DialogLabelListViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView emptyView,
      @NonNull ImageView ivClose,
      @NonNull RecyclerView listView,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.ivClose = ivClose;
    this.listView = listView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLabelListViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless inflate, so no layout params from a parent are applied and the root is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLabelListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false makes inflate return the layout root itself; attaching then uses
    // addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_label_list_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLabelListViewBinding bind(@NonNull View rootView) {
    // Lookups stop at the first null, so with empty_view and list_view both missing, empty_view is
    // reported.
    int id;
    missingId: {
      id = R.id.empty_view;
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.list_view;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogLabelListViewBinding((LinearLayout) rootView, emptyView, ivClose, listView, tvTitle);
    }
    // getResourceName maps the numeric id back to a name such as one ending in id/list_view for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
