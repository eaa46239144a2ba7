/*
 * Binds the activity_task_inspection_choose_device layout to typed fields. inflate builds the view
 * tree from that layout resource and passes its root to bind. bind looks up seven child views by
 * id, wraps the include_empty child in its own IncludeEmptyViewBinding, and stores everything in a
 * new instance whose fields never change. Both entry points end in bind, so a layout that lacks
 * any of these ids fails as soon as the binding is created rather than when a field is first used.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import im.whale.isd.R;
import im.whale.isd.common.widget.ViewTopTitleBar;

public final class ActivityTaskInspectionChooseDeviceBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot. bind casts the given root to ConstraintLayout, so
   * a layout whose root is another type fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView clearText;

  /**
   * Not a view but the nested binding for the include_empty child, built inside bind from that
   * child view.
   */
  @NonNull
  public final IncludeEmptyViewBinding includeEmpty;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView searchEt;

  @NonNull
  public final ViewTopTitleBar titleBar;

  private ActivityTaskInspectionChooseDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView clearText, @NonNull IncludeEmptyViewBinding includeEmpty,
      @NonNull RecyclerView list, @NonNull LinearLayout llSearch,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull TextView searchEt,
      @NonNull ViewTopTitleBar titleBar) {
    this.rootView = rootView;
    this.clearText = clearText;
    this.includeEmpty = includeEmpty;
    this.list = list;
    this.llSearch = llSearch;
    this.refreshLayout = refreshLayout;
    this.searchEt = searchEt;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTaskInspectionChooseDeviceBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes no parent and no attaching. Without a container, the inflater cannot build layout
    // params for the root, so the root's layout attributes from the XML are not applied until it
    // is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskInspectionChooseDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and parent only supplies layout params. When
    // LayoutInflater attaches the view itself, it returns the parent instead, so attaching by hand
    // below keeps the inflated root as the view handed to bind.
    View root = inflater.inflate(R.layout.activity_task_inspection_choose_device, parent, false);
    if (attachToParent) {
      // parent is marked @Nullable but is dereferenced here, so passing attachToParent true with a
      // null parent throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTaskInspectionChooseDeviceBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the exception below can name the missing view.
    int id;
    // Any lookup that returns null breaks out to the throw after this block, so only the first
    // missing id in this order is reported. For example, if clear_text is present but list is
    // absent, the message names list and the later ids are never checked.
    missingId: {
      id = R.id.clear_text;
      ImageView clearText = ViewBindings.findChildViewById(rootView, id);
      if (clearText == null) {
        break missingId;
      }

      id = R.id.include_empty;
      View includeEmpty = ViewBindings.findChildViewById(rootView, id);
      if (includeEmpty == null) {
        break missingId;
      }
      // The nested binding is built as soon as include_empty is found. Any failure inside
      // IncludeEmptyViewBinding.bind therefore surfaces before list and the later ids are looked
      // up.
      IncludeEmptyViewBinding binding_includeEmpty = IncludeEmptyViewBinding.bind(includeEmpty);

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.ll_search;
      LinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.search_et;
      TextView searchEt = ViewBindings.findChildViewById(rootView, id);
      if (searchEt == null) {
        break missingId;
      }

      id = R.id.title_bar;
      ViewTopTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded.
      return new ActivityTaskInspectionChooseDeviceBinding((ConstraintLayout) rootView, clearText,
          binding_includeEmpty, list, llSearch, refreshLayout, searchEt, titleBar);
    }
    // getResourceName turns the int id back into its package:type/name form for the message, using
    // the root view's Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
