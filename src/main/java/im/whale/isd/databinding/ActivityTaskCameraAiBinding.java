/*
 * Gives typed access to the views of the activity_task_camera_ai layout, so callers never search
 * the tree by id themselves. inflate builds the view tree from the layout, adds it to a parent if
 * asked, and passes it to bind. bind looks up every required child under the root in a fixed order
 * and calls the private constructor only once all of them are found. At the first absent id it
 * stops and throws a NullPointerException that names that id's resource. The included create-task
 * section is wrapped in its own ItemCameraAiCreateTaskBinding, so its inner views are reached
 * through that nested object.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;
import im.whale.isd.common.widget.ViewTopTitleBar;

/**
 * Instances come only from inflate or bind, because the constructor is private; each instance
 * stays tied to the one view tree it was built from, since every field is final.
 */
public final class ActivityTaskCameraAiBinding implements ViewBinding {
  /**
   * The layout's top-level ConstraintLayout, the same object that was passed to bind; it is
   * private, so callers reach it through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field from here down is final and is set once from a lookup in bind that returned
   * non-null, so none is null on a built binding.
   */
  @NonNull
  public final ConstraintLayout clCloud;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ConstraintLayout clEmpty;

  @NonNull
  public final ConstraintLayout clEvent;

  @NonNull
  public final ConstraintLayout clEventContent;

  @NonNull
  public final ConstraintLayout clLabel;

  @NonNull
  public final ConstraintLayout clLabelFind;

  @NonNull
  public final ConstraintLayout clLabelInfo;

  @NonNull
  public final ConstraintLayout clLocal;

  @NonNull
  public final ConstraintLayout clTitle;

  /**
   * This field holds a nested binding, not a View; its root is the view found under
   * R.id.include_task_create, and the included layout's children are resolved by that class.
   */
  @NonNull
  public final ItemCameraAiCreateTaskBinding includeTaskCreate;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivCalendar;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final ImageView ivEmptyImg;

  @NonNull
  public final ImageView ivFind;

  @NonNull
  public final ImageView ivFindEmpty;

  @NonNull
  public final ImageView ivPic;

  @NonNull
  public final ImageView ivScreen;

  @NonNull
  public final LinearLayout llAi;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final LinearLayout llFindEmpty;

  @NonNull
  public final LinearLayout llLabel;

  @NonNull
  public final LinearLayout llTab;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final LinearLayout llTopFind;

  /**
   * This class only looks up the RecyclerViews; adapters and any other setup are left to the code
   * that holds the binding.
   */
  @NonNull
  public final RecyclerView recyclerCloud;

  @NonNull
  public final RecyclerView recyclerEvent;

  @NonNull
  public final RecyclerView recyclerFind;

  @NonNull
  public final RecyclerView recyclerLocal;

  @NonNull
  public final RecyclerView rlLabel;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * The lookup in bind is typed as ViewTopTitleBar, so a view of another class under title_bar
   * makes bind fail with a ClassCastException rather than return.
   */
  @NonNull
  public final ViewTopTitleBar titleBar;

  @NonNull
  public final TextView tvCloud;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvEvent;

  @NonNull
  public final TextView tvFindEmpty;

  @NonNull
  public final TextView tvFindTitle;

  @NonNull
  public final TextView tvLocal;

  /**
   * These three are typed as plain View, so any view class under v_cloud, v_event or v_local
   * satisfies the lookup.
   */
  @NonNull
  public final View vCloud;

  @NonNull
  public final View vEvent;

  @NonNull
  public final View vLocal;

