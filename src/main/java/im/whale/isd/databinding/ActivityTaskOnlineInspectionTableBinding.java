/*
 * Binds the views of the inspection table layout: a search row with a clear icon, a list, a title
 * bar and an included empty-state section. inflate inflates the layout and hands its root to bind,
 * which looks up six ids in order and constructs the binding only after all of them are found. The
 * included section is not stored as a raw view. Its root is wrapped by
 * IncludeEmptyViewBinding.bind, so callers reach its children through that nested binding.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;
import im.whale.isd.common.widget.ViewTopTitleGreyBar;

public final class ActivityTaskOnlineInspectionTableBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView clearText;

  /**
   * Nested binding for the layout pulled in under include_empty; it is built inside bind from the
   * included root view.
   */
  @NonNull
  public final IncludeEmptyViewBinding includeEmpty;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final EditText searchEt;

  @NonNull
  public final ViewTopTitleGreyBar titleBar;

  private ActivityTaskOnlineInspectionTableBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView clearText, @NonNull IncludeEmptyViewBinding includeEmpty,
      @NonNull RecyclerView list, @NonNull LinearLayout llSearch, @NonNull EditText searchEt,
      @NonNull ViewTopTitleGreyBar titleBar) {
    this.rootView = rootView;
    this.clearText = clearText;
    this.includeEmpty = includeEmpty;
    this.list = list;
    this.llSearch = llSearch;
    this.searchEt = searchEt;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTaskOnlineInspectionTableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskOnlineInspectionTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same inflation pattern as the other bindings: the parent supplies layout params only, and
    // the root is attached below only when attachToParent is true, which then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_task_online_inspection_table, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTaskOnlineInspectionTableBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view, which is then reported.
    int id;
    missingId: {
      id = R.id.clear_text;
      ImageView clearText = ViewBindings.findChildViewById(rootView, id);
      if (clearText == null) {
        break missingId;
      }

      // The include id is looked up as a plain View because only the included root is needed, to
      // pass on to the nested bind.
      id = R.id.include_empty;
      View includeEmpty = ViewBindings.findChildViewById(rootView, id);
      if (includeEmpty == null) {
        break missingId;
      }
      // Built before the remaining lookups, so the nested bind runs even when a later id such as
      // list turns out to be missing.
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

      id = R.id.search_et;
      EditText searchEt = ViewBindings.findChildViewById(rootView, id);
      if (searchEt == null) {
        break missingId;
      }

      id = R.id.title_bar;
      ViewTopTitleGreyBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Receives the nested binding in place of the included view, in the same order as the
      // constructor parameters; the cast requires a ConstraintLayout root.
      return new ActivityTaskOnlineInspectionTableBinding((ConstraintLayout) rootView, clearText,
          binding_includeEmpty, list, llSearch, searchEt, titleBar);
    }
    // Names the first id that failed, which is include_empty itself when the included layout's
    // root is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
