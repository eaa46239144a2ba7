/*
 * Binds a searchable list screen: a search field with a clear icon, one list, a title bar and an
 * included empty-state layout. inflate creates the view hierarchy and passes it to bind, which
 * checks each required child in order and throws on the first one absent.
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
import im.whale.isd.common.widget.ViewTopTitleBar;

public final class ActivityTaskOnlineInspectionDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView clearText;

  /**
   * A nested binding for the included empty layout, not the included View itself.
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
  public final ViewTopTitleBar titleBar;

  private ActivityTaskOnlineInspectionDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView clearText, @NonNull IncludeEmptyViewBinding includeEmpty,
      @NonNull RecyclerView list, @NonNull LinearLayout llSearch, @NonNull EditText searchEt,
      @NonNull ViewTopTitleBar titleBar) {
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
  public static ActivityTaskOnlineInspectionDeviceBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Leaves the result detached; the caller adds getRoot to its container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskOnlineInspectionDeviceBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so the layout root comes back to be bound; a null parent
    // with attachToParent true then throws at addView.
    View root = inflater.inflate(R.layout.activity_task_online_inspection_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTaskOnlineInspectionDeviceBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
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
      // The included view must be found before it is bound, so this call runs only after the null
      // check above.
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
      ViewTopTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws after all lookups succeed.
      return new ActivityTaskOnlineInspectionDeviceBinding((ConstraintLayout) rootView, clearText,
          binding_includeEmpty, list, llSearch, searchEt, titleBar);
    }
    // id holds the failing lookup's value, so a missing list view is reported with a name ending
    // in ":id/list".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