  /**
   * Called only from bind, which has already checked every argument against null; the parameter
   * order must match both the field order and the argument list at the return in bind, so any view
   * added or removed has to change all three places together.
   */
  private ActivityTaskCameraAiBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clCloud, @NonNull ConstraintLayout clContent,
      @NonNull ConstraintLayout clEmpty, @NonNull ConstraintLayout clEvent,
      @NonNull ConstraintLayout clEventContent, @NonNull ConstraintLayout clLabel,
      @NonNull ConstraintLayout clLabelFind, @NonNull ConstraintLayout clLabelInfo,
      @NonNull ConstraintLayout clLocal, @NonNull ConstraintLayout clTitle,
      @NonNull ItemCameraAiCreateTaskBinding includeTaskCreate, @NonNull ImageView ivArrow,
      @NonNull ImageView ivCalendar, @NonNull ImageView ivEmpty, @NonNull ImageView ivEmptyImg,
      @NonNull ImageView ivFind, @NonNull ImageView ivFindEmpty, @NonNull ImageView ivPic,
      @NonNull ImageView ivScreen, @NonNull LinearLayout llAi, @NonNull LinearLayout llEmpty,
      @NonNull LinearLayout llFindEmpty, @NonNull LinearLayout llLabel, @NonNull LinearLayout llTab,
      @NonNull LinearLayout llTop, @NonNull LinearLayout llTopFind,
      @NonNull RecyclerView recyclerCloud, @NonNull RecyclerView recyclerEvent,
      @NonNull RecyclerView recyclerFind, @NonNull RecyclerView recyclerLocal,
      @NonNull RecyclerView rlLabel, @NonNull NestedScrollView scrollView,
      @NonNull ViewTopTitleBar titleBar, @NonNull TextView tvCloud, @NonNull TextView tvEmpty,
      @NonNull TextView tvEvent, @NonNull TextView tvFindEmpty, @NonNull TextView tvFindTitle,
      @NonNull TextView tvLocal, @NonNull View vCloud, @NonNull View vEvent, @NonNull View vLocal) {
    this.rootView = rootView;
    this.clCloud = clCloud;
    this.clContent = clContent;
    this.clEmpty = clEmpty;
    this.clEvent = clEvent;
    this.clEventContent = clEventContent;
    this.clLabel = clLabel;
    this.clLabelFind = clLabelFind;
    this.clLabelInfo = clLabelInfo;
    this.clLocal = clLocal;
    this.clTitle = clTitle;
    this.includeTaskCreate = includeTaskCreate;
    this.ivArrow = ivArrow;
    this.ivCalendar = ivCalendar;
    this.ivEmpty = ivEmpty;
    this.ivEmptyImg = ivEmptyImg;
    this.ivFind = ivFind;
    this.ivFindEmpty = ivFindEmpty;
    this.ivPic = ivPic;
    this.ivScreen = ivScreen;
    this.llAi = llAi;
    this.llEmpty = llEmpty;
    this.llFindEmpty = llFindEmpty;
    this.llLabel = llLabel;
    this.llTab = llTab;
    this.llTop = llTop;
    this.llTopFind = llTopFind;
    this.recyclerCloud = recyclerCloud;
    this.recyclerEvent = recyclerEvent;
    this.recyclerFind = recyclerFind;
    this.recyclerLocal = recyclerLocal;
    this.rlLabel = rlLabel;
    this.scrollView = scrollView;
    this.titleBar = titleBar;
    this.tvCloud = tvCloud;
    this.tvEmpty = tvEmpty;
    this.tvEvent = tvEvent;
    this.tvFindEmpty = tvFindEmpty;
    this.tvFindTitle = tvFindTitle;
    this.tvLocal = tvLocal;
    this.vCloud = vCloud;
    this.vEvent = vEvent;
    this.vLocal = vLocal;
  }

  /**
   * Returns the root with its ConstraintLayout type, which narrows the View return type declared
   * by ViewBinding.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attaching, so the root is built without layout params from any
   * parent.
   */
  @NonNull
  public static ActivityTaskCameraAiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskCameraAiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, but it still gets parent, which it can use to
    // build the root's layout params; attaching is done by hand just below.
    View root = inflater.inflate(R.layout.activity_task_camera_ai, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      // The root is appended as the parent's last child before any lookups run, so if bind then
      // throws, the root has already been added to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be this layout's ConstraintLayout root: the lookups search beneath it, and the
   * final cast throws a ClassCastException for any other view type. Lookups run in declaration
   * order and stop at the first miss; for example, if iv_pic were absent, everything through
   * iv_find_empty would be found, then the search would stop at iv_pic and the later ids would
   * never be checked.
   */
  @NonNull
  public static ActivityTaskCameraAiBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Every failed lookup breaks out of this labeled block to the throw after it; the only normal
    // way out is the return at its end.
    missingId: {
      id = R.id.cl_cloud;
      ConstraintLayout clCloud = ViewBindings.findChildViewById(rootView, id);
      if (clCloud == null) {
        break missingId;
      }

      id = R.id.cl_content;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.cl_empty;
      ConstraintLayout clEmpty = ViewBindings.findChildViewById(rootView, id);
      if (clEmpty == null) {
        break missingId;
      }

      id = R.id.cl_event;
      ConstraintLayout clEvent = ViewBindings.findChildViewById(rootView, id);
      if (clEvent == null) {
        break missingId;
      }

      id = R.id.cl_event_content;
      ConstraintLayout clEventContent = ViewBindings.findChildViewById(rootView, id);
      if (clEventContent == null) {
        break missingId;
      }

      id = R.id.cl_label;
      ConstraintLayout clLabel = ViewBindings.findChildViewById(rootView, id);
      if (clLabel == null) {
        break missingId;
      }

      id = R.id.cl_label_find;
      ConstraintLayout clLabelFind = ViewBindings.findChildViewById(rootView, id);
      if (clLabelFind == null) {
        break missingId;
      }

      id = R.id.cl_label_info;
      ConstraintLayout clLabelInfo = ViewBindings.findChildViewById(rootView, id);
      if (clLabelInfo == null) {
        break missingId;
      }

      id = R.id.cl_local;
      ConstraintLayout clLocal = ViewBindings.findChildViewById(rootView, id);
      if (clLocal == null) {
        break missingId;
      }

      id = R.id.cl_title;
      ConstraintLayout clTitle = ViewBindings.findChildViewById(rootView, id);
      if (clTitle == null) {
        break missingId;
      }

      id = R.id.include_task_create;
      // The include is found as a plain View first, because its object type comes from the nested
      // binding and not from this layout.
      View includeTaskCreate = ViewBindings.findChildViewById(rootView, id);
      if (includeTaskCreate == null) {
        break missingId;
      }
      // Binding the include here, before the remaining lookups, means a fault inside the included
      // layout surfaces before any later id in this layout is checked.
      ItemCameraAiCreateTaskBinding binding_includeTaskCreate = ItemCameraAiCreateTaskBinding.bind(includeTaskCreate);

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_calendar;
      ImageView ivCalendar = ViewBindings.findChildViewById(rootView, id);
      if (ivCalendar == null) {
        break missingId;
      }

      id = R.id.iv_empty;
      ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.iv_empty_img;
      ImageView ivEmptyImg = ViewBindings.findChildViewById(rootView, id);
      if (ivEmptyImg == null) {
        break missingId;
      }

      id = R.id.iv_find;
      ImageView ivFind = ViewBindings.findChildViewById(rootView, id);
      if (ivFind == null) {
        break missingId;
      }

      id = R.id.iv_find_empty;
      ImageView ivFindEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivFindEmpty == null) {
        break missingId;
      }

      id = R.id.iv_pic;
      ImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.iv_screen;
      ImageView ivScreen = ViewBindings.findChildViewById(rootView, id);
      if (ivScreen == null) {
        break missingId;
      }

      id = R.id.ll_ai;
      LinearLayout llAi = ViewBindings.findChildViewById(rootView, id);
      if (llAi == null) {
        break missingId;
      }

      id = R.id.ll_empty;
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.ll_find_empty;
      LinearLayout llFindEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llFindEmpty == null) {
        break missingId;
      }

      id = R.id.ll_label;
      LinearLayout llLabel = ViewBindings.findChildViewById(rootView, id);
      if (llLabel == null) {
        break missingId;
      }

      id = R.id.ll_tab;
      LinearLayout llTab = ViewBindings.findChildViewById(rootView, id);
      if (llTab == null) {
        break missingId;
      }

      id = R.id.ll_top;
      LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.ll_top_find;
      LinearLayout llTopFind = ViewBindings.findChildViewById(rootView, id);
      if (llTopFind == null) {
        break missingId;
      }

      id = R.id.recycler_cloud;
      RecyclerView recyclerCloud = ViewBindings.findChildViewById(rootView, id);
      if (recyclerCloud == null) {
        break missingId;
      }

      id = R.id.recycler_event;
      RecyclerView recyclerEvent = ViewBindings.findChildViewById(rootView, id);
      if (recyclerEvent == null) {
        break missingId;
      }

      id = R.id.recycler_find;
      RecyclerView recyclerFind = ViewBindings.findChildViewById(rootView, id);
      if (recyclerFind == null) {
        break missingId;
      }

      id = R.id.recycler_local;
      RecyclerView recyclerLocal = ViewBindings.findChildViewById(rootView, id);
      if (recyclerLocal == null) {
        break missingId;
      }

      id = R.id.rl_label;
      RecyclerView rlLabel = ViewBindings.findChildViewById(rootView, id);
      if (rlLabel == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.title_bar;
      ViewTopTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_cloud;
      TextView tvCloud = ViewBindings.findChildViewById(rootView, id);
      if (tvCloud == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_event;
      TextView tvEvent = ViewBindings.findChildViewById(rootView, id);
      if (tvEvent == null) {
        break missingId;
      }

      id = R.id.tv_find_empty;
      TextView tvFindEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvFindEmpty == null) {
        break missingId;
      }

      id = R.id.tv_find_title;
      TextView tvFindTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFindTitle == null) {
        break missingId;
      }

      id = R.id.tv_local;
      TextView tvLocal = ViewBindings.findChildViewById(rootView, id);
      if (tvLocal == null) {
        break missingId;
      }

      id = R.id.v_cloud;
      View vCloud = ViewBindings.findChildViewById(rootView, id);
      if (vCloud == null) {
        break missingId;
      }

      id = R.id.v_event;
      View vEvent = ViewBindings.findChildViewById(rootView, id);
      if (vEvent == null) {
        break missingId;
      }

      id = R.id.v_local;
      View vLocal = ViewBindings.findChildViewById(rootView, id);
      if (vLocal == null) {
        break missingId;
      }

      // The root cast and the argument order here mirror the constructor exactly.
      return new ActivityTaskCameraAiBinding((ConstraintLayout) rootView, clCloud, clContent,
          clEmpty, clEvent, clEventContent, clLabel, clLabelFind, clLabelInfo, clLocal, clTitle,
          binding_includeTaskCreate, ivArrow, ivCalendar, ivEmpty, ivEmptyImg, ivFind, ivFindEmpty,
          ivPic, ivScreen, llAi, llEmpty, llFindEmpty, llLabel, llTab, llTop, llTopFind,
          recyclerCloud, recyclerEvent, recyclerFind, recyclerLocal, rlLabel, scrollView, titleBar,
          tvCloud, tvEmpty, tvEvent, tvFindEmpty, tvFindTitle, tvLocal, vCloud, vEvent, vLocal);
    }
    // id still holds the last id tried, which is the one that was not found; getResourceName turns
    // it into the readable package:id/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException, so callers that catch it see the
    // resource name in its message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
