/*
 * Binds the fragment_ai_enable layout to typed fields: empty-state and not-set panels, filter and
 * date icons, a SmartRefreshLayout and two RecyclerViews, under a ConstraintLayout root. Both
 * inflate overloads delegate to bind. Bind resolves thirteen children by id in a fixed order and
 * throws on the first one absent. Only after all of them are found does it cast the root and build
 * the binding, so a missing child is reported before a root type mismatch.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import im.whale.isd.R;

public final class FragmentAiEnableBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomView;

  @NonNull
  public final ConstraintLayout clEmpty;

  /**
   * Typed as FrameLayout, so the view carrying cl_not_set must be a FrameLayout or subclass, or
   * the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final FrameLayout clNotSet;

  @NonNull
  public final ConstraintLayout clTypeFilter;

  @NonNull
  public final ImageView imgNoData;

  @NonNull
  public final ImageView ivEmptyImg;

  @NonNull
  public final ImageView ivFilter;

  @NonNull
  public final ImageView ivSelectDate;

  @NonNull
  public final LinearLayout llAi;

  @NonNull
  public final LinearLayout llNotSet;

  /**
   * Library widget from com.scwang.smart.refresh.layout. The view under refresh_layout must be
   * that class or a subclass.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final RecyclerView rvType;

  private FragmentAiEnableBinding(@NonNull ConstraintLayout rootView, @NonNull View bottomView,
      @NonNull ConstraintLayout clEmpty, @NonNull FrameLayout clNotSet,
      @NonNull ConstraintLayout clTypeFilter, @NonNull ImageView imgNoData,
      @NonNull ImageView ivEmptyImg, @NonNull ImageView ivFilter, @NonNull ImageView ivSelectDate,
      @NonNull LinearLayout llAi, @NonNull LinearLayout llNotSet,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvContent,
      @NonNull RecyclerView rvType) {
    this.rootView = rootView;
    this.bottomView = bottomView;
    this.clEmpty = clEmpty;
    this.clNotSet = clNotSet;
    this.clTypeFilter = clTypeFilter;
    this.imgNoData = imgNoData;
    this.ivEmptyImg = ivEmptyImg;
    this.ivFilter = ivFilter;
    this.ivSelectDate = ivSelectDate;
    this.llAi = llAi;
    this.llNotSet = llNotSet;
    this.refreshLayout = refreshLayout;
    this.rvContent = rvContent;
    this.rvType = rvType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAiEnableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAiEnableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached so parent only contributes layout parameters. It is attached
    // on the next line when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_ai_enable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAiEnableBinding bind(@NonNull View rootView) {
    // The id of the current lookup is kept so a missing view can be named in the exception.
    int id;
    // Every lookup assigns id before searching, so a break leaves id naming the failed view. For
    // example, if llAi and rvType were both missing, id would stop at R.id.ll_ai and the later
    // lookups would never run.
    missingId: {
      id = R.id.bottom_view;
      // Declared as plain View, so any widget type under bottom_view is accepted.
      View bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.cl_empty;
      ConstraintLayout clEmpty = ViewBindings.findChildViewById(rootView, id);
      if (clEmpty == null) {
        break missingId;
      }

      id = R.id.cl_not_set;
      FrameLayout clNotSet = ViewBindings.findChildViewById(rootView, id);
      if (clNotSet == null) {
        break missingId;
      }

      id = R.id.cl_type_filter;
      ConstraintLayout clTypeFilter = ViewBindings.findChildViewById(rootView, id);
      if (clTypeFilter == null) {
        break missingId;
      }

      id = R.id.img_no_data;
      ImageView imgNoData = ViewBindings.findChildViewById(rootView, id);
      if (imgNoData == null) {
        break missingId;
      }

      id = R.id.iv_empty_img;
      ImageView ivEmptyImg = ViewBindings.findChildViewById(rootView, id);
      if (ivEmptyImg == null) {
        break missingId;
      }

      id = R.id.iv_filter;
      ImageView ivFilter = ViewBindings.findChildViewById(rootView, id);
      if (ivFilter == null) {
        break missingId;
      }

      id = R.id.iv_select_date;
      ImageView ivSelectDate = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectDate == null) {
        break missingId;
      }

      id = R.id.ll_ai;
      LinearLayout llAi = ViewBindings.findChildViewById(rootView, id);
      if (llAi == null) {
        break missingId;
      }

      id = R.id.ll_not_set;
      LinearLayout llNotSet = ViewBindings.findChildViewById(rootView, id);
      if (llNotSet == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // rvContent and rvType are only located here. Adapters and layout managers remain the
      // caller's job.
      id = R.id.rv_content;
      RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.rv_type;
      RecyclerView rvType = ViewBindings.findChildViewById(rootView, id);
      if (rvType == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded. The root cast happens here, so a
      // non-ConstraintLayout root throws ClassCastException at this point.
      return new FragmentAiEnableBinding((ConstraintLayout) rootView, bottomView, clEmpty, clNotSet,
          clTypeFilter, imgNoData, ivEmptyImg, ivFilter, ivSelectDate, llAi, llNotSet, refreshLayout,
          rvContent, rvType);
    }
    // The message carries the package:type/entry name, for example ending in id/rv_type, of the
    // first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
