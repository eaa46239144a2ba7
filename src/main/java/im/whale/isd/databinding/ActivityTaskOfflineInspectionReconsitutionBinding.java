/*
 * Holds typed references to the views with IDs in the layout resource
 * activity_task_offline_inspection_reconsitution, so callers reach them as fields instead of
 * searching the tree by ID each time. An instance comes from one of the two inflate methods, which
 * build the tree from that layout, or from bind, for a tree that already exists; both inflate
 * paths finish in bind. bind looks up each required ID in a fixed order and passes the results to
 * the private constructor, so an object exists only when every lookup returned a view. The top of
 * the tree is reached through getRoot.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import im.whale.isd.R;
import im.whale.isd.task.widget.NavigateDrawerLayout;
import im.whale.isd.task.widget.TaskProgressBar;

public final class ActivityTaskOfflineInspectionReconsitutionBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot; bind casts the view it receives to ConstraintLayout,
   * so a layout whose top element is another class cannot produce a binding.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ConstraintLayout clDrawerClose;

  @NonNull
  public final ConstraintLayout clDrawerLayout;

  @NonNull
  public final ConstraintLayout clEditTable;

  @NonNull
  public final ConstraintLayout clFilter;

  @NonNull
  public final ConstraintLayout clTableContent;

  @NonNull
  public final ConstraintLayout clTableFilterAll;

  @NonNull
  public final ConstraintLayout clTableFilterNotProcess;

  @NonNull
  public final ConstraintLayout clTableName;

  @NonNull
  public final CardView cvOtherItem;

  @NonNull
  public final CardView cvTableTitle;

  /**
   * Typed as the app's own NavigateDrawerLayout, so the view with ID drawer_layout must be that
   * class or a subclass of it, or bind fails when it assigns the lookup result.
   */
  @NonNull
  public final NavigateDrawerLayout drawerLayout;

  @NonNull
  public final EditText etTableName;

  @NonNull
  public final CardView floatButton;

  @NonNull
  public final FragmentContainerView fragmentContainerView;

  @NonNull
  public final ImageView imageView24;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivDrawerClose;

  @NonNull
  public final ImageView ivFilter;

  @NonNull
  public final ImageView ivNavigation;

  @NonNull
  public final ImageView ivShopImage;

  @NonNull
  public final RecyclerView listDrawerCategory;

  @NonNull
  public final RecyclerView listDrawerDetails;

  @NonNull
  public final RecyclerView listDrawerTableName;

  @NonNull
  public final LinearLayout llAddOtherItem;

  @NonNull
  public final LinearLayout llTaskEvaluationResult;

  @NonNull
  public final LinearLayout llTaskState;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Comes from the SmartRefreshLayout library rather than AndroidX, so this binding needs that
   * library as well as the views in im.whale.isd.task.widget to compile.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayoutItems;

  @NonNull
  public final RecyclerView rvTableTitle;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Another app-defined view type; the same class-match rule as for drawerLayout applies to the
   * view with ID task_progress_bar.
   */
  @NonNull
  public final TaskProgressBar taskProgressBar;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView24;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final ConstraintLayout titleBar;

  @NonNull
  public final TextView tvDrawerAllNumber;

  @NonNull
  public final TextView tvDrawerAllText;

  @NonNull
  public final TextView tvDrawerCategory;

  @NonNull
  public final TextView tvDrawerNotProcessNumber;

  @NonNull
  public final TextView tvDrawerNotProcessText;

  @NonNull
  public final TextView tvEvaluationResult;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvNextButton;

  @NonNull
  public final TextView tvScore;

  @NonNull
  public final TextView tvShopName;

  @NonNull
  public final TextView tvTaskState;

  @NonNull
  public final TextView tvTaskTitle;

  @NonNull
  public final TextView tvTotalScore;

  /**
   * Declared as plain View, so any view class under v_mask_1 or view2 is accepted; only its
   * absence makes bind fail.
   */
  @NonNull
  public final View vMask1;

  @NonNull
  public final View view2;

  /**
   * Parameters come in the same order as the fields and as the lookups in bind. They are
   * positional and many share a type, with eleven ConstraintLayout and sixteen TextView
   * parameters, so reordering arguments at the call in bind still compiles but silently swaps
   * views between fields.
   */
  private ActivityTaskOfflineInspectionReconsitutionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull ConstraintLayout clDrawerClose,
      @NonNull ConstraintLayout clDrawerLayout, @NonNull ConstraintLayout clEditTable,
      @NonNull ConstraintLayout clFilter, @NonNull ConstraintLayout clTableContent,
      @NonNull ConstraintLayout clTableFilterAll,
      @NonNull ConstraintLayout clTableFilterNotProcess, @NonNull ConstraintLayout clTableName,
      @NonNull CardView cvOtherItem, @NonNull CardView cvTableTitle,
      @NonNull NavigateDrawerLayout drawerLayout, @NonNull EditText etTableName,
      @NonNull CardView floatButton, @NonNull FragmentContainerView fragmentContainerView,
      @NonNull ImageView imageView24, @NonNull ImageView ivArrow, @NonNull ImageView ivClose,
      @NonNull ImageView ivDrawerClose, @NonNull ImageView ivFilter,
      @NonNull ImageView ivNavigation, @NonNull ImageView ivShopImage,
      @NonNull RecyclerView listDrawerCategory, @NonNull RecyclerView listDrawerDetails,
      @NonNull RecyclerView listDrawerTableName, @NonNull LinearLayout llAddOtherItem,
      @NonNull LinearLayout llTaskEvaluationResult, @NonNull LinearLayout llTaskState,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayoutItems,
      @NonNull RecyclerView rvTableTitle, @NonNull NestedScrollView scrollView,
      @NonNull TaskProgressBar taskProgressBar, @NonNull TextView textView2,
      @NonNull TextView textView24, @NonNull TextView textView9, @NonNull ConstraintLayout titleBar,
      @NonNull TextView tvDrawerAllNumber, @NonNull TextView tvDrawerAllText,
      @NonNull TextView tvDrawerCategory, @NonNull TextView tvDrawerNotProcessNumber,
      @NonNull TextView tvDrawerNotProcessText, @NonNull TextView tvEvaluationResult,
      @NonNull TextView tvInfo, @NonNull TextView tvNextButton, @NonNull TextView tvScore,
      @NonNull TextView tvShopName, @NonNull TextView tvTaskState, @NonNull TextView tvTaskTitle,
      @NonNull TextView tvTotalScore, @NonNull View vMask1, @NonNull View view2) {
    // Plain assignments with no null checks here; non-null values rest only on bind having
    // rejected any missing view before calling.
    this.rootView = rootView;
    this.clContent = clContent;
    this.clDrawerClose = clDrawerClose;
    this.clDrawerLayout = clDrawerLayout;
    this.clEditTable = clEditTable;
    this.clFilter = clFilter;
    this.clTableContent = clTableContent;
    this.clTableFilterAll = clTableFilterAll;
    this.clTableFilterNotProcess = clTableFilterNotProcess;
    this.clTableName = clTableName;
    this.cvOtherItem = cvOtherItem;
    this.cvTableTitle = cvTableTitle;
    this.drawerLayout = drawerLayout;
    this.etTableName = etTableName;
    this.floatButton = floatButton;
    this.fragmentContainerView = fragmentContainerView;
    this.imageView24 = imageView24;
    this.ivArrow = ivArrow;
    this.ivClose = ivClose;
    this.ivDrawerClose = ivDrawerClose;
    this.ivFilter = ivFilter;
    this.ivNavigation = ivNavigation;
    this.ivShopImage = ivShopImage;
    this.listDrawerCategory = listDrawerCategory;
    this.listDrawerDetails = listDrawerDetails;
    this.listDrawerTableName = listDrawerTableName;
    this.llAddOtherItem = llAddOtherItem;
    this.llTaskEvaluationResult = llTaskEvaluationResult;
    this.llTaskState = llTaskState;
    this.recyclerView = recyclerView;
    this.refreshLayoutItems = refreshLayoutItems;
    this.rvTableTitle = rvTableTitle;
    this.scrollView = scrollView;
    this.taskProgressBar = taskProgressBar;
    this.textView2 = textView2;
    this.textView24 = textView24;
    this.textView9 = textView9;
    this.titleBar = titleBar;
    this.tvDrawerAllNumber = tvDrawerAllNumber;
    this.tvDrawerAllText = tvDrawerAllText;
    this.tvDrawerCategory = tvDrawerCategory;
    this.tvDrawerNotProcessNumber = tvDrawerNotProcessNumber;
    this.tvDrawerNotProcessText = tvDrawerNotProcessText;
    this.tvEvaluationResult = tvEvaluationResult;
    this.tvInfo = tvInfo;
    this.tvNextButton = tvNextButton;
    this.tvScore = tvScore;
    this.tvShopName = tvShopName;
    this.tvTaskState = tvTaskState;
    this.tvTaskTitle = tvTaskTitle;
    this.tvTotalScore = tvTotalScore;
    this.vMask1 = vMask1;
    this.view2 = view2;
  }

  /**
   * Narrows ViewBinding's View return type to ConstraintLayout, so callers can use layout-specific
   * methods on the root without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTaskOfflineInspectionReconsitutionBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, so the returned tree is detached and the layout's root
    // gets no layout params from a parent; the caller must add getRoot to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskOfflineInspectionReconsitutionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with false, even when the caller asked for attachment, so the call returns
    // the layout's own root rather than parent; parent, if given, still supplies the root's layout
    // params.
    View root = inflater.inflate(R.layout.activity_task_offline_inspection_reconsitution, parent, false);
    // When attachToParent is true, parent must be non-null in spite of @Nullable, or addView
    // throws NullPointerException; the root is appended as the parent's last child.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so if an ID is missing the exception is thrown after
    // the root has already been added to parent.
    return bind(root);
  }

  /**
   * rootView must be the root of a tree built from this layout or an equivalent one; every one of
   * the 52 required IDs has to resolve under it or no binding is returned.
   */
  @NonNull
  public static ActivityTaskOfflineInspectionReconsitutionBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below as soon as a required view is missing.
    int id;
    // A labelled block, not a loop: break missingId skips all remaining lookups and the
    // constructor call and lands on the code after the block, and the only normal exit is the
    // return at its end.
    missingId: {
      // Lookups run in constructor parameter order, so when several IDs are missing only the first
      // in this order is reported; with both cl_content and view2 absent, the message names
      // cl_content.
      id = R.id.cl_content;
      // The local's declared type makes the compiler cast the generic lookup result, so a view
      // with this ID but an incompatible class throws ClassCastException here instead of taking
      // the missing-ID path.
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.cl_drawer_close;
      ConstraintLayout clDrawerClose = ViewBindings.findChildViewById(rootView, id);
      if (clDrawerClose == null) {
        break missingId;
      }

      id = R.id.cl_drawer_layout;
      ConstraintLayout clDrawerLayout = ViewBindings.findChildViewById(rootView, id);
      if (clDrawerLayout == null) {
        break missingId;
      }

      id = R.id.cl_edit_table;
      ConstraintLayout clEditTable = ViewBindings.findChildViewById(rootView, id);
      if (clEditTable == null) {
        break missingId;
      }

      id = R.id.cl_filter;
      ConstraintLayout clFilter = ViewBindings.findChildViewById(rootView, id);
      if (clFilter == null) {
        break missingId;
      }

      id = R.id.cl_table_content;
      ConstraintLayout clTableContent = ViewBindings.findChildViewById(rootView, id);
      if (clTableContent == null) {
        break missingId;
      }

      id = R.id.cl_table_filter_all;
      ConstraintLayout clTableFilterAll = ViewBindings.findChildViewById(rootView, id);
      if (clTableFilterAll == null) {
        break missingId;
      }

      id = R.id.cl_table_filter_not_process;
      ConstraintLayout clTableFilterNotProcess = ViewBindings.findChildViewById(rootView, id);
      if (clTableFilterNotProcess == null) {
        break missingId;
      }

      id = R.id.cl_table_name;
      ConstraintLayout clTableName = ViewBindings.findChildViewById(rootView, id);
      if (clTableName == null) {
        break missingId;
      }

      id = R.id.cv_other_item;
      CardView cvOtherItem = ViewBindings.findChildViewById(rootView, id);
      if (cvOtherItem == null) {
        break missingId;
      }

      id = R.id.cv_table_title;
      CardView cvTableTitle = ViewBindings.findChildViewById(rootView, id);
      if (cvTableTitle == null) {
        break missingId;
      }

      // As in every step, id is set before the lookup, so a break always leaves id pointing at the
      // view that was just tried.
      id = R.id.drawer_layout;
      NavigateDrawerLayout drawerLayout = ViewBindings.findChildViewById(rootView, id);
      if (drawerLayout == null) {
        break missingId;
      }

      id = R.id.et_table_name;
      EditText etTableName = ViewBindings.findChildViewById(rootView, id);
      if (etTableName == null) {
        break missingId;
      }

      id = R.id.float_button;
      CardView floatButton = ViewBindings.findChildViewById(rootView, id);
      if (floatButton == null) {
        break missingId;
      }

      id = R.id.fragment_container_view;
      FragmentContainerView fragmentContainerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainerView == null) {
        break missingId;
      }

      id = R.id.imageView24;
      ImageView imageView24 = ViewBindings.findChildViewById(rootView, id);
      if (imageView24 == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_drawer_close;
      ImageView ivDrawerClose = ViewBindings.findChildViewById(rootView, id);
      if (ivDrawerClose == null) {
        break missingId;
      }

      id = R.id.iv_filter;
      ImageView ivFilter = ViewBindings.findChildViewById(rootView, id);
      if (ivFilter == null) {
        break missingId;
      }

      id = R.id.iv_navigation;
      ImageView ivNavigation = ViewBindings.findChildViewById(rootView, id);
      if (ivNavigation == null) {
        break missingId;
      }

      id = R.id.iv_shop_image;
      ImageView ivShopImage = ViewBindings.findChildViewById(rootView, id);
      if (ivShopImage == null) {
        break missingId;
      }

      id = R.id.list_drawer_category;
      RecyclerView listDrawerCategory = ViewBindings.findChildViewById(rootView, id);
      if (listDrawerCategory == null) {
        break missingId;
      }

      id = R.id.list_drawer_details;
      RecyclerView listDrawerDetails = ViewBindings.findChildViewById(rootView, id);
      if (listDrawerDetails == null) {
        break missingId;
      }

      id = R.id.list_drawer_table_name;
      RecyclerView listDrawerTableName = ViewBindings.findChildViewById(rootView, id);
      if (listDrawerTableName == null) {
        break missingId;
      }

      id = R.id.ll_add_other_item;
      LinearLayout llAddOtherItem = ViewBindings.findChildViewById(rootView, id);
      if (llAddOtherItem == null) {
        break missingId;
      }

      id = R.id.ll_task_evaluation_result;
      LinearLayout llTaskEvaluationResult = ViewBindings.findChildViewById(rootView, id);
      if (llTaskEvaluationResult == null) {
        break missingId;
      }

      id = R.id.ll_task_state;
      LinearLayout llTaskState = ViewBindings.findChildViewById(rootView, id);
      if (llTaskState == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresh_layout_items;
      SmartRefreshLayout refreshLayoutItems = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayoutItems == null) {
        break missingId;
      }

      id = R.id.rv_table_title;
      RecyclerView rvTableTitle = ViewBindings.findChildViewById(rootView, id);
      if (rvTableTitle == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.task_progress_bar;
      TaskProgressBar taskProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (taskProgressBar == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView24;
      TextView textView24 = ViewBindings.findChildViewById(rootView, id);
      if (textView24 == null) {
        break missingId;
      }

      id = R.id.textView9;
      TextView textView9 = ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      id = R.id.title_bar;
      ConstraintLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_drawer_all_number;
      TextView tvDrawerAllNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvDrawerAllNumber == null) {
        break missingId;
      }

      id = R.id.tv_drawer_all_text;
      TextView tvDrawerAllText = ViewBindings.findChildViewById(rootView, id);
      if (tvDrawerAllText == null) {
        break missingId;
      }

      id = R.id.tv_drawer_category;
      TextView tvDrawerCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvDrawerCategory == null) {
        break missingId;
      }

      id = R.id.tv_drawer_not_process_number;
      TextView tvDrawerNotProcessNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvDrawerNotProcessNumber == null) {
        break missingId;
      }

      id = R.id.tv_drawer_not_process_text;
      TextView tvDrawerNotProcessText = ViewBindings.findChildViewById(rootView, id);
      if (tvDrawerNotProcessText == null) {
        break missingId;
      }

      id = R.id.tv_evaluation_result;
      TextView tvEvaluationResult = ViewBindings.findChildViewById(rootView, id);
      if (tvEvaluationResult == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tv_next_button;
      TextView tvNextButton = ViewBindings.findChildViewById(rootView, id);
      if (tvNextButton == null) {
        break missingId;
      }

      id = R.id.tv_score;
      TextView tvScore = ViewBindings.findChildViewById(rootView, id);
      if (tvScore == null) {
        break missingId;
      }

      id = R.id.tv_shop_name;
      TextView tvShopName = ViewBindings.findChildViewById(rootView, id);
      if (tvShopName == null) {
        break missingId;
      }

      id = R.id.tv_task_state;
      TextView tvTaskState = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskState == null) {
        break missingId;
      }

      id = R.id.tv_task_title;
      TextView tvTaskTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskTitle == null) {
        break missingId;
      }

      id = R.id.tv_total_score;
      TextView tvTotalScore = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalScore == null) {
        break missingId;
      }

      id = R.id.v_mask_1;
      View vMask1 = ViewBindings.findChildViewById(rootView, id);
      if (vMask1 == null) {
        break missingId;
      }

      // Last required ID; getting past this check means all 52 lookups returned a view.
      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      // The cast of rootView happens only here, after every child lookup has passed, so a tree
      // whose root is not a ConstraintLayout throws ClassCastException rather than the
      // missing-view error; arguments must stay in constructor parameter order.
      return new ActivityTaskOfflineInspectionReconsitutionBinding((ConstraintLayout) rootView,
          clContent, clDrawerClose, clDrawerLayout, clEditTable, clFilter, clTableContent,
          clTableFilterAll, clTableFilterNotProcess, clTableName, cvOtherItem, cvTableTitle,
          drawerLayout, etTableName, floatButton, fragmentContainerView, imageView24, ivArrow,
          ivClose, ivDrawerClose, ivFilter, ivNavigation, ivShopImage, listDrawerCategory,
          listDrawerDetails, listDrawerTableName, llAddOtherItem, llTaskEvaluationResult,
          llTaskState, recyclerView, refreshLayoutItems, rvTableTitle, scrollView, taskProgressBar,
          textView2, textView24, textView9, titleBar, tvDrawerAllNumber, tvDrawerAllText,
          tvDrawerCategory, tvDrawerNotProcessNumber, tvDrawerNotProcessText, tvEvaluationResult,
          tvInfo, tvNextButton, tvScore, tvShopName, tvTaskState, tvTaskTitle, tvTotalScore,
          vMask1, view2);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its
    // package:type/name form, for instance one ending in id/cl_content, and throws
    // Resources.NotFoundException if these resources do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so neither bind nor the inflate methods declare it; a layout
    // lacking any required ID fails at binding time, before any field could be used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
