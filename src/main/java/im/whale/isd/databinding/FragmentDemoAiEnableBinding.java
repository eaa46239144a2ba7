/*
 * Holds typed references to the twelve required views of the fragment_demo_ai_enable layout: three
 * containers, four ImageViews, two LinearLayouts, a SmartRefreshLayout and two RecyclerViews.
 * inflate builds the tree and hands its root to bind. bind looks up each id in the order the
 * fields are declared and constructs the binding only when all twelve are found. The first missing
 * id stops the lookups and is reported in a NullPointerException, so later ids are never checked
 * in that call.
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

public final class FragmentDemoAiEnableBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clEmpty;

  /**
   * Typed as FrameLayout, unlike clEmpty and clTypeFilter. The lookup in bind casts to this class,
   * so the view under cl_not_set must be a FrameLayout or a subclass of it.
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
   * Only its presence under refresh_layout and its class are checked here; how it relates to
   * rvContent is set by the layout, not by this binding.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final RecyclerView rvType;

  private FragmentDemoAiEnableBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clEmpty, @NonNull FrameLayout clNotSet,
      @NonNull ConstraintLayout clTypeFilter, @NonNull ImageView imgNoData,
      @NonNull ImageView ivEmptyImg, @NonNull ImageView ivFilter, @NonNull ImageView ivSelectDate,
      @NonNull LinearLayout llAi, @NonNull LinearLayout llNotSet,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvContent,
      @NonNull RecyclerView rvType) {
    this.rootView = rootView;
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
  public static FragmentDemoAiEnableBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout attributes are not turned into layout
    // params; a later addView gives it the container's defaults.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDemoAiEnableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_demo_ai_enable, parent, false);
    // When attaching, parent must not be null. Inflation itself never attaches, so this is the
    // only place the root joins the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDemoAiEnableBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.cl_empty;
      ConstraintLayout clEmpty = ViewBindings.findChildViewById(rootView, id);
      if (clEmpty == null) {
        break missingId;
      }

      id = R.id.cl_not_set;
      // findChildViewById is generic, so the FrameLayout type comes from this local's declaration.
      // A view of a mismatched class fails with ClassCastException at this assignment.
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

      // Argument order must match the constructor exactly. The four ImageViews, two LinearLayouts
      // and two RecyclerViews share types, so a swap would still compile but put views in the
      // wrong fields.
      return new FragmentDemoAiEnableBinding((ConstraintLayout) rootView, clEmpty, clNotSet,
          clTypeFilter, imgNoData, ivEmptyImg, ivFilter, ivSelectDate, llAi, llNotSet, refreshLayout,
          rvContent, rvType);
    }
    // Example: if the first eleven ids resolve and rv_type is absent, id is R.id.rv_type here,
    // getResourceName yields its package:id/rv_type name, and the exception message carries it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
