/*
 * Binds dialog_common_content_list by inflating the layout or taking an existing root and looking
 * up the title, content text and RecyclerView, so callers reach them as fields instead of through
 * findViewById.
 */
package im.whale.isd.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import im.whale.isd.common.R;

/**
 * A dialog with a title, a text and a list under it.
 */
public final class DialogCommonContentListBinding implements ViewBinding {
  /**
   * Returned by getRoot(); it must be a LinearLayout because bind() casts to it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final RecyclerView listView;

  private DialogCommonContentListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvTitle,
      @NonNull TextView tvContent,
      @NonNull RecyclerView listView) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvContent = tvContent;
    this.listView = listView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommonContentListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommonContentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied after inflation, so the returned binding stays rooted at the
    // layout even when it is placed into parent.
    View root = inflater.inflate(R.layout.dialog_common_content_list, parent, false);
    if (attachToParent) {
      // A NullPointerException follows if attachToParent is true with a null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommonContentListBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block exits at the first absent view with id still holding it; the lookups run
    // title, content, list.
    missingId: {
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.list_view;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      // Reached only when all three views were found.
      return new DialogCommonContentListBinding((LinearLayout) rootView, tvTitle, tvContent, listView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception carries the resource name, so a layout missing list_view reports that id's
    // full name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
